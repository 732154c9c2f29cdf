/*
 * Shows a paged list of community notifications fetched from the server, with pull-to-refresh,
 * load-more and per-item delete. onCreate binds the views, builds the adapter and starts the first
 * fetch. The pull listener and onActivityResult reset or advance the shared page counter and then
 * call fetchData, which replaces or appends adapter rows and updates the progress layout. The
 * nested ViewHolder caches row views for recycling, and CommunityNotifyAdapter fills them and
 * handles image taps and deletion through MainService. page, pageSize, total and isLoadMore are
 * shared by these paths and must be set before each fetch.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMessage;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommulityNotifyActy extends BaseComnutyActy {
    /**
     * Holds a row's child views. They are looked up once when the row is inflated and then reused
     * through the row's tag.
     */
    static class ViewHolder {

        @BindView(R.id.notify_avtar) ImageView notifyAvatar;

        @BindView(R.id.notify_userName)
        TextView  notifyUserName;
        @BindView(R.id.notify_time) TextView  notifyTime;
        @BindView(R.id.notify_title) TextView  notifyTitle;
        @BindView(R.id.tv_home_page_delete) TextView tvDelete;
        @BindView(R.id.expandable_text_view)
        ExpandableTextView expandableTextView;
        @BindView(R.id.boxNinePhoto) BoxCommonImageLayout boxNinePhoto;


        ViewHolder(View view) {
            // Fills the @BindView fields from the row view; a required id that is missing fails
            // here.
            ButterKnife.bind(this,view);
        }
    }

    private static final String TAG = "CommulityNotifyActy";
    /**
     * Only a RESULT_OK returned under this code reloads the list in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    @BindView(R.id.mListView)
    AbPullListView mListView;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    /**
     * page is 1-based. Together with pageSize it is compared against total, the totalCount from
     * the last successful fetch, to decide whether more rows remain.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;

    /**
     * Read when a fetch starts. false replaces the adapter contents and true appends to them,
     * so set it before each fetch.
     */
    public boolean isLoadMore;
    private Context    mContext;
    private CommunityMessage mCommunityMessage;

    CommunityNotifyAdapter mCommunityNotifyAdapter;

    private MainService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up mListView and
        // progressLayout inside it.
        setAbContentView(R.layout.activity_comty_notify);
        mContext = this;
        ButterKnife.bind(this);
        mService = DataResource.createService(MainService.class);

        WindowsUtil.initDisplayDefaultTitle(this, "通知");
        // The loading view stays up until a fetch calls showContent, showEmpty or showError.
        progressLayout.showLoading();
        mCommunityNotifyAdapter = new CommunityNotifyAdapter(this);
        mListView.setAdapter(mCommunityNotifyAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to the first page and replaces the whole list.
                page = 1;
                isLoadMore = false;
                fetchData(mCommunityEntity.id, page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Another page loads only while rows remain. With total 25 and pageSize 10, page 1
                // gives 10 < 25 and fetches page 2, and page 2 gives 20 < 25 and fetches page 3.
                // Then 30 < 25 fails, and the footer just stops.
                if (page * pageSize < total) {
                    page = page + 1;
                    fetchData(mCommunityEntity.id, page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });

        // The first load uses the field defaults, page 1 and isLoadMore false, so the adapter
        // contents are replaced.
        fetchData(mCommunityEntity.id, page, pageSize);
        initRightBtn();
    }

    @Override
    protected void onHasManagerRight() {
        // Puts an add icon on the right of the title bar when the user has manager rights.
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the shared NEED_FRESH_COMMUNITY flag and reloads page 1, replacing the list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Constant.NEED_FRESH_COMMUNITY = true;
                page = 1;
                isLoadMore = false;
                fetchData(mCommunityEntity.id, page, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The request sends the community id, page, pageSize and type "1". Whether the result replaces or extends the
     * list depends on isLoadMore when the call was made, not when the callback runs.
     */
    public void fetchData(final String id, final int page, final int pageSize) {
        // Copied now so that a later change to isLoadMore, such as a refresh started while this
        // request is pending, cannot alter how this response is merged.
        final boolean loadMore = isLoadMore;
        HttpManager.get("/community/getOtherMessage")
                .params("communityId", id)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("type", "1")
                .execute(new CustomCallBack<CommunityMessage>() {
                    @Override
                    public void onError(ApiException e) {
                        // If progressLayout is null, as after unbind, the error is ignored.
                        // Otherwise both pull indicators stop, and the error view offers a retry.
                        if (CommulityNotifyActy.this.progressLayout != null) {
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            CommulityNotifyActy.this.progressLayout.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry asks for the same page and pageSize as this
                                    // request, because these names refer to the method's
                                    // parameters. It reads isLoadMore again when it runs.
                                    fetchData(mCommunityEntity.id, page, pageSize);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(CommunityMessage communityMessages) {
                        mCommunityMessage = communityMessages;
                        // total drives the next onLoadMore check.
                        total = mCommunityMessage.totalCount;
                        if (!loadMore) {
                            mCommunityNotifyAdapter.reFreshItem(mCommunityMessage.result);
                        } else {
                            mCommunityNotifyAdapter.appendList(mCommunityMessage.result);
                        }
                        // The empty-state text depends on mIsManager: managers get a prompt
                        // pointing at the "+" button, and others get a plain notice.
                        if (mCommunityNotifyAdapter.getCount() > 0) {
                            CommulityNotifyActy.this.progressLayout.showContent();
                        } else if (mIsManager) {
                            CommulityNotifyActy.this.progressLayout.showEmpty("快快点击右上方\"+\"发个新贴吧");
                        } else {
                            CommulityNotifyActy.this.progressLayout.showEmpty("还没有内容发布");
                        }
                        // Both indicators are stopped, whichever gesture started the fetch.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                });

    }

    private class CommunityNotifyAdapter extends FLBaseAdapter<CommunityShareEntity> {

        /**
         * Keeps each row's expanded or collapsed state by list position, so ExpandableTextView
         * restores it when a recycled view is bound to that position again.
         */
        private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

        public CommunityNotifyAdapter(Context context) {
            super(context);
        }




        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when no view is offered for recycling. The holder is kept
            // on the view's tag for later reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.commnuty_notifylistitem,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommunityShareEntity item = (CommunityShareEntity) getItem(position);

            GlideUtils.getInstance(mContext).loadCircleImageView(item.imageUrl, holder.notifyAvatar);
            holder.notifyUserName.setText(item.nickName);
            try {
                // On ParseException the time text is cleared.
                holder.notifyTime.setText(item.getTimeFormat());
            } catch (ParseException e) {
                holder.notifyTime.setText("");
                e.printStackTrace();
            }
            holder.notifyTitle.setText(item.title);
            holder.expandableTextView.setText(item.content, mCollapsedStatus, position);

            // Each image's url is copied into a WeiboFileEntity, the type the nine-grid adapter
            // takes. A fresh adapter is built on every bind.
            List<WeiboFileEntity> weiboFiles = new ArrayList();
            for (CommunityFileEntity file : item.images) {
                WeiboFileEntity weiboFile = new WeiboFileEntity();
                weiboFile.imageUrl = file.url;
                weiboFiles.add(weiboFile);
            }
            final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), weiboFiles);
            holder.boxNinePhoto.setAdapter(mImageNineAdapter);
            holder.boxNinePhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // Here position is the tapped image's index in the grid, not the list row. The
                    // browser opens at that image within the adapter's image list.
                    ImageUtils.imageBrower(getContext(), position, mImageNineAdapter.getImageStrings());
                }
            });

            // Reset to GONE first, because a recycled row may still show the button from an
            // earlier item. The button is then shown for managers or when AccountCore allows
            // deleting that user's item.
            holder.tvDelete.setVisibility(View.GONE);
            if (mIsManager || AccountCore.checkDeleteAuthority(item.userId)) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            }
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommulityNotifyActy.this.mContext);

                    View view = View.inflate(CommulityNotifyActy.this.mContext, R.layout.home_page_item_delete_textview, null);
                    // Deleting needs confirmation; the negative button only closes the dialog.
                    builder.setTitle(R.string.friend_delete_title).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("请稍候");
                            mService.deleteItem(item.id).enqueue(new Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    // After a null check on mContext, the progress dialog is
                                    // removed before the result is examined.
                                    if (CommulityNotifyActy.this.mContext != null) {
                                        removeProgressDialog();
                                        // The delete counts as failed if the HTTP status is
                                        // unsuccessful, the body is missing, or the body's isValid
                                        // returns false.
                                        if (!response.isSuccessful() || response.body() == null || !response.body().isValid()) {
                                            showToast("删除失败");
                                            return;
                                        }
                                        showToast("删除成功");
                                        // Removes the row at the position captured when this row
                                        // was bound, then posts a community message update.
                                        mCommunityNotifyAdapter.removeList(position);
                                        Constant.postCommunityMessageUpdate();
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    if (CommulityNotifyActy.this.mContext != null) {
                                        removeProgressDialog();
                                        // Network or conversion failures end in a toast and leave
                                        // the list unchanged.
                                        showToast("网络异常,删除失败");
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

                }
            });

            return convertView;
        }
    }
}
