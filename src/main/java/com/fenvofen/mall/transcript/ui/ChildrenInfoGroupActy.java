/*
 * Lists the current user's children bound to a class and links to the add and edit screen.
 * getChildrenData fetches the list through MainService, keeps only entries with isBindCommunity 1
 * for the first RecyclerView, and rebuilds both adapters on each load. The title-bar add button
 * opens AddChildInfoActivity without extras, which means add mode, while the adapter's edit
 * callback passes the chosen bean, which means edit mode. Those screens set
 * Constant.TRANCRIPT_SET_REFRESH after changing data, and onResume then reloads the list once and
 * clears the flag.
 */
package com.fenvofen.mall.transcript.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.GroupTranSetAdapter;
import com.fenvofen.mall.transcript.bean.ChildInfoBean;
import com.fenvofen.mall.transcript.common.Constant;
import com.fenvofen.mall.transcript.uitls.MainService;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChildrenInfoGroupActy extends AbActivity implements GroupTranSetAdapter.SetItmeListener, GroupTranSetAdapter.SetDeleteListener {
    private List<ChildInfoBean> mData = new ArrayList<>();
    private List<ChildInfoBean> mControl = new ArrayList<>();
    /**
     * Given to the second adapter with type 2.
     */
    private List<ChildInfoBean> mOutControl = new ArrayList<>();
    private RecyclerView mRv_control;
    private RecyclerView mRv_outcontrol;
    private GroupTranSetAdapter mControlAdapter;
    private GroupTranSetAdapter OutControlAdapter;
    private static int CREATE_UNREAL_CHILD = 1077;
    private static int EDT_REAL_CHILD = 1078;
    private MainService mService;
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.transcript_acty_child_transcript_set);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "成绩单接收设置");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.transcript_ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddChildInfoActivity.class);
            }
        });
        mService = DataResource.createService(MainService.class);
        mRv_control = (RecyclerView) findViewById(R.id.rv_control_child);
        mRv_outcontrol = (RecyclerView) findViewById(R.id.rv_outcontrol_child);
        mRv_control.setNestedScrollingEnabled(false);
        mRv_outcontrol.setNestedScrollingEnabled(false);
        getChildrenData();
    }

    /**
     * synchronized covers only sending the request; the response arrives later through the
     * callback.
     */
    private synchronized void getChildrenData() {
        showProgressDialog("获取小孩数据...");
        Call<HttpResponse<List<ChildInfoBean>>> mCall = mService.getGroupBindChildrenListInSq();
        mCall.enqueue(new retrofit2.Callback<HttpResponse<List<ChildInfoBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                // An empty or invalid body is logged and the method returns, leaving the previous
                // lists and adapters in place.
                if (mContext != null) {
                    if (response.body() == null || !response.body().isValid()) {
                        Logger.d("get group bind children code 500 : " + response.body());
                        removeProgressDialog();
                        return;
                    }
                    mData.clear();
                    mControl.clear();
                    mOutControl.clear();
                    // Only children with isBindCommunity 1 are kept; for example, three entries
                    // flagged 1, 0, 1 give two rows.
                    for (ChildInfoBean it : response.body().message) {
                        if (it.getIsBindCommunity() == 1) {
                            mControl.add(it);
                        }
                    }
                    // Adapters are rebuilt in both branches, so an empty result still clears the
                    // list on screen; the empty case also shows a toast.
                    if (mControl.size() == 0) {
                        showToast("该社群未联接小孩");
                        initAdapter();
                    } else {
                        initAdapter();
                    }
                    removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                Logger.d("get group bind children fail t.message : " + t.getMessage());
                removeProgressDialog();
            }
        });
    }

    /**
     * Creates fresh adapters over the shared lists each time. Only the first adapter gets the edit
     * and delete listeners.
     */
    private void initAdapter() {
        mRv_control.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv_outcontrol.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mControlAdapter = new GroupTranSetAdapter(mControl, 1, mContext);
        OutControlAdapter = new GroupTranSetAdapter(mOutControl, 2, mContext);
        mControlAdapter.setItemListener(this);
        mControlAdapter.setDelListener(this);
        mRv_control.setAdapter(mControlAdapter);
        mRv_outcontrol.setAdapter(OutControlAdapter);
    }

    @Override
    public void sendItmePos(int pos) {
        Logger.d("点击修改: " + pos);
        if (mControl != null) {
            showBindDialog(EDT_REAL_CHILD, pos);
        }

    }

    private void showBindDialog(int type, int pos) {


    }

    @Override
    public void editTranscript(int pos, ChildInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        startActivity(AddChildInfoActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and is set by AddChildInfoActivity after a save or delete; clearing
        // it here means the list reloads only once per change.
        if (Constant.TRANCRIPT_SET_REFRESH) {
            getChildrenData();
            Constant.TRANCRIPT_SET_REFRESH = false;
        }
    }
}
