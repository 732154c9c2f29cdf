/*
 * Shows a list of children for one community, lets the user pick one and hands the pick back to
 * the calling screen in the "hwCommitName" extra. onCreate reads the community, contact and
 * preselected student ids from the launching intent. It then wires the toolbar, a load-state
 * wrapper around the list, pull-to-refresh and the adapter, and calls fetchData. fetchData loads
 * the list from the server, fills the adapter and reapplies the preselected child. Adding or
 * editing a child goes through AddChildActivity, and the list reloads when that screen returns
 * RESULT_OK. Back, toolbar navigation and the choose button each finish with RESULT_OK and the
 * adapter's current choice.
 */
package com.fenvofen.mall.homework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyHWChildCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.ChildAdapter;
import com.fenvofen.mall.homework.entity.HwCommitName;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * des:作业小助手-我的小孩
 */

public class MyChildrenActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private LoadService mBaseLoadService;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ChildAdapter adapter;
    /**
     * One request code is shared by the add and edit flows, so onActivityResult reloads the list
     * after either of them.
     */
    private final int REQUEST_ADD_CHILD = 1111;
    private Button chooseChild;
    private String communityId;//社区ID
    private String contactId;//关系(类型)
    private RelativeLayout bottomLl;
    /**
     * The preselected child id is reapplied to the adapter after every successful fetch. A refresh
     * therefore resets the highlight to this id, not to a child tapped since.
     */
    private String studentId;//选中的小孩


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_my_children);
        if (getIntent()==null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        // These extras use keys defined on NewUiCommitActivity, and communityId is passed on to
        // AddChildActivity for both adding and editing.
        communityId=getIntent().getStringExtra(NewUiCommitActivity.COMMUNITYID);
        contactId=getIntent().getStringExtra(NewUiCommitActivity.ID);
        studentId=getIntent().getStringExtra("studentId");


        Toolbar toolbar = initToolbar(R.id.toolbar, true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // An empty list still returns RESULT_OK, but with a null extra, so the caller has
                // to handle a missing child.
                if (adapter.getData().size()>0){
                    intent.putExtra("hwCommitName",(Parcelable)adapter.getChooseChild());
                }else {
                    intent.putExtra("hwCommitName",(Parcelable)null);
                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        ((TextView) getToolbar().findViewById(R.id.center_title)).setText("我的小孩");
        ImageView add = (ImageView) findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
        add.setImageResource(R.drawable.ic_add_white);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_children);
        bottomLl = (RelativeLayout) findViewById(R.id.bottom_ll);
        // LoadSir wraps the list so it can swap in loading, error or empty views. A retry from
        // those views shows the loading view first and then fetches again.
        mBaseLoadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        chooseChild = (Button) findViewById(R.id.choose_child);
        chooseChild.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts empty and is filled by fetchData; the inflated header sits above the
        // child rows.
        adapter = new ChildAdapter(new ArrayList<HwCommitName>());
        View view = getLayoutInflater().inflate(R.layout.hw_header_child, null);
        adapter.addHeaderView(view);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        fetchData();

    }

    /**
     * Uses the same result logic as the toolbar navigation click, so leaving by either route
     * returns the current choice.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        if (adapter.getData().size()>0){
            intent.putExtra("hwCommitName",(Parcelable)adapter.getChooseChild());
        }else {
            intent.putExtra("hwCommitName",(Parcelable)null);
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            Intent intent = new Intent(mContext, AddChildActivity.class);
            intent.putExtra(NewUiCommitActivity.COMMUNITYID,communityId);
            startActivityForResult(intent, REQUEST_ADD_CHILD);
        }else if (v.getId()==R.id.choose_child){
            Intent intent=new Intent();
            intent.putExtra("hwCommitName",(Parcelable)adapter.getChooseChild());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list as it is; only RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_CHILD) {
                fetchData();
            }
            
        }
    }

    /**
     * The query is scoped by communityId and contactId. Both callbacks stop the refresh spinner so
     * a pull-to-refresh always ends.
     */
    private void fetchData() {
        String url = "appOperation/getNewMyCommunityChildList.do";
        HttpManager.get(url)
                .params("communityId",communityId)
                .params("contactId",contactId)
                .execute(new CustomCallBack<List<HwCommitName>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.e("XXXXX", "queryName()...onError " + e.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(List<HwCommitName> hwCommitName) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A null or empty response shows the empty-children view and hides the
                        // bottom bar, which otherwise holds the selection controls.
                        if (hwCommitName != null && !hwCommitName.isEmpty()) {
                            bottomLl.setVisibility(View.VISIBLE);
                            mBaseLoadService.showSuccess();
                            adapter.setNewData(hwCommitName);
                            // The selection is set after setNewData, so the id is matched against
                            // the freshly loaded items.
                            adapter.setChooseChild(studentId);
                            adapter.notifyDataSetChanged();
                        } else {
                            mBaseLoadService.showCallback(EmptyHWChildCallback.class);
                            bottomLl.setVisibility(View.GONE);
                        }
                    }


                });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already turned the spinner on, so this normally refetches, and
        // fetchData turns the spinner off when the request ends.
        if (swipeRefreshLayout.isRefreshing()) {
            fetchData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Editing reuses AddChildActivity, passing the tapped entry and the isEditChild flag,
        // under the same request code as adding.
        if (view.getId() == R.id.edit_child_name) {
            Intent intent = new Intent(mContext, AddChildActivity.class);
            intent.putExtra(NewUiCommitActivity.COMMUNITYID,communityId);
            intent.putExtra("hwCommitName", (Parcelable) adapter.getData().get(position));
            intent.putExtra("isEditChild", true);
            startActivityForResult(intent, REQUEST_ADD_CHILD);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HwCommitName hwCommitName=(HwCommitName)adapter.getData().get(position);
            // The selection is stored by the child's userId, the same kind of id as studentId from
            // the intent, and the adapter uses it to mark the chosen row.
            this.adapter.setChooseChild(hwCommitName.getUserId());
    }





}
