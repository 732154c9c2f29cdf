/*
 * Shows the communities returned by myCommunities in a pull-to-refresh list and lets the user act
 * on one through a single shared popup menu. getData fetches the list through MainService and
 * hands it to the adapter. It runs on create, on pull refresh, on each resume after a pause, and
 * when group settings return RESULT_OK. Tapping a row or its more icon stores that row in
 * mPopupData and drops the popup. Each menu item reads mPopupData, opens child association, a
 * group chat, group settings or a share sheet, then dismisses the popup. Load more is off, so each
 * fetch replaces the whole list.
 */
package com.fenvofen.jxm_content.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.ChatActivity;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.group.GroupDetailsActivity;
import com.fenvofen.jxm_content.group.PreferenceTopGroupUtils;
import com.fenvofen.jxm_content.ui.GroupAssociateChildActivity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityManageActivity extends AbActivity {

    /**
     * Holds this activity, and the response callbacks check it before touching views. It is never
     * cleared in the shown code, so that check always passes here.
     */
    private AbActivity mContext;
    private CommunityManageAdapter mAdapter;
    private MainService mService;
    private PopupWindow mPopupWindow;

    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;

    /**
     * The row whose menu is showing. Row click handlers set it just before the popup appears, and
     * every menu action reads it, so a menu item must not be reachable before a row is tapped.
     */
    private CommunityEntity mPopupData;
    /**
     * Request code for GroupDetailsActivity. onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_GROUP_SETTING = 27;

    /**
     * Lets onResume tell a return from another screen apart from the first resume after onCreate.
     * onCreate has already fetched, so only a resume after a pause fetches again.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_community_manage);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.jxm_content_group_manage);

        mContext = this;
        mService = DataResource.createService(MainService.class);
        mAdapter = new CommunityManageAdapter(mContext);
        mLvPtr.setAdapter(mAdapter);

        initPopupWindow();
        getData();
        mLvPtr.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mLvPtr.setPullLoadEnable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            getData();
        }
    }

    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.jxm_content_popup_menu_community_manage, null);
        // Measuring with 0 (UNSPECIFIED) for both specs gives the menu's natural size, which the
        // popup then uses as its fixed width and height.
        popupMenuView.measure(0, 0);
        mPopupWindow = new PopupWindow(popupMenuView,
                popupMenuView.getMeasuredWidth(), popupMenuView.getMeasuredHeight(), true);
        // Gives the popup a transparent background so that, together with setOutsideTouchable, a
        // touch outside the menu dismisses it. The true passed to the constructor makes it
        // focusable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        TextView tvAssociateChild = popupMenuView.findViewById(R.id.tv_associate_child);
        TextView tvStartChat = popupMenuView.findViewById(R.id.tv_start_chat);
        TextView tvGroupSetting = popupMenuView.findViewById(R.id.tv_group_setting);
        //群分享按钮
        TextView tvGroupShare = popupMenuView.findViewById(R.id.tv_group_share);

        tvAssociateChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the whole entity as a Serializable extra under "groupData", the same key
                // CommunityManagerNewActy uses when opening GroupAssociateChildActivity.
                bundle.putSerializable("groupData", mPopupData);
                startActivity(new Intent(mContext, GroupAssociateChildActivity.class).putExtras(bundle));
                mPopupWindow.dismiss();
            }
        });

        tvStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", mPopupData.emChatId);

                intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                Logger.d("Constant.EXTRA_USER_NAME from mCommunityEntity.name: " + mPopupData.name);
                intent.putExtra("userName", mPopupData.name);
                //聊天界面的群聊类型
                intent.putExtra("groupStyle", "community");

                PreferenceTopGroupUtils sp = PreferenceTopGroupUtils.getInstance(mContext,
                        UserUtils.getOwnUserId());
                // A stored group nickname is added to the chat intent only when the lookup returns
                // a non-empty string. Otherwise the extra is left out.
                String groupNickName = sp.getGroupNickName(mPopupData.emChatId + REQUEST_CODE_GROUP_SETTING);
                if (!TextUtils.isEmpty(groupNickName)) {
                    intent.putExtra("special_name_in_group", groupNickName);
                }
                mContext.startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        tvGroupSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that a RESULT_OK return from group settings reloads the
                // list through onActivityResult.
                mContext.startActivityForResult(new Intent(mContext, GroupDetailsActivity.class)
                                .putExtra("groupId", mPopupData.emChatId),
                        REQUEST_CODE_GROUP_SETTING);
                mPopupWindow.dismiss();
            }
        });

        tvGroupShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //--------share  start-----------//
                Bundle bundle = new Bundle();
                // Sharing identifies the group by searchId, while chat and group settings use
                // emChatId.
                bundle.putString("chatId", mPopupData.searchId);

                bundle.putString("chatName", mPopupData.name);
                bundle.putString("chatUser", UserUtils.getNickName());
                RouterUtils.getInstance().shareChatToOther(getSupportFragmentManager(), bundle);
                mPopupWindow.dismiss();
                //--------share   end-----------//
            }
        });
    }

    /**
     * Each call shows the loading view. Only a successful, valid response replaces the rows; an
     * error or invalid response shows the failure, and a network failure keeps the current rows and
     * shows the list. Each ends the pull refresh.
     */
    private void getData() {
        mProgressLayout.showLoading();
        // The call runs asynchronously, and Retrofit on Android delivers the callback on the main
        // thread, so the callback may update views directly.
        mService.myCommunities().enqueue(new Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                if (mContext != null) {
                    if (response.isSuccessful() && response.body().isValid()) {
                        mAdapter.reFreshItem(response.body().message);
                        // A valid but empty list shows the empty text instead of a blank list.
                        if (mAdapter.getCount() > 0) {
                            mProgressLayout.showContent();
                        } else {
                            mProgressLayout.showEmpty("暂无数据");
                        }
                        mLvPtr.stopRefresh();
                    } else {
                        Logger.d("get my communities code 500 : " + String.valueOf(response.body()));
                        mProgressLayout.showEmpty("加载失败");
                        mLvPtr.stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                Logger.d("get my communities fail t.message : " + t.getMessage());
                if (mContext != null) {
                    // A network failure shows the content state, so rows from an earlier
                    // successful load stay visible.
                    mProgressLayout.showContent();
                    mLvPtr.stopRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or any other request code, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GROUP_SETTING:
                    getData();
                    break;
            }
        }
    }

    /**
     * Builds rows from the CommunityEntity items given through reFreshItem. Both row click
     * handlers feed mPopupData and the shared popup of the enclosing activity.
     */
    public class CommunityManageAdapter extends FLBaseAdapter<CommunityEntity> {

        public CommunityManageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, and its ViewHolder is kept in the view's
                // tag so that recycled rows skip inflation and view lookup.
                convertView = mInflater.inflate(R.layout.jxm_content_item_community_manage, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // final so the click listeners below capture this row's entity. Listeners are set
            // again on every bind, so a recycled view never keeps a listener for an older row.
            final CommunityEntity data = (CommunityEntity) getItem(position);
            holder.mTvCommunityName.setText(data.name);
            holder.mTvChiefName.setText("群主：" + data.owerName);
            holder.mTvMemberCount.setText("成员：" + data.memberCount + "人");

            final ViewHolder itemHolder = holder;

            holder.mIvMoreAction.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    mPopupData = data;
                    // The x offset moves the popup left of the icon by the icon's width plus 48dp.
                    // For example, with a 72px icon at density 3, 48dp is 144px, so x = -216.
                    mPopupWindow.showAsDropDown(itemHolder.mIvMoreAction, -itemHolder.mIvMoreAction.getWidth() - dp2px(48), 0);
                }
            });

            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹框
                    mPopupData = data;
                    // The whole row opens the same menu at the same place as the more icon,
                    // anchored to the icon rather than to the tapped row.
                    mPopupWindow.showAsDropDown(itemHolder.mIvMoreAction, -itemHolder.mIvMoreAction.getWidth() - dp2px(48), 0);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.rl_item)
            RelativeLayout mRlItem;
            @BindView(R.id.tv_community_name)
            TextView mTvCommunityName;
            @BindView(R.id.tv_community_chief)
            TextView mTvChiefName;
            @BindView(R.id.tv_community_member_count)
            TextView mTvMemberCount;
            @BindView(R.id.iv_more_action)
            ImageView mIvMoreAction;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Converts dp to pixels with the display density and truncates toward zero. For example,
         * 48dp at density 2.75 gives 132, and 10dp at density 1.5 gives 15.
         */
        public int dp2px(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
