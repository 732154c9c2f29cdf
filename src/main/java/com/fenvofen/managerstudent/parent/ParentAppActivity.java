/*
 * Shows a child's app list, grouped and expandable, for the id passed in the "sonId" extra.
 * onCreate binds the views, requests controlphone/getCommunityAppList.do, then wires the back
 * button. On success the groups go into a new ExpandableAdapter whose header taps toggle that
 * group open or closed. A progress dialog covers the request from its start until either outcome.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.fenvofen.managerstudent.parent.adapter.ExpandableAdapter;
import com.fenvofen.managerstudent.parent.bean.ScanAppListbean;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class ParentAppActivity extends AbActivity {


    /**
     * ButterKnife.bind fills this field and mRecyclerView through ParentAppActivity_ViewBinding,
     * which looks them up by R.id.ll_parent_back and R.id.rv_app_list.
     */
    @BindView(R.color.done_text_color)
    LinearLayout mImg_back;
    @BindView(com.fenvofen.managerstudent.R.color.image_color_text)
    RecyclerView mRecyclerView;
    private Context mContext;
    private String sonId = "";
    private ExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenvofen.managerstudent.R.layout.sm_activity_parent_app);
        // Must run before fecthAppList and initView, since both reach the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // A missing extra gives null, and the fetch then only shows a toast.
        sonId = getIntent().getStringExtra("sonId");

        //请求应用列表数据
        fecthAppList();

        initView();
        setViews();
    }

    /**
     * 获取应用列表
     */
    private void fecthAppList() {
        // With a null or empty id there is no request and no progress dialog, and the list stays
        // empty.
        if ((sonId == null || sonId.equals(""))) {
            showToast("获取孩子Id失败");
        } else {
            //请求列表接口
            HttpManager.get("controlphone/getCommunityAppList.do")
                    .params("sonId", sonId)
                    .execute(new CustomCallBack<List<ScanAppListbean>>() {

                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                            removeProgressDialog();
                        }

                        @Override
                        public void onSuccess(List<ScanAppListbean> gradeBean) {
                            // The dialog opened in onStart is removed on either outcome, here
                            // before the list is built.
                            removeProgressDialog();
                            initRecyclewView(gradeBean);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog();
                        }
                    });
        }
    }

    private void initRecyclewView(List<ScanAppListbean> gradeBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // A new adapter is created per successful fetch; groupPosition in the listener indexes the
        // groups it built from gradeBean.
        adapter = new ExpandableAdapter(mContext,gradeBean);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    private void setViews() {
    }

    private void initView() {
        // The back layout simply closes the screen.
        mImg_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
    }
}
