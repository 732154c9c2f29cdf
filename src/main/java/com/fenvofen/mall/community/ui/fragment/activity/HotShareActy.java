/*
 * Shows a paged, pull-to-refresh list of shared posts fetched from /community/getOtherMessage.do
 * with type 3, and lets the user like, delete, pin or open each post. The fields page, pageSize,
 * total and isLoadMore are shared state. The pull listeners, onResume and onActivityResult set
 * them and call fetchData, whose callback reads isLoadMore to replace or append rows and records
 * total for the next load-more check. A user-role request runs at start and, when granted, adds an
 * add button and changes the empty hint. Rows come from the inner adapter, which sends the
 * per-post requests itself.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.text.TextUtils;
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
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityMessage;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.hot_share.ui.HotShareDetailActy;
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
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class HotShareActy extends BaseComnutyActy {
    /**
     * Request code for the add-post screen; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE = 101;
    private static final String TAG = "HotShareChildActy";
    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    private Context mContext;
    private MainService mService;
    /**
     * True while the current request is a load-more, so fetchData's callback appends instead of
     * replacing and its error path can roll page back.
     */
    public boolean isLoadMore;
    /**
     * 1-based page last requested; reset to 1 on every full reload.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * The server's totalCount from the latest successful page, compared with page * pageSize to
     * decide whether another page exists.
     */
    public int total = 0;
    CommunityHotShareAdapter mCommunityHotShareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_hotshare);
        // Binding must follow setAbContentView, since the binding looks the views up in the
        // window.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "火热分享");
        mService = DataResource.createService(MainService.class);
        mContext = this;
        //隐藏或者显示右上角图标
        judgeUserRole();
        // The loading view stays until fetchData's callback switches to content, empty or error.
        progressLayout.showLoading();
        mCommunityHotShareAdapter = new CommunityHotShareAdapter(this);
        mListView.setAdapter(mCommunityHotShareAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page and replaces the list.
                page = 1;
                isLoadMore = false;
                fetchData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Example: page 2, pageSize 10, total 25 gives 20 < 25, so page 3 is fetched; at
                // page 3, 30 < 25 fails and the footer just stops.
                if (page * pageSize < total) {
                    page++;
                    fetchData(page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        // Runs alongside judgeUserRole; hint is read only when this answer arrives.
        fetchData(page, pageSize);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 are shifted down by one, so position 1 opens item 0; position
                // 0 opens item 0 as well.
                int pos = position;
                if (pos > 0) {
                    pos = position - 1;
                }
                CommunityShareEntity entity = mCommunityHotShareAdapter.getItem(pos);
                Intent intent = new Intent(HotShareActy.this, HotShareDetailActy.class);
                intent.putExtra("detail_id", entity.id);
                intent.putExtra("forum_name", entity.communityName);
                intent.putExtra("Commnunity_id", entity.communityId);
                // The detail screen receives the manager flag as it stands at click time.
                intent.putExtra("is_manager", mIsManager);
                startActivity(intent);
            }
        });
    }

    private void judgeUserRole() {
        // The progress dialog covers the role check and is removed in both callbacks.
        showProgressDialog();
        mService.getUserRole()
                .enqueue(new retrofit2.Callback<HttpResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<Boolean>> call, Response<HttpResponse<Boolean>> response) {
                        if (response != null
                                && response.isSuccessful()
                                ) {
                            // Manager rights apply only when the body is valid and its message is
                            // true; any other successful answer leaves the screen as it is and the
                            // hint at its default.
                            if (response.body().isValid()
                                    && response.body().getMessage()
                                    ) {
                                onHasManagerRight();
                                // Replaces the empty-list text that fetchData shows when no posts
                                // come back.
                                hint = "快快点击右上方\"+\"发个新贴吧";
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

    @Override
    protected void onHasManagerRight() {
        // Puts an add icon at the right of the title bar.
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while logged out are ignored.
                if (!AccountCore.getInstance(HotShareActy.this).isLogin()) {
                    return;
                }
                Intent intent = new Intent(HotShareActy.this, HotShareAddActy.class);
                // The result returns through onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }
    /**
     * Empty-state text passed to progressLayout.showEmpty; judgeUserRole replaces it for managers.
     */
    String hint = "暂无内容";

    /**
     * Requests one page and, on success, replaces or appends rows depending on isLoadMore as it
     * stands when the answer arrives. The page and pageSize parameters shadow the fields, so the
     * callbacks use the values of this call.
     */
    public void fetchData(final int page, final int pageSize) {
        GetRequest request = HttpManager.get("/community/getOtherMessage.do").params("page", String.valueOf(page)).params("pageSize", String.valueOf(pageSize)).params("type", "3");
        request.execute(new CustomCallBack<CommunityMessage>() {
            @Override
            public void onError(ApiException e) {
                // All UI work is skipped once progressLayout is null.
                if (progressLayout != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A failed load-more with rows already shown keeps the list and steps page
                    // back; for example, a failed page 3 sets page to 2, so the next pull asks for
                    // page 3 again.
                    if (isLoadMore && mCommunityHotShareAdapter.getCount() > 0) {
                        HotShareActy.this.page = page - 1;
                        return;
                    }
                    // Otherwise the list is replaced by an error view whose retry repeats this
                    // same page and size.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchData(page, pageSize);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(CommunityMessage communityMessages) {
                if (communityMessages != null) {
                    // total updates on every success, refreshes included, so the load-more limit
                    // follows the server.
                    total = communityMessages.totalCount;
                    if (!isLoadMore) {
                        mCommunityHotShareAdapter.reFreshItem(communityMessages.result);
                    } else {
                        mCommunityHotShareAdapter.appendList(communityMessages.result);
                    }
                }
                // Chosen from the adapter count after the merge, so an empty refresh shows hint
                // while an empty appended page leaves existing rows visible.
                if (mCommunityHotShareAdapter.getCount() > 0) {
                    progressLayout.showContent();
                } else {
                    progressLayout.showEmpty(hint);
                }
                // Both the footer and header animations stop, whichever kind of load this was.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Raises the shared NEED_FRESH_COMMUNITY flag, then reloads from page 1 so the list
            // includes the result of the add screen.
            Constant.NEED_FRESH_COMMUNITY = true;
            try {
                page = 1;
                isLoadMore = false;
                fetchData(page, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A successful like in performClickZan sets this flag, and it is cleared here before
        // reloading, so each raised flag causes one reload from page 1.
        if (Constant.NEED_FRESH_LIST_FOR_ZAN) {
            Constant.NEED_FRESH_LIST_FOR_ZAN = false;
            page = 1;
            isLoadMore = false;
            fetchData(page, pageSize);
        }
    }

    /**
     * Binds each post to a hotshare_listitem row and sends like, delete and pin requests for it,
     * reading the activity's mIsManager and paging fields and calling fetchData.
     */
    private class CommunityHotShareAdapter extends FLBaseAdapter<CommunityShareEntity> {
        @Override
        public View getXView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused one
            // hands it back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.hotshare_listitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommunityShareEntity item = getItem(position);
            ImageLoader.getInstance().displayImage(
                    item.imageUrl,
                    holder.hotshare_avtar,
                    FLApplication.imageOptions
            );
            holder.hotshare_userName.setText(item.nickName);
            // A time that fails to parse leaves the field blank instead of keeping a recycled
            // row's old text.
            try {
                holder.hotshare_time.setText(item.getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.hotshare_time.setText("");
            }
            holder.hotshare_content.setText(item.content);
            holder.hotshare_title.setText(item.title);
            holder.mTv_forum_name.setText("来源于：" + item.communityName);
            // A fresh grid adapter per bind, kept final so the click listener below reads this
            // item's files.
            final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getBoxFileEntities());
            holder.hotshare_gv_photo.setAdapter(mImageNineAdapter);
            holder.hotshare_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int p, int type) {
                    // 0: image, 1: video
                    switch (type) {
                        // Type 0 opens the image browser at index p over all of the post's images.
                        case 0:
                            ImageUtils.imageBrower(getContext(), p, item.getAllImageList());
                            break;
                        // Type 1 plays the video of the grid entry at p; any other type is
                        // ignored.
                        case 1:
                            WeiboFileEntity en = mImageNineAdapter.getItem(p);
                            Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl", en.sourceUrl);
                            getContext().startActivity(intent);
                            break;
                    }
                }
            });
            // Only isZan 1 counts as liked; any other value shows the plain icon.
            if (item.isZan == 1) {
                holder.iv_star.setImageResource(R.drawable.zaned_small);
            } else {
                holder.iv_star.setImageResource(R.drawable.small_zan);
            }
            holder.tv_star_count.setText(String.valueOf(item.zanCount));
            // top 1 sets the unpin label and shows the pinned tag; any other value shows the pin
            // label and hides the tag.
            if (item.top == 1) {
                holder.tvStickTop.setText("取消置顶");
                holder.tvStickTopTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvStickTop.setText("置顶");
                holder.tvStickTopTag.setVisibility(View.GONE);
            }

            // Both buttons are hidden first because a recycled row may still show them from
            // another post. Delete is then shown for managers or when checkDeleteAuthority allows
            // the author's id, and pin only for managers.
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvStickTop.setVisibility(View.GONE);
            if (mIsManager || AccountCore.checkDeleteAuthority(item.userId)) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            }
            if (mIsManager) {
                holder.tvStickTop.setVisibility(View.VISIBLE);
            }
            // holder is assigned in two branches and so is not effectively final; the listener
            // needs this final copy.
            final ViewHolder finalHolder = holder;
            holder.ll_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickZan(item, finalHolder);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
                    // Nothing is sent until the positive button is pressed; cancel only closes the
                    // dialog.
                    builder.setTitle(R.string.friend_delete_title).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("请稍候");
                            HttpManager.get("/community/removeNewDetailById.do")
                                    .params("detailId", item.id)
                                    .execute(new CustomCallBack<String>() {
                                        @Override
                                        public void onError(ApiException e) {
                                            // The dialog and toast are skipped once mContext is
                                            // null.
                                            if (mContext != null) {
                                                removeProgressDialog();
                                                showToast("网络异常,删除失败");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (mContext != null) {
                                                if (mCommunityHotShareAdapter != null) {
                                                    removeProgressDialog();
                                                    showToast("删除成功");
                                                    // Removes the row of this item, looked up when the
                                                    // answer arrives, as the list may have been reloaded.
                                                    for (int i = 0; i < mCommunityHotShareAdapter.getCount(); i++) {
                                                        if (TextUtils.equals(mCommunityHotShareAdapter.getItem(i).id, item.id)) {
                                                            // If the post is no longer in the list nothing is
                                                            // removed, but the toast and the update post still
                                                            // happen.
                                                            mCommunityHotShareAdapter.removeList(i);
                                                            break;
                                                        }
                                                    }
                                                    Constant.postCommunityMessageUpdate();
                                                }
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
            holder.tvStickTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the pin: top 0 sends 1, and any other value sends 0.
                    int top = 0;
                    if (item.top == 0) {
                        top = 1;
                    }
                    HttpManager.get("/community/updateCommunityDetailTop.do")
                            .params("detailId", item.id)
                            .params("top", String.valueOf(top))
                            .execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    if (mContext != null) {
                                        showToast("网络异常置顶失败,请稍候重试");
                                    }
                                    Logger.d(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // Reloads page 1 instead of editing the row, so the pin label
                                    // and tag come from the server's data.
                                    page = 1;
                                    isLoadMore = false;
                                    fetchData(page, pageSize);
                                }
                            });
                }
            });
            return convertView;
        }

        /**
         * Sends a like or unlike for item and, on a valid answer, updates item's flag and count
         * and the given holder's icon and count.
         */
        private void performClickZan(final CommunityShareEntity item, final ViewHolder holder) {
            // One like request per row at a time; other rows stay tappable.
            if (!zanRequesting.add(item.id)) {
                return;
            }
            // isZan 0 sends a like; any other value sends an unlike.
            if (item.isZan == 0) {
                service.updateCommnunityZan(item.id, 1).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        // The id is released first in every callback, so the row can be tapped
                        // again whatever the outcome.
                        zanRequesting.remove(item.id);
                        if (response.isSuccessful()
                                && response.body()
                                .isValid()) {
                            item.isZan = 1;
                            // The count moves by one locally, for example 4 becomes 5, without
                            // reloading.
                            item.zanCount++;
                            holder.tv_star_count.setText(String.valueOf(item.zanCount));
                            holder.iv_star.setImageResource(R.drawable.zaned_small);
                            // Raises the flag that onResume checks, so the list reloads the next
                            // time this screen resumes.
                            Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        zanRequesting.remove(item.id);
                        showToast("网络异常,请稍候重试...");
                    }
                });
            } else {
                service.updateCommnunityZan(item.id, 0).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        zanRequesting.remove(item.id);
                        if (response.isSuccessful()
                                && response.body()
                                .isValid()) {
                            item.isZan = 0;
                            item.zanCount--;
                            holder.tv_star_count.setText(String.valueOf(item.zanCount));
                            holder.iv_star.setImageResource(R.drawable.small_zan);
                            // An unlike clears the flag, so a like followed by an unlike before
                            // resuming leaves no reload pending.
                            Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        zanRequesting.remove(item.id);
                        showToast("网络异常,请稍候重试...");
                    }
                });
            }
        }

        private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
        /**
         * Ids of posts with a like request in flight; used only by click handlers and Retrofit
         * callbacks, both on the main thread on Android.
         */
        private final Set<String> zanRequesting = new HashSet<>();
        /**
         * MainService instance that this adapter uses for like requests.
         */
        MainService service = DataResource.createService(MainService.class);

        public CommunityHotShareAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Row views filled by ButterKnife through HotShareActy$ViewHolder_ViewBinding; the fields are
     * package-private so that class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.hotshare_avtar)
        ImageView hotshare_avtar;

        @BindView(R.id.hotshare_userName)
        TextView hotshare_userName;
        @BindView(R.id.hotshare_time)
        TextView hotshare_time;
        @BindView(R.id.hotshare_content)
        TextView hotshare_content;

        @BindView(R.id.hot_share_title)
        TextView hotshare_title;

        @BindView(R.id.hotshare_gv_photo)
        BoxCommonImageLayout hotshare_gv_photo;
        @BindView(R.id.hot_share_forum_name)
        TextView mTv_forum_name;


        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.tv_home_page_stick_top)
        TextView tvStickTop;

        @BindView(R.id.tv_stick_top_tag)
        TextView tvStickTopTag;


        @BindView(R.id.tv_star_count)
        TextView tv_star_count;

        @BindView(R.id.iv_star)
        ImageView iv_star;

        @BindView(R.id.ll_star)
        LinearLayout ll_star;

        /**
         * Binding throws if the row layout lacks any bound id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
