/*
 * Shows the children bound to the current account in a pull-to-refresh list and opens a detail
 * screen for the child that is tapped. The list is fetched from a Retrofit service once on
 * creation, again on each pull-down, and again when the detail screen returns RESULT_OK for the
 * modify request code. Each valid reply fills the adapter, and the returned count makes the
 * progress layout switch between its empty state and its content state.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildInfoSettingActivity extends AbActivity {

    /**
     * Size of the list in the last valid reply; it decides between the empty state and the filled
     * list.
     */
    private int mChildrenCount;
    private ChildInfoBean mChildInfoBean;
    /**
     * Sent with the detail screen's intent so that onActivityResult can tell that screen's result
     * apart from others.
     */
    private static final int REQUEST_CODE_MODIFY_CHILD_INFO = 0x114;

    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;
    @BindView(com.fenvofen.managerstudent.R.id.progress_layout)
    ProgressLayout mProgressLayout;
    private AbActivity mContext;
    private MyChildrenAdapter mAdapter;
    private EbusinessService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(com.fenvofen.managerstudent.R.layout.sm_activity_child_info_setting);
        ButterKnife.bind(this);
        // Holds the activity itself; the adapter, the image loader and the row click intent all
        // use it as their context.
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this,"小孩账号设置");
        mAdapter = new MyChildrenAdapter(mContext);
        mLvPtr.setAdapter(mAdapter);
        // Only pull-down refresh is switched on; load-more is off, so the empty onLoadMore below
        // is not reached for paging.
        mLvPtr.setPullRefreshEnable(true);
        mLvPtr.setPullLoadEnable(false);
        mLvPtr.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                getBindData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The service has to exist before the first getBindData call just below, because that call
        // uses it at once.
        mService = DataResource.createService(EbusinessService.class);
        getBindData();
    }

    /**
     * Fetches the bound children and shows them, or the empty state when there are none. Each call
     * shows a progress dialog, which is removed once the call completes.
     */
    private void getBindData() {
        showProgressDialog("请稍候...");
        Call<HttpResponse<List<ChildInfoBean>>> bindChildrenData = mService.getBindChildrenData();
        bindChildrenData.enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                // A reply that is not successful, like a body that is not valid, leaves the list
                // and layout as they were; only the dialog and the refresh end below.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isValid()) {
                        Logger.d("get children data : " + String.valueOf(response.body()));
                        // message holds the children; its size picks the branch below, so 0 shows
                        // the empty text and 3 puts three rows into the adapter.
                        mChildrenCount = response.body().message.size();
                        if (mContext != null) {
                            removeProgressDialog();
                            if (mChildrenCount == 0) {
                                mProgressLayout.showEmpty("暂无孩子绑定...");
                            } else {
                                mAdapter.reFreshItem(response.body().message);
                                mLvPtr.stopRefresh();
                                mProgressLayout.showContent();
                            }
                        }
                    } else {
                        Logger.d("get children data code 500 : " + String.valueOf(response.body()));
                    }
                }
                // These calls run on every response path, so the dialog and the refresh animation
                // also end when the status or the body fails its check.
                removeProgressDialog();
                mLvPtr.stopRefresh();
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                // On a network failure only the dialog and the refresh animation are ended. The
                // previous list and layout state stay as they were.
                Logger.d("get children data fail t.message : " + t.getMessage());
                removeProgressDialog();
                mLvPtr.stopRefresh();
            }
        });
    }

    /**
     * Draws each ChildInfoBean as a row with its avatar, name, phone number and a login label, and
     * makes the whole row open the detail screen for that child.
     */
    public class MyChildrenAdapter extends FLBaseAdapter<ChildInfoBean> {

        public MyChildrenAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated, and its holder stored as the tag, only when no recycled view
            // is passed in; otherwise the holder stored earlier is reused.
            if (convertView == null){
                convertView = mInflater.inflate(com.fenvofen.managerstudent.R.layout.sm_item_my_children, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The bean is final so that the click listener below captures this row's child; the
            // listener is set again on every bind, so a recycled row opens the child it now shows.
            final ChildInfoBean data = (ChildInfoBean) getItem(position);
            GlideUtils.getInstance(ChildInfoSettingActivity.this.mContext).loadCircleImageView(data.avatar,holder.mIvAvatar);
            holder.mTvName.setText(data.nickName);
            holder.mTvPhoneNumber.setText(data.mobileNumber);
            // The login flag picks both the label text and its color.
            if (data.login){
                holder.mTvLoginState.setText(com.fenvofen.managerstudent.R.string.sm_child_has_login);
                holder.mTvLoginState.setTextColor(Color.parseColor("#ff7f31"));
            }else{
                holder.mTvLoginState.setText(com.fenvofen.managerstudent.R.string.sm_child_not_login);
                holder.mTvLoginState.setTextColor(Color.parseColor("#535353"));
            }

            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole bean travels as a Serializable under "childData", so ChildInfoBean
                    // must be serializable for the detail screen to receive it.
                    bundle.putSerializable("childData",data);
                    // This is the outer activity's startActivityForResult, so the detail screen's
                    // result comes back to onActivityResult below.
                    startActivityForResult(new Intent(ChildInfoSettingActivity.this.mContext,ChildInfoActivity.class).putExtras(bundle),REQUEST_CODE_MODIFY_CHILD_INFO);
                }
            });
            return convertView;
        }

        /**
         * Filled by ButterKnife.bind in its constructor, so the views are looked up once for each
         * inflated row and not on every bind.
         */
        class ViewHolder{

            @BindView(com.fenvofen.managerstudent.R.id.tv_name_my_children)
            TextView mTvName;
            @BindView(R.id.ll_item_my_children)
            LinearLayout mLlItem;
            @BindView(com.fenvofen.managerstudent.R.id.iv_avatar)
            ImageView mIvAvatar;
            @BindView(R.id.tv_phone_number)
            TextView mTvPhoneNumber;
            @BindView(com.fenvofen.managerstudent.R.id.tv_child_login_state)
            TextView mTvLoginState;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen reloads the list; a cancelled return keeps the
        // rows already shown.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_MODIFY_CHILD_INFO:
                    getBindData();
                    break;
                default:
                    break;
            }
        }
    }
}
