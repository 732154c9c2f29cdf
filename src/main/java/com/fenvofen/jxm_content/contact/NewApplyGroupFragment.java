/*
 * Shows a paged, pull-to-refresh list of applications, and lets the reviewer agree to or refuse
 * each one. onViewCreated wires the adapter and the pull listener, then requests page 1. The
 * callback in fetchData records the server's total, then either replaces or appends the adapter's
 * rows depending on isloadMore, and switches progressLayout between the content, empty and error
 * states. Each row's agree and refuse buttons pass through isFastClick to reViewApply, which sends
 * the decision by one of two HTTP paths chosen by the item's infoType and, on success, reloads
 * from page 1. The fields page, total and isloadMore are shared by the pull listener, the network
 * callbacks and the review flow.
 */
package com.fenvofen.jxm_content.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.AvatarImageView;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyEntity;
import com.fenvofen.jxm_content.widget.headapply.ApplyComtyMessage;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.retrofit.HttpStateModels;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApplyGroupFragment extends BaseFragment {

    private static final String TAG = "ApplyCommounityListActy";

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    /**
     * True while the current fetch is a load-more, whose rows are appended; false for a refresh,
     * whose rows replace the list. It is set before each fetch and read when the response arrives.
     */
    public boolean isloadMore;
    /**
     * The 1-based number of the last page requested. It is advanced before the request returns.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * The total item count from the last valid response. It is zero until then, so any load-more
     * before the first response stops at once.
     */
    public int total = 0;

    /**
     * State codes sent as the review decision. They are also the approvedStatus values that
     * showApprovedStatus shows as agreed (0) and refused (1).
     */
    public final static int AGREE = 0;
    public final static int REFUSE = 1;

    private ApplyComtyListAdapter mApplyComtyListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and ButterKnife then assigns mListView and
        // progressLayout from it. Both must be bound before onViewCreated uses them.
        View rootView = View.inflate(getActivity(), R.layout.jxm_content_applygroup_acty, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mApplyComtyListAdapter = new ApplyComtyListAdapter(mContext);

        // The adapter is attached before the first fetch, so the response callback always has an
        // adapter to fill.
        mListView.setAdapter(mApplyComtyListAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 and clears isloadMore, so the response
                // replaces the whole list.
                page = 1;
                isloadMore = false;
                fetchData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isloadMore = true;
                // More rows are fetched only while the rows requested so far are fewer than total.
                // With pageSize 10 and total 25, pages 2 and 3 are requested (10 < 25, then 20 <
                // 25); the next pull stops, because 30 is not below 25.
                if (page * pageSize < total)
                    fetchData(++page, pageSize);
                else
                    mListView.stopLoadMore();

            }
        });
        // The loading state stays until the first response switches to content, empty or error.
        progressLayout.showLoading();
        fetchData(page, pageSize);

        //进入页面时更新红点状态
        changeRedStatus("1");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 改变红点状态
     */
    private void changeRedStatus(String status) {
        // The result of this request is only logged; nothing on screen depends on it.
        MainService mainService = DataResource.createService(MainService.class);
        mainService.changeApplyStatus(status).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null && response.isSuccessful()) {
                    Logger.d("response:" + response.body().message);
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (t != null) {
                    Logger.d("response:" + t.getMessage());
                }
            }
        });
    }

    /**
     * Requests one page asynchronously. The callback reads the isloadMore field when the response
     * arrives, not when the request was made.
     */
    private void fetchData(int page, int pageSize) {
        MainService mainService = DataResource.createService(MainService.class);
        final Call<HttpResponse<ApplyComtyMessage>> validateInfos = mainService.getValidateInfosNew(page, pageSize);
        validateInfos.enqueue(new Callback<HttpResponse<ApplyComtyMessage>>() {
            @Override
            public void onResponse(Call<HttpResponse<ApplyComtyMessage>> call, Response<HttpResponse<ApplyComtyMessage>> response) {

                try {
                    if (response != null && response.isSuccessful()) {
                        HttpResponse<ApplyComtyMessage> body = response.body();

                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: " + body);
                        }

                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse:isValid " + body.isValid());
                        }

                        if (body.isValid()) {
                            ApplyComtyMessage message = body.message;
                            // Each valid page overwrites total with the server's count, and
                            // onLoadMore uses that value for its bound check.
                            total = message.count;
                            if (!isloadMore) {
                                mApplyComtyListAdapter.reFreshItem(message.list);
                            } else {
                                mApplyComtyListAdapter.appendList(message.list);
                            }
                            // The empty state is decided by the adapter's full row count. An empty
                            // appended page that follows earlier rows still shows content.
                            if (mApplyComtyListAdapter.getCount() > 0) {
                                progressLayout.showContent();
                            } else {
                                progressLayout.showEmpty();
                            }
                            // Both indicators are stopped, whichever gesture started the fetch,
                            // and the return skips the failure handling below.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            return;
                        }
                    }
                    // An error status or an invalid body is handled like a failed request.
                    onFailure(call, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ApplyComtyMessage>> call, Throwable t) {
                // Does nothing when progressLayout is null, so the indicators are stopped and the
                // error view is shown only while the view is bound.
                if (progressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry requests the same page number this fetch used, captured
                            // from the parameter, and keeps isloadMore unchanged. A failed page is
                            // therefore retried in the same replace-or-append mode.
                            fetchData(page, pageSize);
                        }
                    });
                }
            }
        });
    }

    /**
     * Status 1 and status 0 hide the agree and refuse buttons and show a final status text; any
     * other value shows the buttons and hides the text. Each branch sets the visibility of both
     * views, because rows are recycled.
     */
    private void showApprovedStatus(ViewHolder holder, ApplyComtyEntity item) {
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

    /**
     * Caches a row's views once for each inflated row. The constructor's ButterKnife.bind call
     * fills these fields by id.
     */
    static class ViewHolder {
        @BindView(R.id.tv_userName)
        TextView tv_userName;
        @BindView(R.id.tv_applymsg)
        TextView tvApplymsg;
        @BindView(R.id.avatar)
        AvatarImageView avatar;
        @BindView(R.id.tv_gmname)
        TextView gmName;
        @BindView(R.id.bt_refuse)
        Button btRefuse;
        @BindView(R.id.btn_agree)
        Button btnAgree;
        @BindView(R.id.ll_review_action)
        LinearLayout llReviewAction;
        @BindView(R.id.tv_approvedStatus)
        TextView tvApprovedStatus;
        @BindView(R.id.tv_time)
        TextView time;


        //bottom info
        @BindView(R.id.ll_bottom_info)
        LinearLayout ll_bottom_info;

        //line one
        @BindView(R.id.ll_line_one)
        LinearLayout ll_line_one;
        @BindView(R.id.tv_line_one_left)
        TextView tv_line_one_left;
        @BindView(R.id.tv_line_one_right)
        TextView tv_line_one_right;

        //line two
        @BindView(R.id.ll_line_two)
        LinearLayout ll_line_two;
        @BindView(R.id.tv_line_two_left)
        TextView tv_line_two_left;
        @BindView(R.id.tv_line_two_right)
        TextView tv_line_two_right;

        //line three
        @BindView(R.id.ll_line_three)
        LinearLayout ll_line_three;
        @BindView(R.id.tv_line_three_left)
        TextView tv_line_three_left;
        @BindView(R.id.tv_line_three_right)
        TextView tv_line_three_right;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The time in milliseconds of the previous isFastClick call. It is shared by the buttons of
     * every row.
     */
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Called after a review succeeds. It shows a toast and reloads from page 1 in replace mode, so
     * the item's new status appears.
     */
    public void success(String userid){
        showToast(R.string.jxm_content_action_success);
        page = 1;
        isloadMore = false;
        fetchData(page,pageSize);
    }
    public void faifure(){
        showToast(R.string.jxm_content_error_data);
    }
    /**
     * infoType 0 sends keyid, userid, comtyId and state through the Retrofit service. Every other
     * infoType sends keyid, infoType and state as a GET to a separate endpoint, without userid or
     * comtyId. On a good result, both paths call success, which reloads the list.
     */
    public void reViewApply(String keyid, final String userid, final String comtyId, int state, final int infoType) {

        if (infoType == 0) {
            MainService service = DataResource.createService(MainService.class);
            Call<HttpResponse<String>> httpResponseCall = service.reviewApply(keyid, userid, comtyId, state);
            httpResponseCall.enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            HttpResponse<String> body = response.body();

                            // A valid body triggers the reload. An HTTP error status shows the
                            // error toast instead, and any exception is printed.
                            if (body.isValid()) {
                                String message = body.message;
                                success(userid);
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
        } else {
            HttpManager.get("community/reviewApplyOther.do")
                    .params("reviewKeyId", keyid)
                    .params("infoType", String.valueOf(infoType))
                    .params("approvedStatus", String.valueOf(state))
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Shows the error text as a toast only when there is one; the list is
                            // left as it is.
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The returned text serves as both the toast and the success signal.
                            // An empty result neither shows a toast nor reloads.
                            if (!TextUtils.isEmpty(result)) {
                                showToast(result);
                                success(userid);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true only when at least 500 ms have passed since the previous call, and records the
     * time of every call, even a rejected one. Calls at 1000, 1300 and 1700 ms return true, false
     * and false, because 1700 − 1300 is only 400; a call at 2200 then returns true. The first call
     * passes because lastClickTime starts at 0.
     */
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Binds ApplyComtyEntity items to recycled rows. The text shown and the sections made visible
     * depend on each item's infoType.
     */
    private class ApplyComtyListAdapter extends FLBaseAdapter<ApplyComtyEntity> {

        public ApplyComtyListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and its holder stored in the tag, while a recycled row reuses
            // the stored holder. Every view touched below must therefore be reset for each item.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.jxm_content_applylist_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ApplyComtyEntity item = getItem(position);

            final int infoType = item.infoType;
            showApprovedStatus(holder, item);
            holder.avatar.init(item.avatar, item.userId);
            holder.tv_userName.setText(item.userName);
            // tv_userName is set here for every type, but types 1 to 4 overwrite it with
            // applyPerson below.
            holder.time.setText(item.time);

            //change UI
            if (infoType == 1) {
                // Types 1 to 4 hide gmName and show the bottom lines as label and value pairs. An
                // empty value falls back to a placeholder or an empty string.
                holder.gmName.setVisibility(View.GONE);
                holder.ll_bottom_info.setVisibility(View.VISIBLE);
                holder.ll_line_three.setVisibility(View.VISIBLE);
                holder.tv_line_one_left.setText("小孩姓名: ");
                holder.tv_line_two_left.setText("所在班级: ");
                holder.tv_line_three_left.setText("申请理由: ");
                holder.tvApplymsg.setText("申请修改TA的小孩“ " + item.oldChildName + " ”的姓名");
                holder.tv_line_one_right.setText(TextUtils.isEmpty(item.newChildName) ? "暂无" : item.newChildName);
                holder.tv_line_two_right.setText(TextUtils.isEmpty(item.cmName) ? "暂无" : item.cmName);
                holder.tv_line_three_right.setText(TextUtils.isEmpty(item.applyReason) ? "暂无" : item.applyReason);
                holder.tv_userName.setText(TextUtils.isEmpty(item.applyPerson) ? "暂无" : item.applyPerson);
            } else if (infoType == 2) {
                holder.gmName.setVisibility(View.GONE);
                holder.ll_bottom_info.setVisibility(View.VISIBLE);
                holder.ll_line_three.setVisibility(View.VISIBLE);
                holder.tv_line_one_left.setText("小孩姓名: ");
                holder.tv_line_two_left.setText("所在班级: ");
                holder.tv_line_three_left.setText("申请理由: ");
                holder.tvApplymsg.setText("申请添加班级里的其他孩子");
                holder.tv_line_one_right.setText(TextUtils.isEmpty(item.target) ? "" : item.target);
                holder.tv_line_two_right.setText(TextUtils.isEmpty(item.cmName) ? "" : item.cmName);
                holder.tv_line_three_right.setText(TextUtils.isEmpty(item.applyReason) ? "暂无" : item.applyReason);
                holder.tv_userName.setText(TextUtils.isEmpty(item.applyPerson) ? "" : item.applyPerson);
            } else if (infoType == 3) {
                holder.gmName.setVisibility(View.GONE);
                holder.ll_bottom_info.setVisibility(View.VISIBLE);
                // Type 3 uses only two lines, so the third is hidden. The other types with bottom
                // lines show it again, because rows are recycled.
                holder.ll_line_three.setVisibility(View.GONE);
                holder.tv_line_one_left.setText("申请人员: ");
                holder.tv_line_two_left.setText("申请理由: ");
                holder.tvApplymsg.setText(TextUtils.isEmpty(item.cmName) ? "" : "申请加入" + item.cmName);
                holder.tv_line_one_right.setText(TextUtils.isEmpty(item.realName) ? "" : item.realName);
                holder.tv_line_two_right.setText(TextUtils.isEmpty(item.subject) ? "" : item.subject + "老师");
                holder.tv_userName.setText(item.applyPerson);
            } else if (infoType == 4) {
                holder.gmName.setVisibility(View.GONE);
                holder.ll_bottom_info.setVisibility(View.VISIBLE);
                holder.ll_line_three.setVisibility(View.VISIBLE);
                holder.tv_line_one_left.setText("申请加入: ");
                holder.tv_line_two_left.setText("班级名称: ");
                holder.tv_line_three_left.setText("申请人: ");
                holder.tvApplymsg.setText("");
                holder.tv_line_one_right.setText(TextUtils.isEmpty(item.schoolName) ? "" : item.schoolName);
                holder.tv_line_two_right.setText(TextUtils.isEmpty(item.cmName) ? "" : item.cmName);
                holder.tv_line_three_right.setText(TextUtils.isEmpty(item.realName) ? "" : item.realName);
                holder.tv_userName.setText(TextUtils.isEmpty(item.applyPerson) ? "" : item.applyPerson);
            } else {
                // Any other infoType, including 0, shows the community join message and adds the
                // reason on a second line when one exists. The reviewer line is shown only when
                // reviewName is set.
                holder.gmName.setVisibility(View.VISIBLE);
                holder.ll_bottom_info.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.applyMessage)) {
                    holder.tvApplymsg.setText("申请加入 『" + item.communityName + "』 社群");
                } else {
                    holder.tvApplymsg.setText("申请加入 『" + item.communityName + "』 社群\n" + "申请理由: " + item.applyMessage);
                }

                if (TextUtils.isEmpty(item.reviewName)) {
                    holder.gmName.setVisibility(View.GONE);
                } else {
                    holder.gmName.setVisibility(View.VISIBLE);
                    holder.gmName.setText("审核人: " + item.reviewName);
                }
            }

            // Listeners are replaced on each bind, so a recycled row's buttons act on the current
            // item. The item's infoType selects the request path in reViewApply.
            holder.btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        reViewApply(item.reviewKeyId, item.userId, item.communityId, AGREE, infoType);
                    }
                }
            });
            holder.btRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        reViewApply(item.reviewKeyId, item.userId, item.communityId, REFUSE, infoType);
                    }
                }
            });
            return convertView;
        }
    }
}
