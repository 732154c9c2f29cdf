/*
 * Lists the recorded replays of one lesson and logs the viewer into the replay SDK when one is
 * tapped. onCreate reads the replay id and lesson position from the intent and titles the page
 * from the position. It wraps the list in a LoadSir service and fetches the replay list, showing
 * loading, error, empty or success states through that service. Tapping an item's replay area
 * builds a ReplayLoginInfo from the item and starts DWLiveReplay login. ReplayActivity opens once
 * the login callback reports success.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.ReplayListAdapter;
import com.fenvofen.liveclass.bean.ReplayBean;
import com.fenvofen.liveclass.ccLive.ReplayActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class ReplayListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRv_detail;
    private TextView mTv_title;
    private ReplayListAdapter adapter;
    /**
     * Replay id from the "replay_id" extra, sent as the id parameter on every fetch, reloads
     * included.
     */
    private String id_2 = "";
    /**
     * Lesson index from the intent, -1 when absent. The parameter of the same name in
     * onItemChildClick shadows it.
     */
    private int position;
    private LoadService mBaseLoadService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_replay_list);
        // initView must run before the title is set and before LoadSir registration, since both
        // use views it finds.
        initView();
        id_2 = getIntent().getStringExtra("replay_id");
        position = getIntent().getIntExtra("position", -1);
        // position is zero-based, so index 0 is passed as 1 to numberToChinese. With no extra the
        // title is left as the layout sets it.
        if (position >= 0) {
            mTv_title.setText("第" + TimeUtils.numberToChinese(position + 1) + "课回放");
        }

        // Registered before the first fetch so both request callbacks can switch state through
        // mBaseLoadService. A reload first shows the loading state, then refetches the same id.
        mBaseLoadService = LoadSir.getDefault().register(mRv_detail, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        fetchData();
    }

    private void fetchData() {
        GetRequest request = HttpManager.get("excellentCourses/getBackList.do?").params("id", id_2);
        request.execute(new CustomCallBack<List<ReplayBean>>() {

            @Override
            public void onError(ApiException e) {
                mBaseLoadService.showCallback(ErrorCallback.class);
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<ReplayBean> result) {
                // A null or empty list shows the empty state and leaves the adapter's previous
                // data in place.
                if (result != null && result.size() > 0) {
                    mBaseLoadService.showCallback(SuccessCallback.class);
                    adapter.setNewData(result);
                } else {
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
            }
        });

    }

    private void initView() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mRv_detail = (RecyclerView) findViewById(R.id.recyclerView);
        mRv_detail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new ReplayListAdapter(new ArrayList<ReplayBean>());
        adapter.setOnItemChildClickListener(this);
        mRv_detail.setAdapter(adapter);

        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ReplayBean replayBean = (ReplayBean) adapter.getItem(position);
        // Only taps on the rl_replay child start a login; any other child click reaching this
        // listener does nothing.
        if (view.getId() == R.id.rl_replay) {
            haveClass(replayBean);
        }
    }

    private void haveClass(ReplayBean bean) {
        // The dialog stays up until one of the login callbacks below removes it.
        showProgressDialog(" 进入课堂中...");
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setLiveId(bean.getLiveId());
        replayLoginInfo.setRoomId(bean.getRoomId());
        replayLoginInfo.setUserId(bean.getUserId());
        // The item's own id is used as the record id, and its password as the viewer token.
        replayLoginInfo.setRecordId(bean.getId());
        replayLoginInfo.setViewerName(bean.getUserName());
        replayLoginInfo.setViewerToken(bean.getPassword());
        // Login parameters must be set before startLogin is called. On success ReplayActivity is
        // opened with no extras.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                showToast("进入课堂失败");
                removeProgressDialog();
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                removeProgressDialog();
                Intent intent = new Intent(mContext, ReplayActivity.class);
                startActivity(intent);
            }

        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }
}
