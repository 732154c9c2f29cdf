/*
 * Shows the user's communities in a pull-to-refresh list and gives each row a popup menu to link
 * children, open the group chat or open group settings. onCreate binds the views, creates the
 * adapter and one shared popup, then loads data; a pull refresh reloads through the same getData.
 * Tapping a row's more icon stores that row's entity in mPopupData before showing the popup, and
 * every menu action reads mPopupData, so an action applies to the row whose icon was tapped last.
 * Load-more is turned off, so the list holds what one request returns.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.easemob.ui.ChatActivity;
import com.fenvofen.mall.easemob.ui.GroupDetailsActivity;
import com.fenvofen.mall.easemob.utils.PreferenceTopGroupUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityManageActivity extends BaseActivity {

    /** member start */
    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    private CommunityManageAdapter mAdapter;

    /**
     * One popup is reused for every row. It is built once in initPopupWindow and only repositioned
     * per tap.
     */
    private PopupWindow mPopupWindow;
    /** member end */

    private AbActivity mContext;
    private MainService mService;

    /**
     * Entity of the row whose more icon opened the popup. It is set just before the popup shows
     * and read by all three menu actions.
     */
    private CommunityEntity mPopupData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_community_manage);
        // Binding must come after setAbContentView so the list and progress layout exist; both are
        // used a few lines below.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.group_manage);
        mContext = this;
        mService = DataResource.createService(MainService.class);

        mAdapter = new CommunityManageAdapter(mContext);
        mLvPtr.setAdapter(mAdapter);

        // The popup is built before any data is loaded, because the row click handlers call
        // showAsDropDown on it.
        initPopupWindow();

        getData();

        // 设置监听器
        mLvPtr.setAbPtrListViewListener(new AbPtrListViewListener() {

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Only refresh is supported, which is why onLoadMore does nothing.
        mLvPtr.setPullLoadEnable(false);
    }

    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.popup_menu_community_manage, null);
        // The final true makes the popup focusable, so it takes touches and the back key while it
        // is open.
        mPopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so that, together with setOutsideTouchable, a
        // touch outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        TextView tvAssociateChild = (TextView) popupMenuView.findViewById(R.id.tv_associate_child);
        TextView tvStartChat = (TextView) popupMenuView.findViewById(R.id.tv_start_chat);
        TextView tvGroupSetting = (TextView) popupMenuView.findViewById(R.id.tv_group_setting);

        // 关联小孩
        tvAssociateChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the whole entity as a Serializable. GroupAssociateChildActivity reads it
                // back under the same key and uses its id for both of its requests.
                bundle.putSerializable("groupData", mPopupData);
                startActivity(new Intent(mContext, GroupAssociateChildActivity.class)
                        .putExtras(bundle));
                mPopupWindow.dismiss();
            }
        });

        // 进入群聊
        tvStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", mPopupData.emChatId);
                intent.putExtra("chatType", 2);
                Logger.d("Constant.EXTRA_USER_NAME from mCommunityEntity.name: " + mPopupData.name);
                intent.putExtra("userName", mPopupData.name);// 作为聊天名称

                // Looks up a group nickname stored for the logged-in user, keyed by the chat id
                // with a fixed suffix. The extra is added only when the stored value is non-empty.
                PreferenceTopGroupUtils userGroupPreferenceUtils = PreferenceTopGroupUtils.getInstance(mContext, FLApplication.dbsp.getString("_id"));
                String specialNameInGroup = userGroupPreferenceUtils.getGroupNickName(mPopupData.emChatId + "27");
                if (!TextUtils.isEmpty(specialNameInGroup)) {
                    intent.putExtra("special_name_in_group", specialNameInGroup);
                }
                mContext.startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        // 群聊管理
        tvGroupSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupDetailsActivity.class)
                        .putExtra("groupId", mPopupData.emChatId));
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the loading state, then fetches the user's communities asynchronously. Each branch
     * that runs with mContext set also stops the pull refresh.
     */
    private void getData() {
        mProgressLayout.showLoading();
        mService.myCommunities().enqueue(new Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                if (null != mContext) {
                    // Success needs both a 2xx reply and a body that reports itself valid. The
                    // body's message field carries the entity list.
                    if (response.isSuccessful() && response.body().isValid()) {
                        // Hands the returned list to the adapter. The count checked next decides
                        // between showing content and showing the no-data message.
                        mAdapter.reFreshItem(response.body().message);
                        if (mAdapter.getCount() > 0) {
                            mProgressLayout.showContent();
                        } else {
                            mProgressLayout.showEmpty("暂无数据");
                        }
                        mLvPtr.stopRefresh();
                    } else {
                        // do with code 500
                        Logger.d("get my communities code 500 : " + response.body());
                        // A non-2xx reply or an invalid body shows the load-failed text in the
                        // empty view.
                        mProgressLayout.showEmpty("加载失败");
                        mLvPtr.stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                // A network or conversion failure leads to the same load-failed state as a bad
                // reply.
                Logger.d("get my communities fail t.message : " + t.getMessage());
                if (null != mContext) {
                    mProgressLayout.showEmpty("加载失败");
                    mLvPtr.stopRefresh();
                }
            }
        });
    }

    /**
     * Row adapter for the community list. It is an inner, non-static class so that row handlers
     * can set the activity's mPopupData and show its mPopupWindow.
     */
    public class CommunityManageAdapter extends FLBaseAdapter<CommunityEntity> {

        class ViewHolder {
            @BindView(R.id.tv_community_name)
            TextView mTvCommunityName;
            @BindView(R.id.tv_community_chief)
            TextView mTvChiefName;
            @BindView(R.id.tv_community_member_count)
            TextView mTvMemberCount;

            @BindView(R.id.iv_more_action)
            ImageView mIvMoreAction;

            @BindView(R.id.rl_item)
            RelativeLayout mRlItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public CommunityManageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // View recycling: a new row is inflated and its holder kept as the view tag, while a
            // recycled row reuses the holder from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_community_manage, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CommunityEntity data = (CommunityEntity) getItem(position);
            holder.mTvCommunityName.setText(data.name);
            holder.mTvChiefName.setText("群主：" + data.owerName);
            // For example, a memberCount of 12 renders as 成员：12人.
            holder.mTvMemberCount.setText("成员：" + data.memberCount + "人");
            // The listener is replaced on every bind, so a recycled row opens the menu for the
            // entity it now shows.
            holder.mIvMoreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupData = data;
                    // Anchors the popup under the icon and shifts it left by the icon width plus
                    // dp2px(48). For example, an icon 72 px wide with dp2px(48) = 144 gives an x
                    // offset of -216.
                    mPopupWindow.showAsDropDown(holder.mIvMoreAction,
                            -holder.mIvMoreAction.getWidth() - dp2px(48), 0);
                }
            });
            return convertView;
        }
    }

}
