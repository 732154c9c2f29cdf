/*
 * Lists children fetched from bind/searchUnbindChildren.do in a vertical RecyclerView, inside a
 * LoadSir wrapper on the root layout that switches between loading, error and content states.
 * mList is the one shared list: each successful fetch clears and refills it and then builds a
 * fresh adapter over it. The adapter reports delete taps through clickDelete, which reads the
 * row's id from mList and calls bind/removeUnbindChild.do. A successful delete triggers the same
 * fetch again, so the screen follows the server's list.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.adapter.TransferHasMissedAdapter;
import com.fenvofen.managerstudent.parent.bean.TransferChildInfoBean;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

//已被抢的小孩详情页

public class HasMissedChildListActy extends AbActivity implements TransferHasMissedAdapter.onClickDelete {

    private Context mContext;
    private LoadService mBaseLoadService;
    private TransferHasMissedAdapter mAdapter;
    /**
     * Created once in onCreate and refilled in place; clickDelete indexes it with the adapter's
     * position, so the adapter must always be built over this same list.
     */
    private List<TransferChildInfoBean> mList;
    private RecyclerView mRv_hasmissedlist;
    private LinearLayout mRootview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_hasmissedchildlist);
        mContext = this;
        mRootview = (LinearLayout) findViewById(R.id.rootview);
        mRv_hasmissedlist = (RecyclerView) findViewById(R.id.rv_hasmissedlist);
        mList = new ArrayList<>();
        WindowsUtil.initDisplayDefaultTitle(this, R.string.sm_transfer_hasmissed_list);

        // Tapping the error state calls onReload, which shows the loading view and repeats the
        // fetch.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
        initData();
    }

    //判空 判异常
    private void initData() {
            HttpManager.get("bind/searchUnbindChildren.do")
                    .execute(new CustomCallBack<List<TransferChildInfoBean>>() {
                        @Override
                        public void onSuccess(List<TransferChildInfoBean> transferChildInfoBeans) {
                            // A null result leaves both the load state and the current rows
                            // unchanged, while an empty list shows success with no rows.
                            if (transferChildInfoBeans != null) {
                                if (mBaseLoadService != null) {
                                    mBaseLoadService.showSuccess();
                                }
                                mList.clear();
                                mList.addAll(transferChildInfoBeans);
                                // The layout manager and adapter are recreated on every successful
                                // fetch, including the one that follows a delete.
                                initAdapter();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (mBaseLoadService != null) {
                                // The error view's tap leads back to onReload, so a failed load
                                // can be retried from the screen.
                                mBaseLoadService.showCallback(ErrorCallback.class);
                            }
                            Logger.d("error:" + e.getMessage().toString());
                        }

                    });
    }

    private void initAdapter() {
        if (mList != null) {
            mRv_hasmissedlist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mAdapter = new TransferHasMissedAdapter(mContext, mList);
            // Routes the adapter's delete taps to clickDelete below.
            mAdapter.setListener(this);
            mRv_hasmissedlist.setAdapter(mAdapter);
        }
    }


    //点击删除这个已被别人抢了的孩子,先去服务器取消被抢记录
    @Override
    public void clickDelete(int pos) {
        // pos is the tapped row's index in mList; a row with an empty id gets a retry toast and no
        // request is sent.
        if (mList != null) {
            Logger.d("点击了移除:" + pos);
            TransferChildInfoBean transferChildInfoBean = mList.get(pos);
            String id = transferChildInfoBean.getId();
            if (TextUtils.isEmpty(id)) {
                showToast("数据异常,请重试...");
            }else{
                doDeleteTask(id);
            }
        }
    }

    /**
     * On success the server message is toasted and the whole list is fetched again, rather than
     * the row being dropped locally. On failure the error is toasted, and the row stays.
     */
    private void doDeleteTask(String id) {
        //然后去服务器删除这条记录
        HttpManager.get("bind/removeUnbindChild.do").params("unBindId",id)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showToast(s.toString());
                        initData();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d("error:"+e.getMessage());
                        showToast(e.getMessage());
                    }
                });

    }


}
