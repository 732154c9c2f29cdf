/*
 * Lists the user's child accounts and lets the user switch each one's authorization on or off.
 * onCreate builds the RecyclerView and adapter, wraps the list in a LoadSir LoadService, then
 * loads the list. The service swaps in the loading, empty or error view, and tapping the error
 * view reloads. Tapping an item's switch sends the toggled status to the server and then reloads
 * the whole list.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.liveclass.adapter.ChildAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.AuthorityChild;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class AuthorizateActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener{

    private Context mContext;
    private TextView mTv_total;
    private RecyclerView mRv_detail;
    private ChildAdapter mAdapter;
    /**
     * Wraps mRv_detail; it is assigned in onCreate after initView, and every fetch callback uses
     * it to pick which state view shows.
     */
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_authorize_child);
        mContext = this;

        // initView must run before register, because LoadSir wraps mRv_detail, which initView
        // looks up.
        initView();

        mBaseLoadService = LoadSir.getDefault().register(mRv_detail, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows the loading view before refetching, so the error view is replaced while
                // the request runs.
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                fetch();
            }
        });

        fetch();
    }

    private void fetch() {
        HttpManager.get("excellentCourses/getMyRoleToSon.do?")
                .execute(new CustomCallBack<List<AuthorityChild>>(){
                    @Override
                    public void onError(ApiException e) {

                        // Any failure replaces the list with the error view, whose reload listener
                        // from onCreate retries.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null)
                            showShortToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<AuthorityChild> result) {

                        // A null or empty list shows the empty view; otherwise the adapter's data
                        // is replaced wholesale by the new list.
                        if (result != null && result.size() >0){
                            mBaseLoadService.showSuccess();
                            mAdapter.setNewData(result);
                        }else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }

                    }
                });
    }

    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRv_detail = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mAdapter = new ChildAdapter(new ArrayList<AuthorityChild>());
        mAdapter.setOnItemChildClickListener(this);
        mRv_detail.setAdapter(mAdapter);

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the switch child view acts; other child clicks are ignored.
        if (view.getId() == R.id.switch_authorize){
            AuthorityChild child = (AuthorityChild) adapter.getData().get(position);
            String sonId = child.getUserId();
            int status = child.getIsCheck();
            // Flips 1 to 0 and 0 to 1; any other value is sent unchanged, e.g. 2 stays 2.
            if (status == 1){
                status = 0;
            }else if (status == 0){
                status = 1;
            }

            // The server reply is shown as a toast, and the list is refetched so each row's data
            // matches the server.
            HttpManager.get("excellentCourses/updateMyRoleToSon.do?")
                    .params("status",String.valueOf(status))
                    .params("sonId",sonId)
                    .execute(new CustomCallBack<String>(){
                        @Override
                        public void onSuccess(String result) {
                            removeProgressDialog();
                            if (result != null)
                                showToast(result);
                            fetch();

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("加载中...");
                        }

                        @Override
                        public void onError(ApiException e) {
                            // A failed update also covers the list with the error view, so the
                            // user reloads from there.
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            removeProgressDialog();
                            if (e != null)
                                showToast(e.getMessage());
                        }
                    });

        }
    }
}
