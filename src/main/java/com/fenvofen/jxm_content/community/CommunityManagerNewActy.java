/*
 * Lists the communities returned by myCommunities in a pull-to-refresh list, using the same
 * layouts as CommunityManageActivity but with no popup menu. The more icon is hidden, and tapping
 * a row opens GroupAssociateChildActivity for that community. getData runs on create, on pull
 * refresh and when a REQUEST_CODE_GROUP_SETTING result returns RESULT_OK. Load more is off, so
 * each fetch replaces the whole list.
 */
package com.fenvofen.jxm_content.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.ui.GroupAssociateChildActivity;
import com.fenvofen.retrofit.DataResource;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityManagerNewActy extends AbActivity {

    private AbActivity mContext;
    private CommunityManageAdapter mAdapter;
    private MainService mService;

    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;

    /**
     * Request code checked in onActivityResult. Only that code with RESULT_OK reloads the list.
     */
    private static final int REQUEST_CODE_GROUP_SETTING = 27;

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

        // Unlike CommunityManageActivity, this screen has no onResume reload, so returning from
        // GroupAssociateChildActivity keeps the old rows until the user pulls to refresh.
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

    /**
     * Shows loading on every call. Only a successful, valid response replaces the rows; every other
     * outcome is logged and shows the failure text. The pull refresh stops in every case.
     */
    private void getData() {
        mProgressLayout.showLoading();
        mService.myCommunities().enqueue(new Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                // mContext is set in onCreate and never cleared, so this check always passes in
                // the shown code.
                if (mContext != null) {
                    if (response.isSuccessful() && response.body().isValid()) {
                        mAdapter.reFreshItem(response.body().message);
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
                    // Network failures show the same failure text as a bad response, which hides
                    // any rows from an earlier successful load.
                    mProgressLayout.showEmpty("加载失败");
                    mLvPtr.stopRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GROUP_SETTING:
                    getData();
                    break;
            }
        }
    }

    public class CommunityManageAdapter extends FLBaseAdapter<CommunityEntity> {

        public CommunityManageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.jxm_content_item_community_manage, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CommunityEntity data = (CommunityEntity) getItem(position);
            holder.mTvCommunityName.setText(data.name);
            holder.mTvChiefName.setText("群主：" + data.owerName);
            holder.mTvMemberCount.setText("成员：" + data.memberCount + "人");
            // Set on every bind because views are recycled. The icon stays in the layout only so
            // the holder's binding still finds it.
            holder.mIvMoreAction.setVisibility(View.GONE);
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The tapped row's entity goes under "groupData" as a Serializable, the same
                    // extra CommunityManageActivity's menu sends.
                    bundle.putSerializable("groupData", data);
                    startActivity(new Intent(mContext, GroupAssociateChildActivity.class).putExtras(bundle));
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
    }
}
