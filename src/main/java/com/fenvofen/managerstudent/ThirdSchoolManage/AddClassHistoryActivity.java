/*
 * Loads the list of class join applications over HTTP and shows it in a vertical RecyclerView
 * through JoinCommunityHistoryAdapter. onCreate inflates the layout, wires the back button and
 * looks up the list view, then starts the request. The callback shows a progress dialog when the
 * request starts and removes it on both success and error. Rows are bound only when a non-empty
 * list arrives.
 */
package com.fenvofen.managerstudent.ThirdSchoolManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class AddClassHistoryActivity extends BaseActivity {

    private RecyclerView mRv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_add_class_history_main);
        // initView must run before fetchData so that mRv_detail is assigned before the success
        // callback sets its adapter.
        initView();
        fetchData();
    }

    private void fetchData() {
        HttpManager.get("controlschool/getApplyList.do")
                .execute(new CustomCallBack<List<ClassHistoryBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        // The dialog is dismissed on the error path as well, so a failed request
                        // does not leave it blocking the screen.
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(List<ClassHistoryBean> historyBeanList) {
                        removeProgressDialog();
                        // A null or empty result never gets an adapter, so the list stays blank
                        // and no message is shown.
                        if (historyBeanList != null && historyBeanList.size() > 0) {
                            initRecyclewView(historyBeanList);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("数据请求中...");
                    }
                });
    }

    private void initRecyclewView(List<ClassHistoryBean> historyBeanList) {
        JoinCommunityHistoryAdapter adapter = new JoinCommunityHistoryAdapter(this, historyBeanList);
        // The list scrolls vertically and is not reversed, so the first returned record appears at
        // the top.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mRv_detail.setAdapter(adapter);
    }

    private void initView() {
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
