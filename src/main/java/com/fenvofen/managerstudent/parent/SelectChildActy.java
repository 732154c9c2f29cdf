/*
 * Loads the children bound to a community with a GET request, lists them for checking, and on the
 * title-bar right action POSTs the chosen user ids to transfer them. mList is the same list handed
 * to TransferSelectAdapter, so the select-all box and row callbacks only flip each bean's checked
 * flag and then call notifyDataSetChanged. LoadSir, registered on the root view, switches between
 * loading, empty, error and content states and reruns the fetch on reload. initview must run
 * before initData, because the fetch callbacks use mBaseLoadService, which initview creates.
 */
package com.fenvofen.managerstudent.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.adapter.TransferSelectAdapter;
import com.fenvofen.managerstudent.parent.bean.SelecChildBean;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class SelectChildActy extends AbActivity implements TransferSelectAdapter.onSelectedListener {

    private Context mContext;
    private RecyclerView mRvList;
    private CheckBox mCbAll;
    private List<SelecChildBean> mList;
    private TransferSelectAdapter mTransferSelectAdapter;
    private FrameLayout mRootview;
    private LoadService mBaseLoadService;
    private String mCommunityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_selectchild);
        mContext = this;
        // The community id goes into both the list fetch and the transfer request.
        mCommunityId = getIntent().getStringExtra("communityId");
        mList = new ArrayList<>();
        WindowsUtil.initDisplayDefaultTitle(this, R.string.sm_transfer_phone_control);
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after a successful, non-empty load, so tapping before
                // then does nothing.
                if (mTransferSelectAdapter == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                List<SelecChildBean> data = mTransferSelectAdapter.getData();
                if (data != null) {
                    for (SelecChildBean selecChildBean : data) {
                        Logger.d("id:" + selecChildBean.getUserId() + "是否选择:" + selecChildBean.isChecked());
                        // Only rows that are checked and have selectTransfer 0 are sent. For
                        // example, ids 3 (checked, 0), 5 (checked, 1) and 8 (checked, 0) build
                        // "3,8,".
                        if (selecChildBean.isChecked() && selecChildBean.getSelectTransfer() == 0) {
                            sb.append(selecChildBean.getUserId()).append(",");
                        }
                    }
                    Logger.d("要传入的userids:" + sb);
                    // The builder stays empty when no row qualifies, so nothing is sent and a
                    // toast is shown instead.
                    if (TextUtils.isEmpty(sb)) {
                        showToast("暂不能移交");
                    } else {
                        // Removes the trailing comma, turning "3,8," into "3,8" before the
                        // request.
                        sb.deleteCharAt(sb.length() - 1);
                        if (sb.length() != 0)
                            doSendTask(sb.toString());
                    }
                }
            }
        });
        initview();
        initData();
    }

    private void doSendTask(String result) {
        final AlertDialog mBuilder = new AlertDialog.Builder(mContext).create();
        Window win = mBuilder.getWindow();
        // The loading dialog cannot be dismissed by the user; both request callbacks dismiss it.
        mBuilder.setCancelable(false);
        mBuilder.show();
        // The custom loading layout is placed on the dialog's window after show().
        win.setContentView(R.layout.sm_dialog_tansfer_loading);
        PostRequest post = HttpManager.post("bind/selectUnbindChild.do").params("userIds", result).params("communityId", mCommunityId);
        post.execute(new CustomCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mBuilder.dismiss();
                showToast("操作成功");
                // On success the screen closes, so the caller sees the transfer as complete.
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // On failure the dialog is closed but the screen stays open, so the user can
                // change the selection and try again.
                mBuilder.dismiss();
                showToast("操作失败");
                Logger.d("选择移出失败:" + e.getMessage());
            }
        });
    }

    private void initview() {
        mRootview = (FrameLayout) findViewById(R.id.rootview);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mCbAll = (CheckBox) findViewById(R.id.cb_all_pick);
        // Wraps the root view so its content can be swapped for status screens; a reload shows the
        // loading state and repeats the fetch.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                initData();
            }
        });
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTransferSelectAdapter != null) {
                    // If every bean is already checked, all are cleared and the box is unchecked;
                    // otherwise all beans are checked.
                    boolean isAllPick = true;
                    for (SelecChildBean it : mList) {
                        if (!it.isChecked()) {
                            isAllPick = false;
                            break;
                        }
                    }
                    if (isAllPick) {
                        for (SelecChildBean it : mList) {
                            it.setChecked(false);
                        }
                        mCbAll.setChecked(false);
                    } else {
                        for (SelecChildBean it : mList) {
                            it.setChecked(true);
                        }
                    }
                    // Rows read their checked state from the shared beans, so a full refresh
                    // redraws every row.
                    mTransferSelectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData() {
        GetRequest get = HttpManager.get("bind/getCommunityBindList.do").params("communityId", mCommunityId);
        get.execute(new CustomCallBack<List<SelecChildBean>>() {
            @Override
            public void onSuccess(List<SelecChildBean> selecChildBeans) {
                // A null result changes nothing on screen, an empty list shows the empty state,
                // and a non-empty list replaces the contents and builds the adapter.
                if (selecChildBeans != null) {
                    if (selecChildBeans.size() == 0) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    } else {
                        // Clearing first keeps a reload from appending duplicates to the shared
                        // list.
                        mList.clear();
                        mList.addAll(selecChildBeans);
                        mBaseLoadService.showSuccess();
                        // A fresh adapter and layout manager are attached after each successful
                        // load.
                        initAdapter();
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.d("get my community failure, error: " + e.getMessage());
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }
        });
    }

    private void initAdapter() {
        if (mList != null) {
            mRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mTransferSelectAdapter = new TransferSelectAdapter(mContext, mList);
            mTransferSelectAdapter.setListener(this);
            mRvList.setAdapter(mTransferSelectAdapter);
        }
    }

    @Override
    public void setSelected(int pos, boolean ischeck) {
        Logger.d("点了:" + pos + ",是否选中:" + ischeck);
        if (mList != null) {
            if (mCbAll.isChecked()) {
                mCbAll.setChecked(false);
            }
            mList.get(pos).setChecked(ischeck);
            mTransferSelectAdapter.notifyDataSetChanged();
        }
    }
}
