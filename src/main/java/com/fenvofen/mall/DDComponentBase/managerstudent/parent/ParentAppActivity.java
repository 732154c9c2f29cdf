/*
 * Lists the apps reported for one child, whose id arrives in the sonId extra, as an expandable
 * grouped list. onCreate binds views, starts the request and then wires the back control; the
 * adapter and list are built only when the request succeeds. A missing or empty id shows a toast
 * and loads nothing.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter.ExpandableAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.bean.ScanAppListbean;
import com.fenvofen.mall.R;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class ParentAppActivity extends AbActivity {
    private Context mContext;
    private String sonId = "";
    @BindView(R.id.rv_app_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_parent_back)
    LinearLayout mImg_back;
    /**
     * Assigned only in initRecyclewView, so it stays null until the first successful response.
     */
    private ExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_parent_app);
        // Binding must happen before initView, which sets a listener on mImg_back.
        ButterKnife.bind(this);
        mContext = this;
        // Null when the extra is absent; fecthAppList checks for both null and empty.
        sonId = getIntent().getStringExtra("sonId");
        fecthAppList();
        initView();
        setViews();
    }

    private void fecthAppList() {

        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子Id失败");
        } else {
            HttpManager.get("controlphone/getCommunityAppList.do").params("sonId", sonId).execute(new CustomCallBack<List<ScanAppListbean>>() {

                @Override
                public void onError(ApiException e) {
                    ParentAppActivity.this.showToast(e.getMessage());
                    removeProgressDialog();
                }

                @Override
                public void onSuccess(List<ScanAppListbean> gradeBean) {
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

    /**
     * Builds a new adapter for each successful response. Tapping a group header toggles that group
     * between expanded and collapsed, based on the adapter's own expansion state.
     */
    private void initRecyclewView(List<ScanAppListbean> gradeBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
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
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
