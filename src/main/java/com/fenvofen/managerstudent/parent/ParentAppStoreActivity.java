/*
 * Shows a list of apps for the sonId passed in the starting intent and lets the user install or
 * uninstall each one through server requests. onCreate reads sonId and calls fetchAppList, which
 * sends sonId and the current keyword and either shows the empty view or rebuilds the RecyclerView
 * around the returned list. Tapping an item calls installAndUnstall, and on a non-empty reply it
 * calls fetchAppList again so the rows reflect the change. The search controls switch the header
 * between title mode and search mode and change the keyword that later fetches send. keyword,
 * sonId and mAppListBeen are shared by all of these paths.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.fenvofen.managerstudent.entity.AppListBean;
import com.fenvofen.managerstudent.parent.adapter.ParentAppListAdapter;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *   desc   :应用商店
 */

public class ParentAppStoreActivity extends AbActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields through ParentAppStoreActivity_ViewBinding,
     * which looks each one up by view id; they are null before binding and after unbind.
     */
    @BindView(R.color.jxm_content_grid_state_pressed)
    RecyclerView mXRecyclerView;
    @BindView(R.color.jxm_content_gray_normal)
    ImageView mTv_back;
    @BindView(R.color.transcript_light)
    TextView mTv_cancel1;//搜索取消按钮
    @BindView(R.color.transcript_dodgerblue)
    TextView mTv_sure;//完成按钮
    @BindView(R.color.transcript_new_content)
    EditText mEd_content;//搜索内容
    @BindView(R.color.transcript_new_txt)
    ImageView mTv_search;//搜索按钮
    @BindView(R.color.transcript_default_word)
    RelativeLayout mRl_search;//搜索区域布局
    @BindView(R.color.transcript_new_content1)
    TextView mTv_title;//标题
    /**
     * Layout shown only when a fetch returns zero apps, and hidden again when a later fetch
     * returns rows.
     */
    @BindView(R.color.transcript_orange)
    RelativeLayout mImg_no_content;

    /**
     * Starts empty, so the first fetch from onCreate sends an empty keyword; the done button sets
     * it and the cancel button resets it.
     */
    private String keyword = "";
    private boolean isClear=false;
    private Context mContext;
    /**
     * Stays empty only until onCreate runs; it becomes null if the intent has no "sonId" extra,
     * and fetchAppList then refuses to send.
     */
    private String sonId="";
    /**
     * Rows the adapter displays; a non-empty result replaces this reference, and the clear calls
     * empty whichever list is current.
     */
    private List<AppListBean> mAppListBeen=new ArrayList<>();
    /**
     * Null until the first non-empty result, which is why every notifyDataSetChanged call is
     * guarded.
     */
    private ParentAppListAdapter listAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding searches the window's decor
        // view for each id.
        setContentView(com.fenvofen.managerstudent.R.layout.sm_activity_app_store);
        ButterKnife.bind(this);
        mContext=this;
        // initView has to run after bind, since it attaches listeners to the bound views.
        initView();
        closeKeyBorad(mEd_content);//关闭键盘让他失去焦点
        sonId=getIntent().getStringExtra("sonId");
        fetchAppList();
    }

    /**
     * 获取app列表
     */
    private void fetchAppList() {
        // With no sonId there is nothing to query, so only a toast is shown and no request is
        // made.
        if(sonId==null || sonId.equals("")){
            showToast("获取相关信息失败");
            return;
        }
        // The progress dialog opens in onStart and is removed in both onError and onSuccess, so
        // each path closes it exactly once.
        HttpManager.get("controlphone/seacherParentAppList.do")
                .params("sonId",sonId)
                .params("keyword",keyword)
                .execute(new CustomCallBack<List<AppListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", e.getMessage());
                        removeProgressDialog();
                        showToast(e.getMessage());

                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                    @Override
                    public void onSuccess(List<AppListBean> appListBean) {
                        removeProgressDialog();
                        Log.d("error111", String.valueOf(appListBean));
                        // A null result keeps the current rows and empty-view state and only shows
                        // a toast.
                        if(appListBean==null || appListBean.equals("")){
                            showToast("服务器暂无相关数据");
                            return;
                        }
                        int size = appListBean.size();
                        // An empty result shows the empty view and clears the rows from the last
                        // non-empty result.
                        if(size==0){
                            mImg_no_content.setVisibility(View.VISIBLE);
                            mAppListBeen.clear();
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }else {
                            mImg_no_content.setVisibility(View.GONE);
                            // The returned list is kept by reference, so initRecyclew builds a new
                            // adapter around it instead of notifying the old one.
                            mAppListBeen=appListBean;//给数据集合添加数据
                            initRecyclew();
                        }
                    }
                });
    }

    /**
     * 搜索结果展示
     */
    private void initRecyclew() {
        // Each call builds a new layout manager and adapter and registers the click listener
        // again, so the listener always belongs to the current adapter.
        mXRecyclerView.removeAllViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new ParentAppListAdapter(mContext, mAppListBeen);
        mXRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnRecyclewItemClick(new ParentAppListAdapter.OnRecyclewClickListener() {

            /**
             * 点击方法
             * @param appid 查询指定的字段
             * @param state 1代表安装  3代表卸载
             */
            @Override
            public void onclick(String appid, int state) {
                // The item state maps to the request type: state 1 sends type 1 and state 3 sends
                // type 2, so tapping an item in state 3 posts type=2; any other state sends
                // nothing.
                if(state==1){//代表安装
                    installAndUnstall(appid,1);
                }else if(state==3){//代表卸载
                    installAndUnstall(appid,2);
                }
            }
        });
    }

    /**
     * 安装与卸载接口 要刷洗数据
     */

    private void installAndUnstall(String appid,int pos) {
        // pos is the type value the caller chose (1 or 2), sent together with sonId and appId.
        HttpManager.get("controlphone/addParentAppList")
                .params("sonId",sonId)
                .params("type",String.valueOf(pos))
                .params("appId",appid)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.d("===errorr", e.getMessage());
                        removeProgressDialog();
                        showToast("操作失败");
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                    @Override
                    public void onSuccess(String appListBean) {
                        removeProgressDialog();
                        Log.d("error111", String.valueOf(appListBean));
                        // A null or empty reply counts as failure, and the list is not refetched.
                        if(appListBean==null || appListBean.equals("")){
                            showToast("操作失败");
                            return;
                        }

                        // The reply text is shown as it is, then the list is reloaded with the
                        // current keyword so the tapped row shows its new state.
                        showToast(appListBean);
                        fetchAppList();
                    }
                });

    }
    private void initView() {
        //交互处理
        //1.搜索按钮
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTv_search is set VISIBLE and then GONE, and the later call wins, so it ends
                // hidden while the search area and done button show.
                mRl_search.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                mTv_sure.setVisibility(View.VISIBLE);

                mTv_title.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
            }
        });

        //2.左上角的返回按钮
        mTv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回给上一个页面
                Intent mIntent = new Intent();
                // The result intent carries no extras.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        //3.完成按钮
        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="";
                // The text is trimmed, so whitespace-only input counts as empty; keyword then
                // holds the empty string, which later refetches send.
                keyword=mEd_content.getText().toString().trim();
                if(keyword==null || keyword.equals("")){
                    showToast("请先输入关键字");
                    return;
                }
                closeKeyBorad(mEd_content);//关闭键盘让他失去焦点
                mRl_search.setVisibility(View.GONE);
                // mTv_search is set GONE and then VISIBLE, so it ends visible, along with the
                // title.
                mTv_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                // Old rows are cleared before the request so they don't show while it runs; if the
                // reply is null they stay cleared.
                mAppListBeen.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                fetchAppList();
            }
        });
        //结果区域的取消按钮
        mTv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches with an empty keyword and closes the search area.
                keyword="";
                // Clearing the field means the next search starts blank.
                mEd_content.setText("");
                mEd_content.setHint("应用名称");
                mRl_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                // Unlike the done button, this keeps the old rows on screen until the reply
                // arrives.
                fetchAppList();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back image: RESULT_OK with an empty intent, then
        // finish; super is called only for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回给上一个页面
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
