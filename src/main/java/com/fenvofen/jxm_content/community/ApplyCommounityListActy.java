/*
 * Shows a paged, pull-to-refresh list of requests to join a community and lets the user agree to
 * or refuse each pending one. fetchData asks MainService for one page, gives the rows to the
 * adapter and switches progressLayout between content, empty and error. Each row's buttons call
 * reViewApply, whose success reloads from page 1 and deletes the chat conversation with the
 * applicant. page, total and isloadMore are shared by the list listener, fetchData's callback and
 * success.
 */
package com.fenvofen.jxm_content.community;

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

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.AvatarImageView;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyEntity;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyMessage;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.hyphenate.chat.EMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyCommounityListActy extends AbActivity {
    private static final String TAG = "ApplyCommounityListActy";
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    private ApplyComtyListAdapter mApplyComtyListAdapter;

    /**
     * Paging state: page is the last page requested, total is the count from the latest valid
     * reply, and isloadMore tells fetchData whether to append.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    public boolean isloadMore = false;

    /**
     * Sent to reviewApply as the state; showApprovedStatus reads the same 0 and 1 back as agreed
     * and refused.
     */
    public static final int AGREE = 0;
    public static final int REFUSE = 1;
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_applygroup_acty);
        WindowsUtil.initDisplayDefaultTitle(this, "申请列表");
        // Binding comes after setAbContentView so the fields find views in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        mApplyComtyListAdapter = new ApplyComtyListAdapter(this);
        mListView.setAdapter(mApplyComtyListAdapter);

        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isloadMore = false;
                fetchData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isloadMore = true;
                // Example: with total 25 and pageSize 10, page 1 gives 10 < 25, so page 2 is
                // fetched; page 2 gives 20 < 25, so page 3; page 3 gives 30, not below 25, so
                // loading stops.
                if (page * pageSize < total) {
                    page++;
                    fetchData(page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        progressLayout.showLoading();
        fetchData(page, pageSize);
    }

    private void fetchData(int page, int pageSize) {

        MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<ApplyComtyMessage>> validateInfos = service.getValidateInfos(page, pageSize);
        // Captured now, so a later refresh or load-more that rewrites the field cannot change
        // whether this reply appends or replaces.
        final boolean loadMore = isloadMore;

        validateInfos.enqueue(new Callback<HttpResponse<ApplyComtyMessage>>() {
            @Override
            public void onResponse(Call<HttpResponse<ApplyComtyMessage>> call, Response<HttpResponse<ApplyComtyMessage>> response) {

                if (Constant.DEBUG) Log.d(TAG, "onResponse: ");
                // Here page is the page this request asked for; a load-more reply is dropped if
                // the field has moved since, for example when a refresh reset it to 1 while page 3
                // was in flight. Refresh replies always pass this check.
                if (loadMore && page != ApplyCommounityListActy.this.page) {
                    return;
                }
                try {
                    // A successful, valid body fills the list; any other reply shows the error
                    // state.
                    if (response != null && response.isSuccessful()) {
                        HttpResponse<ApplyComtyMessage> body = response.body();
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: " + body);
                        if (Constant.DEBUG) Log.d(TAG, "onResponse:isValid " + body.isValid());
                        if (body.isValid()) {
                            ApplyComtyMessage message = body.message;
                            // total drives the next onLoadMore check.
                            total = message.count;
                            if (!loadMore) {
                                mApplyComtyListAdapter.reFreshItem(message.list);
                            } else {
                                mApplyComtyListAdapter.appendList(message.list);
                            }
                            // Checks the adapter's count, not this page's list, so an empty later
                            // page still shows content when earlier rows exist.
                            if (mApplyComtyListAdapter.getCount() > 0) {
                                progressLayout.showContent();

                            }else {
                                progressLayout.showEmpty();
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unsuccessful responses, invalid bodies and thrown exceptions all fall through to
                // the error state, with a null throwable.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<HttpResponse<ApplyComtyMessage>> call, Throwable t) {
                // Skips all UI work when progressLayout is null.
                if (progressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry repeats the page of the failed request, read from fetchData's
                            // parameter, not from the field.
                            fetchData(page, pageSize);
                        }
                    });
                }
            }
        });
    }

    private void showApprovedStatus(ViewHolder holder, ApplyComtyEntity item) {
        // Status 1 shows the refused label and 0 the agreed label, and both hide the buttons; any
        // other value shows the agree and refuse buttons.
        if (item.approvedStatus == 1) {
            holder.llReviewAction.setVisibility(View.GONE);
            holder.tvApprovedStatus.setVisibility(View.VISIBLE);
            holder.tvApprovedStatus.setText("已拒绝");
        } else if (item.approvedStatus == 0) {
            holder.tvApprovedStatus.setText("已同意");
            holder.llReviewAction.setVisibility(View.GONE);
            holder.tvApprovedStatus.setVisibility(View.VISIBLE);
        } else {
            holder.llReviewAction.setVisibility(View.VISIBLE);
            holder.tvApprovedStatus.setVisibility(View.GONE);
        }
    }

    private class ApplyComtyListAdapter extends FLBaseAdapter<ApplyComtyEntity> {

        public ApplyComtyListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row stores its ViewHolder as the view tag, and a reused row
            // reads it back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.jxm_content_applylist_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ApplyComtyEntity item = (ApplyComtyEntity) getItem(position);

            showApprovedStatus(holder, item);

            // Listeners are set on every bind so that a recycled row acts on its current item, not
            // on the one it first showed.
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
            // The placeholder is written into the item itself, so it stays for later binds of the
            // same row.
            if (TextUtils.isEmpty(item.applyMessage)) {
                item.applyMessage = "(未填写)";
            }
            holder.tvApplymsg.setText(
                    "申请加入" + " 『" + item.communityName + "』 社群" + "\n" + "申请信息: " + item.applyMessage
            );
            return convertView;
        }
    }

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

        /**
         * Binding runs through ApplyCommounityListActy$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs after a valid review reply: reloads from page 1 in replace mode so the reviewed row
     * shows its new status, hides the wait dialog, and deletes the conversation with that user,
     * passing false as the second flag.
     */
    public void success(String userid) {
        showToast(R.string.jxm_content_action_success);
        page = 1;
        isloadMore = false;
        fetchData(page, pageSize);
        removeProgressDialog();
        EMClient.getInstance().chatManager().deleteConversation(userid, false);
    }

    /**
     * Shows the generic error toast and hides the wait dialog, leaving the list as it is.
     */
    public void faifure() {
        showToast(R.string.jxm_content_error_data );
        removeProgressDialog();
    }

    public void reViewApply(String keyid, final String userid, String comtyId, int state) {
        // The wait dialog opened here is closed on every outcome: success, invalid body, HTTP
        // error, exception or network failure.
        showProgressDialog(getResources().getString(R.string.jxm_content_wait));
        MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<String>> httpResponseCall = service.reviewApply(keyid, userid, comtyId, state);
        httpResponseCall.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        HttpResponse<String> body = response.body();
                        // A successful HTTP reply with an invalid body gets its own toast in place
                        // of faifure.
                        if (body.isValid()) {
                            String message = body.message;
                            success(userid);
                        } else {
                            showToast("数据异常, 操作失败");
                            removeProgressDialog();
                        }
                    } else {
                        faifure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    faifure();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                faifure();
            }
        });
    }
}
