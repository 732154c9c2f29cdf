/*
 * Shows a paged, pull-to-refresh list of activity sign-up posts and lets the user open, like or
 * delete them. onCreate binds the views, asks the server for the user's role and loads page one.
 * fetchData is the single loader: refresh, load-more, the retry buttons and a RESULT_OK from a
 * child screen each reset or advance the shared page, isLoadMore and total fields before calling
 * it. Each valid response replaces or appends the adapter's rows, then switches the progress
 * layout between content, empty text and an error with retry. The inner adapter builds each row
 * and sends like and delete requests per item.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityMessage;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.NewCommunityDetailList;
import com.fenvofen.mall.community.model.NewCommunityMessage;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityJoinListActy extends BaseComnutyActy {
    /**
     * Request code used for both the detail and the add screens; a RESULT_OK returned under it
     * triggers a reload from page 1 in onActivityResult.
     */
    public static final int REQUEST_CODE = 201;
    private static final String TAG = "ActivityJoinListActy";

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    /**
     * Page index starting at 1 and sent with each request; onRefresh and onActivityResult reset it
     * to 1, and onLoadMore advances it.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Tells the fetch callback whether to append the new rows (true) or replace the list (false).
     * It stays true after a load-more until a refresh or an activity result resets it.
     */
    public boolean isLoadMore;
    /**
     * totalCount from the last valid response, compared with page * pageSize to decide whether
     * another page exists; it is 0 until the first load.
     */
    public int total = 0;
    Context mContext;
    private MainService mService;
    private CommunityMessage mCommunityMessage;
    /**
     * Text for the empty state; judgeUserRole swaps in a hint about the "+" button for managers.
     * It is read only when fetchData shows an empty list, so the new text only appears for empty
     * results shown after the role response arrives.
     */
    String hint = "暂无内容";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_hotshare);
        ButterKnife.bind(this);
        mService = DataResource.createService(MainService.class);
        // A launcher meta-data value of 1 selects a title bar without a back button; any other
        // value gets the titled bar with back.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            WindowsUtil.initDisplayDefaultTitle(this, "活动报名");
        } else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.activity_join_title);
        }
        // The role request and the first fetchData are both enqueued here, and neither waits for
        // the other.
        judgeUserRole();
        mContext = this;
        progressLayout.showLoading();
        mListAdapter = new ActivityJoinListAdatpter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1 and replaces the rows instead of appending them.
                page = 1;
                isLoadMore = false;
                fetchData();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Another page is loaded only while the rows requested so far are fewer than
                // total. With total 25 and pageSize 10, pages 2 and 3 are fetched; then 3 * 10 =
                // 30 is not below 25, so the footer just stops.
                if (page * pageSize < total) {
                    page++;
                    fetchData();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of adapter indexes, so position 3 opens adapter
                // item 2; position 0 is passed through unchanged.
                if (position > 0) {
                    position -= 1;
                }
                NewCommunityShareEntity item = mListAdapter.getItem(position);
                Intent intent = new Intent(ActivityJoinListActy.this, ActivityJoinDetailActy.class);
                Bundle bundle = new Bundle();
                // The whole entity goes to the detail screen as a Serializable extra under
                // "joindetail".
                bundle.putSerializable("joindetail", item);
                intent.putExtras(bundle);
                // Started for a result, so a RESULT_OK from the detail screen reloads the list.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Initial load with page 1 and isLoadMore false; the progress layout stays on loading
        // until this returns.
        fetchData();
    }

    /**
     * Asks the server whether the current user has manager rights, showing a progress dialog that
     * either callback removes.
     */
    private void judgeUserRole() {
        showProgressDialog();
        mService.getUserRole().enqueue(new Callback<HttpResponse<Boolean>>() {
            @Override
            public void onResponse(Call<HttpResponse<Boolean>> call, Response<HttpResponse<Boolean>> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body().isValid()) {
                        // The boolean payload of the response carries the answer; true adds the
                        // add button and switches the empty hint.
                        if (response.body().getMessage()) {

                            //根据角色改变右上角图标
                            onHasManagerRight();
                            hint = "快快点击右上方\"+\"发个新贴吧";
                        }
                    }
                } else {
                    Logger.d("get homepage data list code 500 : " + String.valueOf(response.body()));
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpResponse<Boolean>> call, Throwable t) {
                Log.d("===11", String.valueOf(t.getMessage()));
                removeProgressDialog();
            }
        });
    }

    /**
     * Puts a "+" icon on the right of the title bar. Tapping it opens the add screen for a result
     * only when a user is logged in, and does nothing otherwise.
     */
    @Override
    public void onHasManagerRight() {
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountCore.getInstance(mContext).isLogin()) {
                    Intent intent = new Intent(ActivityJoinListActy.this, ActivtyAddActy.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Requests page `page` of `pageSize` rows, with a fixed third argument of 2, through a freshly
     * created service, then updates the adapter and progress layout in the callback. Callers set
     * page and isLoadMore first. The retry buttons reuse whatever values are current, so a failed
     * load-more retries the same advanced page and appends.
     */
    public void fetchData() {

        MainService service = DataResource.createService(MainService.class);
        Call<NewCommunityDetailList> request = service.getTeacherData
                (page, pageSize,2);

        request.enqueue(new Callback<NewCommunityDetailList>() {
            @Override
            public void onResponse(Call<NewCommunityDetailList> call, Response<NewCommunityDetailList> response) {
                // Any exception while reading the response, such as from a null body, ends in the
                // same error view as an invalid response.
                try {
                    if (response != null && response.isSuccessful()) {
                        NewCommunityDetailList message = response.body();
                        if (Constant.DEBUG)
                            Log.d(TAG, "onResponse: " + message);
                        if (Constant.DEBUG)
                            Log.d(TAG, "onResponse:isValid " + message.isValid());
                        if (message.isValid()) {
                            NewCommunityMessage communityMessage = message.message;
                            Log.d("======1", "onResponse: " + communityMessage);
                            // total is updated on every valid page, so the load-more check uses
                            // the latest count.
                            total = communityMessage.totalCount;


                            // A refresh replaces all rows with this page; a load-more adds them
                            // after the existing ones.
                            if (!isLoadMore) {
                                mListAdapter.reFreshItem(communityMessage.result);
                            } else {
                                mListAdapter.appendList(communityMessage.result);
                            }

                            // Checked after merging, so an empty load-more page keeps showing the
                            // earlier rows rather than the empty text.
                            if (mListAdapter.getCount() > 0) {
                                progressLayout.showContent();
                            } else {
                                progressLayout.showEmpty(hint);
                            }

                            // Both the footer and header indicators are stopped, whichever gesture
                            // started this request.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<NewCommunityDetailList> call, Throwable t) {
                // Skips all view updates when progressLayout is null; otherwise it does the same
                // as showLoadError.
                if (progressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops both pull indicators and shows the error view, whose click calls fetchData again with
     * the current page and isLoadMore.
     */
    private void showLoadError() {
        if (progressLayout != null) {
            mListView.stopLoadMore();
            mListView.stopRefresh();
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchData();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the add or detail screen sets Constant.NEED_FRESH_COMMUNITY and reloads
        // from page 1, replacing the rows.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                Constant.NEED_FRESH_COMMUNITY = true;
                page = 1;
                isLoadMore = false;
                fetchData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shared by the list view, the item click listener, the fetch callbacks and each row's delete
     * callback.
     */
    ActivityJoinListAdatpter mListAdapter;

    /**
     * Row adapter over NewCommunityShareEntity items, whose rows change through reFreshItem,
     * appendList and removeList.
     */
    public class ActivityJoinListAdatpter extends FLBaseAdapter<NewCommunityShareEntity> {
        MainService service = DataResource.createService(MainService.class);

        public ActivityJoinListAdatpter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Recycles rows: a new row gets a ViewHolder stored as its tag, and a reused row gets
            // its holder back. Every view below must therefore be set for the current item.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.acty_detaillistitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final NewCommunityShareEntity item = getItem(position);

            ImageLoader.getInstance().
                    displayImage(item.getImageUrl(), holder.actityAvtar, FLApplication.imageOptions);

            holder.actityUserName.setText(item.getNickName());
            // getTimeFormat can throw ParseException; the time is then left blank rather than
            // keeping a recycled row's old text.
            try {
                holder.actityTime.setText(item.getTimeFormat());
            } catch (ParseException ex) {
                ex.printStackTrace();
                holder.actityTime.setText("");
            }
            holder.mforum_name.setText("来源于："+item.getCommunityName());
            holder.actityTitle.setText(item.getTitle());
            holder.actityContent.setText(item.getContent());


            // A new grid adapter is made on every bind from the item's file entities; the click
            // listener below reads from this same adapter.
            ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getBoxFileEntities());
            holder.activity_gv_photo.setAdapter(mImageNineAdapter);

            holder.activity_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // Type 0 opens the image browser at the tapped index over all of the item's
                    // images. Type 1 plays the tapped file's sourceUrl in the video screen. Other
                    // types are ignored.
                    switch (type) {
                        case 0:
                            ImageUtils.imageBrower(getContext(), position, item.getAllImageList());
                            break;
                        case 1:
                            WeiboFileEntity weiboFile = mImageNineAdapter.getItem(position);
                            Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", weiboFile.sourceUrl);
                            getContext().startActivity(intent);
                            break;
                    }
                }
            });


            // Reset to hidden first, because a recycled row may still show the button. It is shown
            // for managers or when AccountCore.checkDeleteAuthority passes for the item's user id.
            holder.tvDelete.setVisibility(View.GONE);
            if (mIsManager || AccountCore.checkDeleteAuthority(item.getUserId())) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            }


            final ViewHolder finalHolder = holder;
            holder.ll_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performClickZan(item, finalHolder);
                }

                // Toggles the like. When isZan is 0 it sends 1 and, on a valid reply, sets isZan
                // to 1 and raises the count (5 becomes 6); otherwise it sends 0 and lowers the
                // count (6 becomes 5). The item and the row change only after the server accepts;
                // a failed call only shows a toast.
                private void performClickZan(final NewCommunityShareEntity item, final ViewHolder holder) {
                    if (item.getIsZan() == 0) {
                        service.updateCommnunityZan(item.getId(), 1).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                if (response.isSuccessful() && response.body().isValid()) {
                                    item.setIsZan(1);
                                    int count = item.getZanCount();
                                    count++;
                                    item.setZanCount(count);


                                    holder.tv_star_count.setText(String.valueOf(count));
                                    holder.iv_star.setImageResource(R.drawable.zaned_small);
                                    // Global flag in Constant: a like sets it true and an unlike
                                    // sets it false.
                                    Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                showToast("网络异常,请稍候重试...");
                            }
                        });
                    } else {
                        service.updateCommnunityZan(item.getId(), 0).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                if (response.isSuccessful() && response.body().isValid()) {
                                    item.setIsZan(0);
                                    int count = item.getZanCount();
                                    count--;
                                    item.setZanCount(count);
                                    holder.tv_star_count.setText(String.valueOf(count));
                                    holder.iv_star.setImageResource(R.drawable.small_zan);
                                    Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                showToast("网络异常,请稍候重试...");
                            }
                        });
                    }
                }
            });

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Asks for confirmation first; only the positive button sends the delete
                    // request, and cancel just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
                    builder.setTitle(R.string.friend_delete_title)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog("请稍候");
                                    mService.deleteNewItem(item.getId()).enqueue(new Callback<HttpResponse<String>>() {
                                        @Override
                                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                            // Views are updated only while mContext and
                                            // mListAdapter are non-null.
                                            if (mContext != null && mListAdapter != null) {
                                                removeProgressDialog();
                                                if (response.isSuccessful() && response.body() != null && response.body().isValid()) {
                                                    showToast("删除成功");
                                                    // Removes the row at the position this view was
                                                    // bound for, then calls
                                                    // Constant.postCommunityMessageUpdate.
                                                    mListAdapter.removeList(position);
                                                    Constant.postCommunityMessageUpdate();
                                                } else {
                                                    showToast("删除失败");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                            if (mContext != null) {
                                                removeProgressDialog();
                                                showToast("网络异常,删除失败");
                                            }
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
            });

            // The like icon and count are set from the item on every bind, so a recycled row does
            // not keep another item's state.
            if (item.getIsZan() == 1) {

                holder.iv_star.setImageResource(R.drawable.zaned_small);
            } else {
                holder.iv_star.setImageResource(R.drawable.small_zan);
            }
            holder.tv_star_count.setText(String.valueOf(item.getZanCount()));

            return convertView;
        }


    }

    /**
     * Holds one row's views. The constructor binds the annotated fields through the generated
     * ViewHolder binding, which throws if any id is missing from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.activity_avatar)
        ImageView actityAvtar;
        @BindView(R.id.activity_userName)
        TextView actityUserName;
        @BindView(R.id.activity_time)
        TextView actityTime;
        @BindView(R.id.activity_title)
        TextView actityTitle;
        @BindView(R.id.activity_content)
        TextView actityContent;
        @BindView(R.id.activity_gv_photo)
        BoxCommonImageLayout activity_gv_photo;
        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.tv_home_page_stick_top)
        TextView tvStickTop;
        @BindView(R.id.tv_star_count)
        TextView tv_star_count;
        @BindView(R.id.iv_star)
        ImageView iv_star;
        @BindView(R.id.ll_star)
        LinearLayout ll_star;
        @BindView(R.id.activity_forunName)
        TextView mforum_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
