/*
 * Shows the parents linked to one child, whose id and name arrive as intent extras, and lets the
 * user manage them. Every onResume calls initData, which fetches the list and then sets the
 * LoadSir page state, the adapter rows, the new-applications banner and the title's right-hand
 * button. The role in that reply (mRole) decides which row controls the adapter draws and which
 * taps onItemChildClick acts on. Both delete paths ask for confirmation in a dialog and then call
 * doTask, which hits the delete endpoint and reloads the list when the reply text is non-empty.
 * The isRefresh flag stops repeated swipe gestures from starting another request while one is
 * still pending.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.managerstudent.newHomeManage.entry.HisParentEntry;
import com.fenvofen.utils.UserUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for row-child taps, pull-to-refresh and the new-applications
 * banner.
 */
public class HisParentActy extends AbActivity implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    @BindView(R2.id.tv_newmsg)
    TextView tv_newmsg;
    @BindView(R2.id.rl_newmsg)
    RelativeLayout rl_newmsg;
    @BindView(R2.id.root)
    LinearLayout root;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R2.id.rv_parent_list)
    RecyclerView mRvParentList;
    private HisParentAdapter mMAdpater;
    private LoadService mBaseLoadService;
    /**
     * Both come from the launching intent. The id goes with every list request, and both are
     * passed on to the transfer screen.
     */
    private String mSonId, mSonName;
    /**
     * Confirmation builder for deleting another parent. It is created on first use and kept for
     * later taps.
     */
    private AlertDialog.Builder mDialog;
    private Context mContext;
    /**
     * Self-removal dialog, built again on every request.
     */
    private AlertDialog mDelSelfDialog;
    private int isControl;
    /**
     * Role from the last successful list reply, 0 until one arrives. Value 1 enables deleting
     * other parents, the manage button and the banner; any other value limits the user to leaving
     * on their own row.
     */
    private int mRole;
    /**
     * True while a swipe-started reload is pending. Both request callbacks clear it through
     * setRefresh(false).
     */
    private Boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_his_parent);
        mContext = this;
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Fetching in onResume rather than onCreate reloads the list when returning from the
     * application or transfer screens, so changes made there show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Must run before the first initData, because it sets mSonId and registers mBaseLoadService,
     * which the request callbacks use.
     */
    private void initView() {
        mSonId = getIntent().getStringExtra("sonId");
        mSonName = getIntent().getStringExtra("sonName");
        isControl = getIntent().getIntExtra("isControl", -1);
        WindowsUtil.initDisplayDefaultTitle(this, "TA的家长");
        // Registering wraps root in LoadSir's status layer. Tapping the error or empty view shows
        // the loading view and repeats the request.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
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
        // The adapter starts empty and gets its rows only through setNewData in the success
        // callback.
        mMAdpater = new HisParentAdapter(new ArrayList<HisParentEntry.ParentInfo>());
        mRvParentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvParentList.setAdapter(mMAdpater);
        mMAdpater.setOnItemChildClickListener(this);
        mSwipe.setOnRefreshListener(this);
        rl_newmsg.setOnClickListener(this);
    }

    private void initData() {
        HttpManager.get("controlhome/getAllParentList.do")
                .params("sonId", mSonId)
                .execute(new CustomCallBack<HisParentEntry>() {
                    @Override
                    public void onError(ApiException e) {
                        // Clearing the refresh state first, in both callbacks, stops the spinner
                        // and re-enables swipe refresh whatever the outcome.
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
                    public void onSuccess(HisParentEntry hisParentEntry) {
                        setRefresh(false);
                        if (mContext == null || mBaseLoadService == null || hisParentEntry == null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            return;
                        }
                        final List<HisParentEntry.ParentInfo> hisParentEntryList = hisParentEntry.getList();
                        if (hisParentEntryList == null || hisParentEntryList.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mBaseLoadService.showSuccess();
                            // mRole is assigned before setNewData, so rows bound from the new data
                            // use the role from the same reply.
                            mRole = hisParentEntry.getRole();
                            mMAdpater.setNewData(hisParentEntryList);
                            // The banner appears only for role 1 with a positive pending count; a
                            // count of 3 gives the text for three new applications. Otherwise it
                            // is hidden.
                            if (hisParentEntry.getNumber() > 0 && mRole == 1) {
                                rl_newmsg.setVisibility(View.VISIBLE);
                                tv_newmsg.setText("有" + hisParentEntry.getNumber() + "个新的申请");
                            } else {
                                rl_newmsg.setVisibility(View.GONE);
                            }
                            // Collects every parent whose status is not 1, which is the status the
                            // adapter labels as the learning lead. For statuses [1, 0, 0] the list
                            // gets two entries. It is sent to the transfer screen as a
                            // Serializable extra.
                            final List<HisParentEntry.ParentInfo> newList = new ArrayList<>();
                            for (HisParentEntry.ParentInfo info : hisParentEntryList) {
                                if (info.getStatus() != 1) {
                                    newList.add(info);
                                }
                            }
                            // Only role 1 gets the manage button. Other roles clear the right-hand
                            // view, so a reload that changes the role also removes a button left
                            // from earlier.
                            if (mRole == 1) {
                                WindowsUtil.setDefaultTextRightView(HisParentActy.this, R.string.sm_manage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, TranferRightActy.class);
                                        intent.putExtra("sonId", mSonId);
                                        intent.putExtra("sonName", mSonName);
                                        intent.putExtra("parentList", (Serializable) newList);
                                        startActivityForResult(intent, 9010);
                                    }
                                });
                            } else {
                                getTitleBar().clearRightView();
                            }
                        }
                    }
                });
    }


    /**
     * These checks match what convert shows. The delete icon counts only on non-status-1 rows when
     * the role is 1. The title text counts only on non-status-1 rows for other roles, where it is
     * visible only on the user's own row. Taps on the status-1 label do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final HisParentEntry.ParentInfo data = (HisParentEntry.ParentInfo) baseQuickAdapter.getItem(i);
        if (view.getId() == R.id.iv_del_parent) {
            if (data.getStatus() != 1) {
                if (mRole == 1) {
                    doDeleteParentTask(data);
                }
            }
        } else if (view.getId() == R.id.tv_main_title) {
            if (data.getStatus() != 1) {
                if (mRole != 1) {
                    doDelSelfTask(data);
                }

            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. show() comes before the
     * window's setContentView so that the custom layout replaces the dialog's own content, and the
     * findViewById calls rely on that order.
     */
    private void doDelSelfTask(final HisParentEntry.ParentInfo data) {
        if (data != null) {
            mDelSelfDialog = new AlertDialog.Builder(mContext).create();
            mDelSelfDialog.setCancelable(false);
            mDelSelfDialog.show();
            Window win = mDelSelfDialog.getWindow();
            win.setContentView(R.layout.sm_dialog_delself);
            TextView btnNo = win.findViewById(R.id.dialog_back);
            TextView btnOk = win.findViewById(R.id.dialog_ok);
            TextView tv_des = win.findViewById(R.id.tv_des);
            // The string resource is a format pattern, and the child's name fills its placeholder.
            String stringTips = getResources().getString(R.string.sm_del_self_des1);
            String stringResult = String.format(stringTips, mSonName);
            tv_des.setText(stringResult);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelSelfDialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request starts, so the progress dialog
                    // from doTask is not shown behind it.
                    mDelSelfDialog.dismiss();
                    doTask(data);
                }
            });

        }
    }

    /**
     * After the first call, only the positive-button listener is replaced, so it captures the
     * newly tapped row. The title, message and cancel button from the first build are kept, and
     * each show() on the builder creates a new dialog.
     */
    private void doDeleteParentTask(final HisParentEntry.ParentInfo data) {
        if (data != null) {
            if (mDialog != null) {
                mDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doTask(data);
                            }
                        });
                mDialog.show();
            } else {
                mDialog = new AlertDialog.Builder(mContext);
                mDialog.setTitle("提 示");
                mDialog.setMessage("确认要删除该家长吗?");
                mDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doTask(data);
                            }
                        }).setNegativeButton("取消", null).show();
            }

        }
    }

    /**
     * Shared final step of both delete paths; it sends the entry's id. onStart shows the progress
     * dialog and both callbacks remove it. A non-empty reply is shown as the server's message and
     * the list reloads; an empty reply gets the network-error toast and no reload.
     */
    private void doTask(final HisParentEntry.ParentInfo data) {
        HttpManager.get("controlphone/deleteControlShareUser.do")
                .params("id", data.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (mContext != null) {
                            showToast("网络异常,请稍后再试");
                        }

                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        if (!TextUtils.isEmpty(s)) {
                            showToast(s);
                            initData();
                        } else {
                            showToast("网络异常,请稍后再试");
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请稍后...");
                    }
                });
    }

    /**
     * Ignored while a swipe reload is still pending, so repeated pulls do not start overlapping
     * requests.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    /**
     * Keeps the spinner and the isRefresh flag in step, since the flag alone gates onRefresh.
     */
    private void setRefresh(Boolean refresh) {
        mSwipe.setRefreshing(refresh);
        isRefresh = refresh;
    }

    /**
     * The banner opens the application list for this child.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_newmsg) {
            Intent intent = new Intent(mContext, ParentApplyActy.class);
            intent.putExtra("sonId", mSonId);
            startActivityForResult(intent, 9011);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. At density
        // 2.0, 12 dp gives 24.5, which becomes 24.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds each ParentInfo row, reading the activity's mRole to choose the control on the right.
     */
    private class HisParentAdapter extends BaseQuickAdapter<HisParentEntry.ParentInfo, BaseViewHolder> {

        public HisParentAdapter(@Nullable List<HisParentEntry.ParentInfo> data) {
            super(R.layout.sm_itme_parent_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HisParentEntry.ParentInfo parentInfo) {
            helper.setText(R.id.tv_parent_name, parentInfo.getCall());
            helper.setText(R.id.tv_parent_username, "用户名: " + parentInfo.getUserName());
            helper.setText(R.id.tv_parent_jxmid, "家校美ID: " + parentInfo.getJiaId());
            ImageView header = helper.getView(R.id.iv_parent_header);
            ImageView delete = helper.getView(R.id.iv_del_parent);
            TextView tv_main_title = helper.getView(R.id.tv_main_title);

            // Rows are recycled, so every branch sets both views' visibility. The status-1 branch
            // also removes any drawable left by an earlier exit row. Status 1 gives the orange
            // lead label. Role 1 gives the delete icon. Otherwise only the row whose userId
            // matches the signed-in user gets the grey exit label with a 12 dp icon.
            if (parentInfo.getStatus() == 1) {
                delete.setVisibility(View.GONE);
                tv_main_title.setVisibility(View.VISIBLE);
                tv_main_title.setText("学习负责人");
                tv_main_title.setTextColor(Color.parseColor("#ff7f31"));
                tv_main_title.setCompoundDrawables(null, null, null, null);
            } else if (parentInfo.getStatus() != 1 && mRole == 1) {
                delete.setVisibility(View.VISIBLE);
                tv_main_title.setVisibility(View.GONE);
            } else if (parentInfo.getStatus() != 1 && mRole != 1) {
                if (!TextUtils.isEmpty(UserUtils.getOwnUserId()) && UserUtils.getOwnUserId().equals(parentInfo.getUserId())) {
                    delete.setVisibility(View.GONE);
                    tv_main_title.setVisibility(View.VISIBLE);
                    tv_main_title.setText("退出管控");
                    tv_main_title.setTextColor(Color.parseColor("#A0A0A0"));
                    Drawable drawable1 = getResources().getDrawable(R.drawable.sm_ic_outctrl);
                    drawable1.setBounds(0, 0, dip2px(mContext, 12), dip2px(mContext, 12));
                    tv_main_title.setCompoundDrawables(drawable1, null, null, null);
                    tv_main_title.setCompoundDrawablePadding(10);
                } else {
                    delete.setVisibility(View.GONE);
                    tv_main_title.setVisibility(View.GONE);
                }
            }

            // Click listeners are added to both children on every row; onItemChildClick decides
            // whether a tap does anything.
            GlideUtils.getInstance(mContext).loadCircleImageView(parentInfo.getAvatar(), header);
            helper.addOnClickListener(R.id.iv_del_parent);
            helper.addOnClickListener(R.id.tv_main_title);
        }
    }
}
