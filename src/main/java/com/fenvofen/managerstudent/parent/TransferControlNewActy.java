/*
 * Lists the user's communities so control of a child can be handed over, and shows how many
 * children bind/searchUnbindChildren.do returns. Each onResume runs a chain: initData fetches the
 * communities, and a non-empty result calls getCountMissed. Only that second success shows the
 * content, fills the count text and builds the adapter in setView. LoadSir's LoadService wraps the
 * root layout and switches between loading, empty, error and success states at each step; tapping
 * the error or empty view reruns the chain. Tapping a community opens SelectChildActy with its id,
 * and tapping the count row opens HasMissedChildListActy when that list is not empty.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.adapter.TransferControlAdapter;
import com.fenvofen.managerstudent.parent.bean.CommunityEntity;
import com.fenvofen.managerstudent.parent.bean.TransferChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item-click interface through setListener and handles the count-row
 * click in onClick.
 */
public class TransferControlNewActy extends AbActivity implements TransferControlAdapter.onTransferItmeClik,
        View.OnClickListener {
    private RecyclerView mRv_childcommunity;
    /**
     * Cleared and refilled on each load and handed to the adapter in setView; setListener's
     * position indexes into it.
     */
    private List<CommunityEntity> mCommunityList;
    /**
     * Filled by getCountMissed and empty until that call succeeds, which makes onClick show a
     * toast.
     */
    private List<TransferChildInfoBean> mTransferChildInfoBeanList;
    private TransferControlAdapter mAdapter;
    private RelativeLayout mLl_hasMissed;
    private TextView mTv_countmissed;
    private LinearLayout mRootview;
    private Context mContext;
    private EbusinessService mService;
    /**
     * Switches the root layout between LoadSir callback states; it is set once in initview.
     */
    private LoadService mBaseLoadService;
    private static int REQUEST_HASMISSED = 1090;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_transfer_control_new);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, R.string.sm_transfer_phone_control);
        mService = DataResource.createService(EbusinessService.class);
        mCommunityList = new ArrayList<>();
        mTransferChildInfoBeanList = new ArrayList<>();
        initview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SelectChildActy or HasMissedChildListActy
        // reloads both lists.
        initData();   //获取我所有的社群列表
    }

    private void initview() {
        mRootview = (LinearLayout) findViewById(R.id.rootview);
        mLl_hasMissed = (RelativeLayout) findViewById(R.id.ll_missedchild);
        mRv_childcommunity = (RecyclerView) findViewById(R.id.rv_childcommunity);
        mTv_countmissed = (TextView) findViewById(R.id.tv_countmissed);
        // Registration happens in onCreate through initview, before the first onResume request, so
        // the callbacks below find it set.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //点击外侧布局,重新再加载数据
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }

                // The loading state is shown first, so it stays visible while both chained
                // requests run again.
                initData();

            }
        });
        mLl_hasMissed.setOnClickListener(this);
    }

    private void initData() {

        HttpManager.get("community/myCommunitys.do").execute(new CustomCallBack<List<CommunityEntity>>() {
            @Override
            public void onSuccess(List<CommunityEntity> communityEntities) {
                // A null list is logged and the error layout is shown.
                if (communityEntities != null) {

                    Logger.d("列表size:" + communityEntities.size());
                    // The same list object is kept and refilled, and this instance is the one
                    // setView gives to the adapter.
                    mCommunityList.clear();
                    mCommunityList.addAll(communityEntities);

                    // An empty community list stops the chain: the empty state and a toast are
                    // shown, and getCountMissed is not called.
                    if (mCommunityList.size() == 0) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }
                        showToast("您还未加入任何社群");
                    } else {
                        // Content stays hidden until this second request succeeds; if it fails,
                        // the error state is shown even though the communities loaded.
                        getCountMissed();
                    }


                } else {
                    Logger.d("get my community code 500, response: ");
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.d("get my community failure, t: " + e.getMessage());
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }

            }
        });

    }

    /**
     * 获取已经丢失的人数
     */
    private void getCountMissed() {

        HttpManager.get("bind/searchUnbindChildren.do").execute(new CustomCallBack<List<TransferChildInfoBean>>() {
            @Override
            public void onSuccess(List<TransferChildInfoBean> transferChildInfoBeans) {

                // Only this branch shows the content. A null list shows the empty state instead,
                // while an empty list still shows the content with a count of 0.
                if (transferChildInfoBeans != null) {

                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                    mTransferChildInfoBeanList.clear();
                    mTransferChildInfoBeanList.addAll(transferChildInfoBeans);
                    Logger.d("已移除人数:" + transferChildInfoBeans.size());
                    // Example: three returned children put 3 in the orange span between the two
                    // labels.
                    String count = "<font color = #0000000 > 已移出 </font>" +
                            "<font color = #ff7f31> " + transferChildInfoBeans.size() + " </font> 人";
                    mTv_countmissed.setText(Html.fromHtml(count));
                    // The children list is only counted here; the recycler shows communities only.
                    setView();
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }

                }
            }

            @Override
            public void onError(ApiException e) {

                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }
        });

    }

    /**
     * 请求成功后设置值
     */
    private void setView() {
        if (mCommunityList != null && mTransferChildInfoBeanList != null) {
            // A new layout manager and adapter replace the previous ones on every successful load.
            mRv_childcommunity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mAdapter = new TransferControlAdapter(mCommunityList, mContext);
            mAdapter.setItemClickListener(this);
            mRv_childcommunity.setAdapter(mAdapter);
        }

    }

    @Override
    public void setListener(int position) {
        if (mCommunityList != null) {
            // The position is used as an index into mCommunityList, the same list the adapter was
            // built from.
            CommunityEntity communityEntity = mCommunityList.get(position);
            String community_id = communityEntity.id;
            Log.d("接口,点了:", position + ",社群id:" + community_id);
            Intent intent = new Intent(mContext, SelectChildActy.class);
            // Only the community id is passed to the next screen.
            intent.putExtra("communityId", community_id);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_missedchild) {  //移出的人
            // An empty list, which includes the time before getCountMissed has succeeded, gives a
            // toast instead of opening the list screen; that screen receives no extras.
            if (mTransferChildInfoBeanList != null && mTransferChildInfoBeanList.size() == 0) {
                showToast("没有等待接收管控的孩子");
            } else {

                Intent intent = new Intent(mContext, HasMissedChildListActy.class);
                startActivity(intent);
            }
        }

    }
}
