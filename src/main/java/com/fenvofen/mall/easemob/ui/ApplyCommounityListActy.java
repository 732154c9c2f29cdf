/*
 * Activity that lists community join applications page by page and lets the reviewer agree to or
 * refuse each one. onCreate binds the views, attaches the adapter and the pull-to-refresh
 * listener, and loads page 1. fetchData replaces or appends rows depending on isloadMore and
 * switches the progress layout between content, empty and error. A row button calls reViewApply,
 * whose success reloads page 1 and deletes the local chat conversation with the applicant.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.model.ApplyComtyEntity;
import com.fenvofen.mall.easemob.model.ApplyComtyMessage;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.AvatarImageView;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.hyphenate.chat.EMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 本地化社群申请列表
 */
public class ApplyCommounityListActy extends BaseActivity {

    private static final String TAG = "ApplyCommounityListActy";
    private ApplyComtyListAdapter mApplyComtyListAdapter;
    private AbActivity mContext;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.mListView)
    AbPullListView mListView;

    /**
     * page is 1-based and pageSize stays 10. total is the server's totalCount from the last valid
     * response and is 0 until then, so a load-more before the first reply just stops.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    public boolean isloadMore;
    /**
     * Review states sent to reviewApply; showApprovedStatus reads the same numbers, 0 as agreed
     * and 1 as refused.
     */
    public static final int AGREE = 0;
    public static final int REFUSE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.applygroup_acty);
        WindowsUtil.initDisplayDefaultTitle(this, "申请列表");
        // ButterKnife.bind runs after the layout is set because it looks up progressLayout and
        // mListView among the activity's views.
        ButterKnife.bind(this);

        mContext = this;

        mApplyComtyListAdapter = new ApplyComtyListAdapter(this);
        mListView.setAdapter(mApplyComtyListAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and clears isloadMore so that the response
                // replaces the list.
                page = 1;
                isloadMore = false;
                fetchData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isloadMore = true;
                // Loads another page only while the rows requested so far are fewer than total.
                // With total 25, page 1 moves to 2 (10 < 25) and page 2 to 3 (20 < 25); on page 3,
                // 30 is not below 25, so the footer just stops.
                if (page * pageSize < total) {
                    page += 1;
                    fetchData(page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });


        // The loading view stays until the first response chooses content, empty or error.
        progressLayout.showLoading();
        fetchData(page, pageSize);


    }

    /**
     * page and pageSize are the values this request was made with; the retry button in onFailure
     * reuses them, so it asks for the same page again.
     */
    private void fetchData(final int page, final int pageSize) {
        final MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<ApplyComtyMessage>> validateInfos = service.getValidateInfos(page, pageSize);
        validateInfos.enqueue(new Callback<HttpResponse<ApplyComtyMessage>>() {
            @Override
            public void onResponse(Call<HttpResponse<ApplyComtyMessage>> call, Response<HttpResponse<ApplyComtyMessage>> response) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onResponse: " );
                }
                try {
                    if (response != null && response.isSuccessful()) {

                        HttpResponse<ApplyComtyMessage> body = response.body();

                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: " + body);
                        }

                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse:isValid " + body.isValid());
                        }

                        // An invalid body counts as a failure; a null body throws on isValid, and
                        // the catch also sends that to onFailure.
                        if (body.isValid()) {
                            ApplyComtyMessage message = body.message;
                            total = message.totalCount;
                            if (!isloadMore) {
                                mApplyComtyListAdapter.reFreshItem(message.list);
                            } else {
                                mApplyComtyListAdapter.appendList(message.list);
                            }
                            // The count checked is the adapter's whole list after replace or
                            // append, so an empty later page does not hide rows already shown.
                            if (mApplyComtyListAdapter.getCount() > 0) {
                                progressLayout.showContent();
                            } else {
                                progressLayout.showEmpty();
                            }

                            // Both footer and header are stopped because this one callback serves
                            // refresh, load-more and the first load.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();

                        } else {
                            onFailure(call, null);
                        }
                    } else {
                        onFailure(call, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ApplyComtyMessage>> call, Throwable t) {
                // Stops both list indicators and shows the error view, whose retry tap repeats
                // this call's page; nothing happens when progressLayout is null.
                if (progressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchData(page, pageSize);
                        }
                    });
                }
            }
        });
    }




    /**
     * ButterKnife.bind fills the annotated fields from the row view; one holder is kept in each
     * row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.avatar)
        AvatarImageView avatar;
        @BindView(R.id.tv_userName)
        TextView tv_userName;
        @BindView(R.id.tv_applymsg)
        TextView tvApplymsg;
        @BindView(R.id.bt_refuse)
        Button btRefuse;
        @BindView(R.id.btn_agree)
        Button btnAgree;

        @BindView(R.id.ll_review_action)
        LinearLayout llReviewAction;

        @BindView(R.id.tv_approvedStatus)
        TextView tvApprovedStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter over ApplyComtyEntity rows; its inherited list backs reFreshItem, appendList,
     * getCount and getItem.
     */
    private class ApplyComtyListAdapter extends FLBaseAdapter<ApplyComtyEntity> {
        public ApplyComtyListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled row reuses the holder stored in its tag; a new row is inflated and given
            // one.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.applycomty_listitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            final ApplyComtyEntity item = (ApplyComtyEntity) getItem(position);

            // Listeners are set on every call so that a recycled row reviews the item at its
            // current position, not the one it showed before.
            showApprovedStatus(holder, item);

            holder.btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reViewApply(item.reviewKeyId, item.userId, item.communityId, AGREE);
                }
            });

            holder.btRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reViewApply(item.reviewKeyId, item.userId, item.communityId, REFUSE);
                }
            });

            holder.avatar.init(item.avatar, item.userId);

            holder.tv_userName.setText(item.userName);

            // An empty apply message is replaced in the item itself with a placeholder, so the
            // change stays in the list for later binds.
            if (TextUtils.isEmpty(item.applyMessage)) {
                item.applyMessage = "(未填写)";
            }
            holder.tvApplymsg.setText("申请加入 『" + item.communityName + "』 社群\n申请信息: " + item.applyMessage);

            return convertView;
        }
    }

    /**
     * approvedStatus 1 shows the refused label and 0 the agreed label, both hiding the buttons;
     * any other value shows the buttons and hides the label. Both visibilities are set in every
     * branch because rows are recycled.
     */
    private void showApprovedStatus(ViewHolder holder, ApplyComtyEntity applyComtyEntity) {
        if (applyComtyEntity.approvedStatus == 1) {
            holder.llReviewAction.setVisibility(View.GONE);
            holder.tvApprovedStatus.setVisibility(View.VISIBLE);
            holder.tvApprovedStatus.setText("已拒绝");
        } else if (applyComtyEntity.approvedStatus == 0) {
            holder.tvApprovedStatus.setText("已同意");
            holder.llReviewAction.setVisibility(View.GONE);
            holder.tvApprovedStatus.setVisibility(View.VISIBLE);
        } else {
            holder.llReviewAction.setVisibility(View.VISIBLE);
            holder.tvApprovedStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Runs after a successful review: reloads the list from page 1 in replace mode, closes the
     * progress dialog and deletes the local conversation with the applicant.
     */
    public void success(String userid) {
        showToast(R.string.action_success);
        page = 1;
        isloadMore = false;
        fetchData(page, pageSize);
        removeProgressDialog();

        // 移除会话记录
        EMClient.getInstance().chatManager().deleteConversation(userid, false);
    }

    /**
     * Used for network failures and unsuccessful HTTP replies; shows a generic error toast and
     * closes the dialog.
     */
    public void faifure() {
        showToast(R.string.error_data);
        removeProgressDialog();
    }

    /**
     * Shows a progress dialog, then posts the decision, with state being AGREE or REFUSE. An
     * invalid body shows a toast and closes the dialog without reloading, and an exception inside
     * onResponse is only printed.
     */
    public void reViewApply(String keyid, final String userid, String comtyId, int state) {
        showProgressDialog(getResources().getString(R.string.wait));
        final MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<String>> httpResponseCall = service.reviewApply(keyid, userid, comtyId, state);
        httpResponseCall.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpResponse<String> body = response.body();
                        if (body.isValid()) {
                            String message = body.message;
                            success(userid);
                        } else {
                            mContext.showToast("数据异常, 操作失败");
                            removeProgressDialog();
                        }
                    } else {
                        faifure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                faifure();
            }
        });
    }


}
