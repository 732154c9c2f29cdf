/*
 * Shows a paged list of feedback entries with pull-to-refresh and load-more, and opens
 * AddFeedbackActivity from the title bar. Every load goes through requestData. It reads the shared
 * page and pageSize fields, and the isLoadMore flag decides whether the response replaces or
 * extends the adapter's list. onRefresh and onActivityResult reset page to 1 before loading, while
 * onLoadMore advances it. total, taken from each response's count, limits how far load-more may
 * go. A ProgressLayout switches among loading, content, empty and error states, and the error
 * state offers a retry that repeats the same request.
 */
package com.fenvofen.mall.personcenter.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.FeedbackBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.base.FLBaseAdapter;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AbActivity {
    /**
     * Identifies the AddFeedbackActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD = 27;
    /**
     * Must be set before requestData runs, because the response handler reads it to choose between
     * appending and replacing.
     */
    private boolean isLoadMore;
    private boolean mUserPermission;
    private AbActivity mContext;

    /**
     * Pages are 1-based; page 1 with pageSize 20 asks for the first 20 entries.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * Holds the server's count from the latest response and bounds load-more paging.
     */
    private int total;

    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.mListView)
    AbPullListView mListView;

    private FeedbackAdapter mFeedbackAdapter;
    private MainService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "留言反馈");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, AddFeedbackActivity.class), REQUEST_CODE_ADD);
            }
        });

        mService = DataResource.createService(MainService.class);

        mProgressLayout.showLoading();
        mFeedbackAdapter = new FeedbackAdapter(this);
        mListView.setAdapter(mFeedbackAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to the first page in replace mode, so the list is rebuilt from
                // the start.
                page = 1;
                isLoadMore = false;
                requestData();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Example with total 45: on page 2, 40 < 45, so page 3 is requested; on page 3, 60
                // >= 45, so the indicator just stops. page is advanced before the request, so a
                // retry after an error fetches that same advanced page.
                if ((page * pageSize) < total) {
                    page++;
                    requestData();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        // The first load runs with page 1 and isLoadMore false by default, so it replaces the
        // empty list.
        requestData();
    }

    private void initLongClick() {
        // A long press asks for confirmation, then deletes that entry on the server and removes it
        // from the adapter only when the reply is valid.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Logger.d("position: "+position);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                View tempView = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);

                builder.setTitle(R.string.friend_delete_title)
                        .setView(tempView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mContext.showProgressDialog("请稍候");
                                // the list has a header row, so adapter positions are shifted by one
                                mService.deleteFeedback(mFeedbackAdapter.getItem(position-1).id).enqueue(new Callback<HttpResponse<String>>() {
                                    @Override
                                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                        // The progress dialog is dismissed first in both
                                        // callbacks, so it never stays on screen after a reply.
                                        mContext.removeProgressDialog();
                                        if (response.isSuccessful() && response.body().isValid()) {
                                            mContext.showToast("删除成功");
                                            // The entry is removed locally instead of reloading,
                                            // so page and total keep their earlier values.
                                            mFeedbackAdapter.removeList(position-1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                        mContext.removeProgressDialog();
                                        mContext.showToast("删除失败");
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });

    }

    private void requestData() {
        // Every request, including refresh and load-more, switches the layout back to the loading
        // state.
        mProgressLayout.showLoading();
        mService.getFeedBacks(page, pageSize).enqueue(new Callback<HttpResponse<FeedbackBean>>() {
            @Override
            public void onResponse(Call<HttpResponse<FeedbackBean>> call, Response<HttpResponse<FeedbackBean>> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    FeedbackBean message = response.body().message;
                    // total is overwritten on each successful page, so later load-more checks use
                    // the newest server count.
                    total = message.count;
                    if (!isLoadMore) {
                        mFeedbackAdapter.reFreshItem(message.list);
                    } else {
                        mFeedbackAdapter.appendList(message.list);
                    }
                    // The count is checked after the merge, so the empty state appears only when
                    // the whole list is empty, not when a single later page is.
                    if (mFeedbackAdapter.getCount() > 0) {
                        mProgressLayout.showContent();
                    } else {
                        mProgressLayout.showEmpty("快把你的“好点子”发过来，\n一起让“家校美”走向完美！");
                        mUserPermission = false;
                    }
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // Retry calls requestData with the current page and isLoadMore unchanged,
                    // repeating exactly the request that failed.
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<FeedbackBean>> call, Throwable t) {
                if (mProgressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen returns without RESULT_OK and leaves the list as it is.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_ADD: {
                    // Reloads from the first page in replace mode so the new entry appears.
                    page = 1;
                    isLoadMore = false;
                    requestData();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Caches a row's three TextViews; it is stored as the convertView tag so that recycled rows
     * skip the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_feedback_content)
        TextView mTvContent;
        @BindView(R.id.tv_feedback_name)
        TextView mTvName;
        @BindView(R.id.tv_feedback_time)
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * FLBaseAdapter provides item storage, mInflater and the list operations used above; this
     * subclass only builds rows.
     */
    private class FeedbackAdapter extends FLBaseAdapter<FeedbackBean.FeedbackInfo> {
        public FeedbackAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a fresh row that needs a new holder; otherwise the recycled
            // row's tag already holds one.
            if (convertView == null) {
                // The row is inflated with a null parent, so the layout params on its root element
                // are not applied.
                convertView = mInflater.inflate(R.layout.item_feedback, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FeedbackBean.FeedbackInfo item = getItem(position);
            holder.mTvContent.setText(item.description);
            holder.mTvName.setText(item.userName);
            holder.mTvTime.setText(item.dateTime);
            return convertView;
        }
    }
}
