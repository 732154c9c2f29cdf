/*
 * Lists pending applications for control of one child, each with a user, id, avatar and reason,
 * and lets the user agree to or refuse each one. initData fetches the list in onCreate, on swipe
 * and on LoadSir reload, then switches between the loading, error, empty and content views. A
 * button tap goes through onItemChildClick to doRefuseOrAgreeTask. On success that row's status
 * becomes the chosen type, and convert swaps its buttons for a result label. Pressing back returns
 * RESULT_OK to the caller.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.managerstudent.newHomeManage.entry.ShareParentEntry;
import com.fenvofen.utils.CommonUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ParentApplyActy extends AbActivity implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R2.id.root)
    LinearLayout root;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R2.id.rv_parent_list)
    RecyclerView mRvParentList;
    private HisParentAdapter mMAdpater;
    private LoadService mBaseLoadService;
    private String mSonId;
    private Context mContext;
    private int mRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_parent_apply);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        // Unlike the parent list, this screen loads once on creation. Later loads come only from
        // swipe refresh or the LoadSir reload tap.
        initData();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "家长申请");
        // Tapping the error or empty view shows the loading view and fetches again.
        mBaseLoadService = LoadSir.getDefault().register(root, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.sm_swipe_orange));
        // Read here so it is set before the first initData call in onCreate.
        mSonId = getIntent().getStringExtra("sonId");
        mMAdpater = new HisParentAdapter(new ArrayList<ShareParentEntry>());
        mRvParentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds 4 dp of spacing between rows.
        mRvParentList.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 4)));
        mRvParentList.setAdapter(mMAdpater);
        mMAdpater.setOnItemChildClickListener(this);
        mSwipe.setOnRefreshListener(this);
    }

    /**
     * The reply is a plain list of entries, with no wrapper object.
     */
    private void initData() {
        HttpManager.get("controlhome/getAllShareList.do")
                .params("sonId", mSonId)
                .execute(new CustomCallBack<List<ShareParentEntry>>() {
                    @Override
                    public void onError(ApiException e) {
                        setRefresh(false);
                        if (mContext != null) {
                            if (mBaseLoadService != null) {
                                if (e != null) {
                                    mBaseLoadService.showCallback(ErrorCallback.class);
                                    Logger.d("e:" + e.getDisplayMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ShareParentEntry> data) {
                        // Stops the spinner and clears isRefresh before any view change, so swipe
                        // refresh works again after this reply.
                        setRefresh(false);
                        if (mContext == null || mBaseLoadService == null || data == null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            return;
                        }
                        // An empty reply shows the empty view; the adapter's previous rows stay in
                        // place behind it.
                        if (data.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mBaseLoadService.showSuccess();
                            mMAdpater.setNewData(data);
                        }
                    }
                });
    }


    /**
     * Type 2 refuses and type 1 agrees. convert reads these same codes as status, so the label
     * matches once the row is updated. The request is sent only when CommonUtils.isFastClick()
     * returns true.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final ShareParentEntry bean = (ShareParentEntry) baseQuickAdapter.getItem(i);

        if (view.getId() == R.id.bt_refuse) {
            if (CommonUtils.isFastClick()) {
                doRefuseOrAgreeTask(bean, 2, i);
            }
        } else if (view.getId() == R.id.btn_agree) {
            if (CommonUtils.isFastClick()) {
                doRefuseOrAgreeTask(bean, 1, i);
            }
        }
    }

    /**
     * The type is sent as a string along with the entry id. On error, a toast appears only when an
     * exception object is given, and the row stays as it was.
     */
    private void doRefuseOrAgreeTask(final ShareParentEntry bean, final int type, final int pos) {

        HttpManager.get("controlhome/agreeOrRefuse.do")
                .params("id", bean.getId())
                .params("type", String.valueOf(type))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            if (mContext != null) {
                                Toast.makeText(mContext, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    // Success updates the tapped row locally instead of reloading, and the reply
                    // body is not checked. The row is looked up by its entry in the current data
                    // list, since the list may have been reloaded after the tap.
                    @Override
                    public void onSuccess(String s) {
                        // indexOf matches with the entry's equals. A result of -1 means the tapped
                        // entry is no longer in the list, so nothing changes.
                        int idx = mMAdpater.getData().indexOf(bean);
                        if (idx < 0) {
                            return;
                        }
                        mMAdpater.getData().get(idx).setStatus(type);
                        // Rebinds only that row. convert then hides its buttons and shows the
                        // agreed or refused label.
                        mMAdpater.notifyItemChanged(idx);
                    }
                });


    }

    @Override
    public void onBackPressed() {
        // the result has to be set before finishing, otherwise it is not delivered
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * True while a swipe reload is pending; onRefresh ignores gestures until setRefresh(false)
     * runs in a callback.
     */
    private Boolean isRefresh = false;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    private void setRefresh(Boolean refresh) {
        mSwipe.setRefreshing(refresh);
        isRefresh = refresh;
    }

    /**
     * Private to this activity. It shares its name with the parent-list adapter but binds
     * ShareParentEntry rows.
     */
    private class HisParentAdapter extends BaseQuickAdapter<ShareParentEntry, BaseViewHolder> {

        public HisParentAdapter(@Nullable List<ShareParentEntry> data) {
            super(R.layout.sm_item_apply_parent_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareParentEntry item) {
            Button btn_agree = holder.getView(R.id.btn_agree);
            Button bt_refuse = holder.getView(R.id.bt_refuse);
            View line = holder.getView(R.id.line);
            TextView tv_approvedStatus = holder.getView(R.id.tv_approvedStatus);
            ImageView avatar = holder.getView(R.id.avatar);
            holder.setText(R.id.tv_userName, "用户名: " + item.getUserName());
            holder.setText(R.id.tv_jxmid, "家校美ID: " + item.getJiaId());
            holder.setText(R.id.tv_applymsg, "申请理由: " + item.getReason());
            GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);
            // Status 0 is pending and shows both buttons and the divider. Status 1 shows the
            // agreed label and status 2 the refused label. Any other status changes no visibility,
            // so a recycled row keeps what it last showed.
            if (item.getStatus() == 0) {
                btn_agree.setVisibility(View.VISIBLE);
                bt_refuse.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv_approvedStatus.setVisibility(View.GONE);

            } else if (item.getStatus() == 1) {
                btn_agree.setVisibility(View.GONE);
                bt_refuse.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tv_approvedStatus.setVisibility(View.VISIBLE);
                tv_approvedStatus.setText("已同意");
            } else if (item.getStatus() == 2) {
                btn_agree.setVisibility(View.GONE);
                bt_refuse.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tv_approvedStatus.setVisibility(View.VISIBLE);
                tv_approvedStatus.setText("已拒绝");
            }
            // Both buttons get listeners on every row, but they are hidden once a row is decided,
            // so only pending rows can be tapped.
            holder.addOnClickListener(R.id.btn_agree);
            holder.addOnClickListener(R.id.bt_refuse);
        }
    }
}
