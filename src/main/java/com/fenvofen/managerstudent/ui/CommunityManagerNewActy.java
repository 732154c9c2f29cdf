/*
 * Shows the communities returned by myCommunitiesNew in a pull-to-refresh list and lets the user
 * pick one to link with the child passed in as "sonId" and "sonName". getData loads the list into
 * CommunityManageAdapter and switches the ProgressLayout between its loading, content and empty
 * states; a pull-down refresh calls it again. Tapping a row starts GroupAssociateChildActivity
 * with the chosen community and the child's id and name. When that screen returns RESULT_OK, this
 * activity also finishes with RESULT_OK.
 */
package com.fenvofen.managerstudent.ui;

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
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.CommunityResponse;
import com.fenvofen.managerstudent.parent.bean.CommunityEntity;
import com.fenvofen.retrofit.DataResource;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class CommunityManagerNewActy extends AbActivity {
    /**
     * Tags the request started from a row tap so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_ASSOCIATTE_CHILD = 0xE3;
    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    private AbActivity mContext;
    private CommunityManageAdapter mAdapter;
    private EbusinessService mService;
    /**
     * Child name and id from the launching intent; they are only forwarded to
     * GroupAssociateChildActivity, and are null if the extras are absent.
     */
    private String sonName;
    private String mSonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_community_manage);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.sm_choose_community);
        mContext = this;
        mService = DataResource.createService(EbusinessService.class);
        mSonId = getIntent().getStringExtra("sonId");
        sonName = getIntent().getStringExtra("sonName");
        // The adapter is attached before the first load so getData can refresh it in place.
        mAdapter = new CommunityManageAdapter(mContext);
        mLvPtr.setAdapter(mAdapter);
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
        // Only pull-down refresh is enabled; load-more is switched off, matching the empty
        // onLoadMore.
        mLvPtr.setPullLoadEnable(false);

    }


    private void getData() {
        // The loading view stays until one of the callbacks below replaces it with the list or an
        // empty message.
        mProgressLayout.showLoading();
        mService.myCommunitiesNew().enqueue(new retrofit2.Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                if (mContext != null) {
                    // Success needs both a successful HTTP status and a body that reports itself
                    // valid. The message list then replaces the adapter's items, and a resulting
                    // count of zero shows the empty view instead of the content.
                    if (response.isSuccessful() && response.body().isValid()) {
                        mAdapter.reFreshItem(response.body().message);
                        if (mAdapter.getCount() > 0) {
                            mProgressLayout.showContent();
                        } else {
                            mProgressLayout.showEmpty("暂无数据");
                        }
                        mLvPtr.stopRefresh();
                    } else {
                        // On this branch and in onFailure, the failure shows in place of the list
                        // and the refresh indicator stops.
                        Logger.d("get my communities code 500 : " + response.body());
                        mProgressLayout.showEmpty("加载失败");
                        mLvPtr.stopRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
               Logger.d("get my communities fail t.message : " + t.getMessage());
                if (null != mContext) {
                    mProgressLayout.showEmpty("加载失败");
                    mLvPtr.stopRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the association screen counts: it is passed back to this activity's
        // caller and this screen closes. Other result codes or request codes leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ASSOCIATTE_CHILD:
                    setResult(RESULT_OK);
                    finish();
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
                // A new row is inflated only when there is no view to reuse; the holder is kept in
                // the view's tag so later calls skip the lookups.
                convertView = mInflater.inflate(R.layout.sm_item_community_manage, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommunityEntity data = (CommunityEntity) getItem(position);
            holder.mTvCommunityName.setText(data.name);
            holder.mTvChiefName.setText("群主：" + data.owerName);
            holder.mTvMemberCount.setText("成员：" + data.memberCount + "人");


            // A new listener is set on every bind and captures this position's entity, so a reused
            // row opens the community it now shows rather than the one it showed before.
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("groupData", data);
                    bundle.putString("sonId", mSonId);
                    bundle.putString("sonName", sonName);
                    // Started for a result so the association outcome comes back to
                    // onActivityResult under REQUEST_CODE_ASSOCIATTE_CHILD.
                    startActivityForResult(new Intent(mContext, GroupAssociateChildActivity.class).putExtras(bundle), REQUEST_CODE_ASSOCIATTE_CHILD);
                }
            });
            return convertView;


        }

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

            /**
             * Binding the row's views here fills the fields that getXView writes to.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
