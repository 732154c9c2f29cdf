/*
 * Shows the apps linked to one contact, given by the contactId, name and type intent extras, and
 * lets the user remove an app by tapping its row. initData fetches the list with a GET request and
 * switches a LoadSir wrapper around the RecyclerView between the loading, empty, error and content
 * states; on success it builds a new adapter from the fresh list. A tap travels from the adapter
 * back to clickForEachPos, which sends the change request and, when that succeeds, calls initData
 * again. Pull-to-refresh and the LoadSir reload action both run initData as well.
 */
package com.fenvofen.appstore.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.adapter.ForEachAdapter;
import com.fenvofen.appstore.model.AppBean;
import com.fenvofen.appstore.model.ExperienceBean;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 查看全部应用界面
 */

public class ForEachActivity extends BaseActivity implements ForEachAdapter.onForEachOnClick
,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Relative endpoint that doInOrUnTask calls with contactId, type, appId and isCheck.
     */
    public String URL_IN_OR_UN = "controlphone/addNewAppToChildOrCommunity.do?";
    /**
     * Relative endpoint that returns the app list for a contactId and type; unlike URL_IN_OR_UN it
     * is static.
     */
    public static String URL_SINGLE_CHILD = "controlphone/getOneAppList.do?";

    private RecyclerView mRvAllApp;
    private ForEachAdapter mForEachAdapter;
    private TextView mTvTitle,mTvUninstall;
    private ImageView mIvBack;
    /**
     * List currently shown; the adapter is built on this same list, so tapped positions index into
     * it.
     */
    private List<AppBean> mData;
    private String mContactId;
    private String mName;
    /**
     * Type from the intent, -1 when the extra is absent; both requests send it as a string.
     */
    private int mType;
    private Context mContext;
    private SwipeRefreshLayout mSwipe;
    /**
     * LoadSir wrapper around mRvAllApp that swaps the list area for the loading, error or empty
     * layouts; the request callbacks use it to pick the state.
     */
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_foreach);
        mContext=this;

        mIvBack =  (ImageView) findViewById(R.id.header_iv_back);
        mTvTitle =  (TextView) findViewById(R.id.header_title);
        mTvUninstall =  (TextView) findViewById(R.id.header_uninstall);
        mTvUninstall.setVisibility(View.GONE);
        mRvAllApp =  (RecyclerView) findViewById(R.id.foreach_rv);
        //下拉刷新
        mSwipe= (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipe.setOnRefreshListener(this);

        // The extras are read before initView and initData because the title and both requests
        // depend on them.
        Intent intent = getIntent();
        mContactId= intent.getStringExtra("contactId");
        mName= intent.getStringExtra("name");
        mType= intent.getIntExtra("type",-1);

        Logger.d("contactId:"+mContactId+",mType:"+mType);
        initView();
        initData();

        //全局页面管理LoadSir 注册加载布局
        mBaseLoadService = LoadSir.getDefault().register(mRvAllApp, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                // Shows the loading layout while the retry runs, until the request callback picks
                // the next state.
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

    }


    private void initView() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing name extra shows the text null here, because Java string concatenation prints
        // a null reference that way.
        mTvTitle.setText(mName+"的应用");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvAllApp.setLayoutManager(linearLayoutManager);
    }



    private void initData() {
        HttpManager.get(URL_SINGLE_CHILD)
                .params("contactId",mContactId)
                .params("type", String.valueOf(mType))
                .execute(new CustomCallBack<List<AppBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the error layout covers the list, and its reload action
                        // retries through onReload; the refresh spinner is stopped in both
                        // outcomes.
                        mBaseLoadService.showCallback(ErrorCallback.class);
                        mSwipe.setRefreshing(false);
                        Logger.d(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(List<AppBean> appBeanList) {
                        mSwipe.setRefreshing(false);
                        // A null or empty result shows the empty layout and leaves mData and the
                        // previous adapter as they were.
                        if (appBeanList == null || appBeanList.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mBaseLoadService.showSuccess();
                            mData = new ArrayList<>();
                            // mData then refers to the list the server returned, and initAdapter
                            // binds a new adapter to it on each successful load.
                            mData = appBeanList;
                            initAdapter();
                        }

                    }
                });
    }

    private void initAdapter() {
        mForEachAdapter = new ForEachAdapter(mData,mContext);

        // Registers this activity so that taps on a row reach clickForEachPos.
        mForEachAdapter.setOnClick(this);

        mRvAllApp.setAdapter(mForEachAdapter);
    }

    @Override
    public void clickForEachPos(int position) {
        // Looks up the tapped app by adapter position, then sends its id together with this
        // screen's contact and type.
        AppBean appBean=mData.get(position);
        String appId = appBean.getId();
        doInOrUnTask(appId,mContactId,mType,position);
    }

    private void doInOrUnTask(String appId,String contactId,int type,int position) {
        // Every change request carries isCheck fixed at 1 along with the contact, type and app id.
        HttpManager.get(URL_IN_OR_UN)
                .params("contactId",contactId)
                .params("type", String.valueOf(type))
                .params("appId",appId)
                .params("isCheck",String.valueOf(1))
                .execute(new CustomCallBack<ExperienceBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure whose message contains the marker text opens the explanation
                        // dialog with check 1; any other failure, including a null exception or
                        // message, shows the short failure toast.
                        if(e!=null&&e.getMessage()!=null&&e.getMessage().contains("校管控")){
                            showAlertDialog(1);
                        }else{
                            SingleToast.shortToast("卸载应用失败");
                        }
                    }

                    @Override
                    public void onSuccess(ExperienceBean experienceBean) {
                        try {
                            // A positive score means points were earned: the toast shows the
                            // amount and the same value is stored as both forum experience and
                            // forum score; zero or less gives the plain success toast.
                            if (experienceBean.getScore() > 0) {
                                SingleToast.showExperienceToast(ForEachActivity.this, "操作成功，经验值/积分 + " + experienceBean.getScore());
                                UserUtils.setFourmExperience(experienceBean.getScore());
                                UserUtils.setFourmScore(experienceBean.getScore());
                            } else {
                                SingleToast.shortToast("卸载应用成功");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the bean still ends in the success
                            // toast, since the request itself succeeded.
                            e.printStackTrace();
                            SingleToast.shortToast("卸载应用成功");
                        }
                        // Reloads after every successful change so the list matches the server.
                        initData();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull gesture leaves the layout in refreshing state when this callback runs, so that
        // path reloads; the else branch only clears the indicator.
        if(mSwipe.isRefreshing()){
            initData();
        }else{
            mSwipe.setRefreshing(false);
        }
    }


    /**
     * 弹框提示
     * 1卸载 2推送
     */
    private void showAlertDialog(int check) {
        // The dialog is shown first and its window then gets the custom layout, which replaces the
        // standard alert content; the back button or the OK view closes it.
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.setCancelable(true);
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.appstore_dialog_cantpush);
        TextView tv = (TextView) win.findViewById(R.id.tv_1);
        //卸载app未经校管控软件
        if (check == 1) {
            tv.setText(R.string.appstore_activity_cantdel);
        } else if (check == 2) {//推送未上传到数据
            tv.setText(R.string.appstore_activity_cantpush);
        }

        win.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
}
