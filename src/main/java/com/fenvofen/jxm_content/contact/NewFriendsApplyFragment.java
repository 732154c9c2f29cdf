/*
 * Shows the signed-in user's incoming friend requests in a pull-to-refresh list, loading it each
 * time the fragment becomes visible to the user. Becoming visible wires the refresh listener,
 * shows the loading view, requests every request in one call and sends changeApplyStatus("1").
 * Each successful load builds a new AppAdapter over mList and switches the ProgressLayout to
 * content, empty or error. Each row shows accept/ignore buttons or a status text from
 * item.accepted, and its buttons send acceptFriend or refuseFriend and update that item and row in
 * place when the call succeeds.
 */
package com.fenvofen.jxm_content.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFriendsApplyFragment extends BaseFragment {
    private AbPullListView mListView;
    /**
     * Replaced by each successful load; the ignore button reads request ids from it by row
     * position.
     */
    private List<NewFriendsListBean.NewFriendsItem> mList;
    private AppAdapter mAdapter;
    private NewFriendsListBean mNewFriendsListBean;
    private ProgressLayout mProgressLayout;
    /**
     * Built once per fragment and used by the row buttons; the list and status requests build
     * their own service on each call.
     */
    private MainService mService = DataResource.createService(MainService.class);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in is not used for layout parameters.
        View inflate = View.inflate(getActivity(), R.layout.jxm_content_em_activity_new_friends_msg, null);
        mListView = (AbPullListView) inflate.findViewById(R.id.sm_lv);
        mProgressLayout = (ProgressLayout) inflate.findViewById(R.id.progressLayout);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint may run before the view exists, when mListView is still null and the
        // load is skipped; repeating it here starts the load once the views are bound.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    /**
     * Fire-and-forget request: both outcomes are only logged, and nothing in the UI waits on it.
     */
    private void changeRedStatus(String status) {
        MainService mainService = DataResource.createService(MainService.class);
        Call<HttpStateModels> defaultCall = mainService.changeApplyStatus(status);
        defaultCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Only a non-null, successful response is logged, by its body's message.
                if (response != null && response.isSuccessful()) {
                    HttpStateModels body = response.body();
                    Logger.d("response:" + body.message);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mListView != null) {
            // Set again on every visible call, so each becoming-visible replaces the previous
            // listener.
            mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
                @Override
                public void onRefresh() {
                    getNewFriendsList();
                }

                @Override
                public void onLoadMore() {
                    // The whole list comes in one request, so load-more has nothing to fetch and
                    // just ends its indicator.
                    mListView.stopLoadMore();
                }
            });
            // The loading view stays up until the response or failure callback swaps it.
            mProgressLayout.showLoading();
            getNewFriendsList();

            // Sent on every becoming-visible, alongside each list load.
            changeRedStatus("1");
        }
    }

    private void getNewFriendsList() {
        MainService service = DataResource.createService(MainService.class);
        // Page "1" with size "10000", so one call returns the whole list and there is no paging.
        Call<NewFriendsListBean> newFriendsListCall = service.getAllFriendApply("1", "10000");
        newFriendsListCall.enqueue(new Callback<NewFriendsListBean>() {
            @Override
            public void onResponse(Call<NewFriendsListBean> call, Response<NewFriendsListBean> response) {
                // A non-successful response or an exception below is handled as a failure, which
                // stops the indicators and shows the error view.
                if (response.isSuccessful()) {
                    try {
                        mNewFriendsListBean = response.body();
                        mList = mNewFriendsListBean.list;
                        // A fresh adapter is attached on each load, so a refresh drops every row
                        // state the old adapter held.
                        mAdapter = new AppAdapter(mContext);
                        mListView.setAdapter(mAdapter);
                        mAdapter.reFreshItem(mList);
                        // Chooses the view by row count: for example, an empty list gives 0 rows
                        // and shows the empty view, while 3 requests show the content.
                        if (mAdapter.getCount() > 0) {
                            mProgressLayout.showContent();
                        } else {
                            mProgressLayout.showEmpty();
                        }
                        mListView.stopRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                } else {
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<NewFriendsListBean> call, Throwable t) {
                if (Constant.DEBUG) {
                    // Logged only in debug builds; the user sees the error view instead.
                    Log.d(getClass().getSimpleName(), "===== newFriendsList fail: " + t.getMessage());
                }
                if (mProgressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // The error view's click runs the same load again, with the same success and
                    // failure handling.
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getNewFriendsList();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds one friend request per row, reusing recycled rows through ViewHolder tags.
     */
    class AppAdapter extends FLBaseAdapter<NewFriendsListBean.NewFriendsItem> {

        public AppAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder; only a new row is inflated, and its
            // ViewHolder constructor stores itself as the tag read below.
            View inflate = convertView;
            if (inflate == null) {
                inflate = View.inflate(NewFriendsApplyFragment.this.mContext, R.layout.jxm_content_item_list_app_new, null);
                new ViewHolder(inflate);
            }
            final ViewHolder holder = (ViewHolder) inflate.getTag();
            final NewFriendsListBean.NewFriendsItem item = (NewFriendsListBean.NewFriendsItem) getItem(position);
            // Records which item this row shows now, so callbacks from an earlier binding can tell
            // whether the row still belongs to their item.
            holder.item = item;
            GlideUtils.getInstance(NewFriendsApplyFragment.this.mContext).loadCircleImageView(item.avatar, holder.iv_icon);
            // Falls back to userName when nickName is null or empty.
            if (!TextUtils.isEmpty(item.nickName)) {
                holder.tv_name.setText(item.nickName);
            } else {
                holder.tv_name.setText(item.userName);
            }
            holder.tv_content.setText(item.content);
            // Values 1 and 2 hide the buttons and show a status text; any other value than 0, 1 or
            // 2 leaves the visibilities from the row's previous binding.
            if (item.accepted == 0) {//未同意或者忽略，显示同意忽略按钮
                holder.btn_agree.setVisibility(View.VISIBLE);
                holder.btn_refuse.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.approvedStatus.setVisibility(View.GONE);
            } else if (item.accepted == 1) {
                holder.btn_agree.setVisibility(View.GONE);
                holder.btn_refuse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.approvedStatus.setVisibility(View.VISIBLE);
                holder.approvedStatus.setText("已同意");
            } else if (item.accepted == 2) {
                holder.btn_agree.setVisibility(View.GONE);
                holder.btn_refuse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.approvedStatus.setVisibility(View.VISIBLE);
                holder.approvedStatus.setText("已忽略");
            }

            // If setting the time throws, the time view is hidden and the row is still bound.
            try {
                holder.time.setText(item.applydate);
            } catch (Exception e) {
                holder.time.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Listeners are set on every bind so they capture this row's item and holder. On
            // success item.accepted is updated, and the row's views change only while the holder
            // still shows that item.
            holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this row's captured item id.
                    Call<HttpStateModels> httpStateModelsCall = mService.acceptFriend(item.id);
                    httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
                        @Override
                        public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                            if (response.isSuccessful()) {
                                if (Constant.DEBUG) {
                                    Log.d(getClass().getSimpleName(), "===== acceptFriend success: " + response.body().message);
                                }
                                // The row is updated only for HTTP code exactly 200, not for other
                                // successful codes.
                                if (response.code() == 200) {
                                    item.accepted = 1;
                                    if (holder.item == item) {
                                        holder.btn_agree.setVisibility(View.GONE);
                                        holder.btn_refuse.setVisibility(View.GONE);
                                        holder.line.setVisibility(View.GONE);
                                        holder.approvedStatus.setVisibility(View.VISIBLE);
                                        holder.approvedStatus.setText("已同意");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpStateModels> call, Throwable t) {
                            if (Constant.DEBUG) {
                                Log.d(getClass().getSimpleName(), "===== acceptFriend fail: " + t.getMessage());
                            }
                            Toast.makeText(NewFriendsApplyFragment.this.mContext, "网络异常,请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            holder.btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the id from mList at this row's position instead of from the captured
                    // item.
                    Call<HttpStateModels> httpStateModelsCall = mService.refuseFriend(mList.get(position).id);
                    httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
                        @Override
                        public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                            if (response.isSuccessful()) {
                                if (Constant.DEBUG) {
                                    Log.d(getClass().getSimpleName(), "===== refuseFriend success: " + response.body().message);
                                }
                                // Unlike accept, any successful response marks the item as ignored
                                // (2).
                                item.accepted = 2;
                                if (holder.item == item) {
                                    holder.btn_agree.setVisibility(View.GONE);
                                    holder.btn_refuse.setVisibility(View.GONE);
                                    holder.line.setVisibility(View.GONE);
                                    holder.approvedStatus.setVisibility(View.VISIBLE);
                                    holder.approvedStatus.setText("已忽略");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpStateModels> call, Throwable t) {
                            if (Constant.DEBUG) {
                                Log.d(getClass().getSimpleName(), "===== refuseFriend fail: " + t.getMessage());
                            }
                            Toast.makeText(NewFriendsApplyFragment.this.mContext, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            return inflate;
        }


        /**
         * Caches the row's views once per inflated row and travels with it as the view tag.
         */
        class ViewHolder {
            private ImageView iv_icon;
            private TextView tv_name;
            private TextView tv_content;
            private Button btn_agree;
            private Button btn_refuse;
            private LinearLayout llaction;
            private TextView approvedStatus;
            private View line;
            private TextView time;
            private NewFriendsListBean.NewFriendsItem item;


            public ViewHolder(View inflate) {
                iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);
                tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                btn_agree = (Button) inflate.findViewById(R.id.btn_agree);
                btn_refuse = (Button) inflate.findViewById(R.id.btn_refuse);
                llaction = (LinearLayout) inflate.findViewById(R.id.ll_review_action);
                approvedStatus = (TextView) inflate.findViewById(R.id.tv_approvedStatus);
                line = inflate.findViewById(R.id.line);
                time = (TextView) inflate.findViewById(R.id.tv_time);
                // Lets getXView get this holder back from a recycled row with getTag.
                inflate.setTag(this);
            }

        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.0, 10 dp gives 20
     * px, and at 1.5, 7 dp gives 10 px from 10.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
