/*
 * Shows either one app's state for the user's children and communities (APPINFO mode) or, in
 * UNSTALL mode, the FromParentCount and FromTeacherCount entries of an UninstallAppBean; the
 * "type" intent extra picks the mode. onCreate reads the mode and app id, binds the views in
 * initView, and then initData fetches the bean for the mode. The success callback stores the bean.
 * initRv then pulls the two lists and the parent, certification and teacher flags out of it, and
 * initRvHeaderUi turns these into either a list with the matching adapter or a prompt panel for
 * each section. Item clicks come back through the four adapter callbacks. In APPINFO mode a click
 * sends a toggle request and refetches; in UNSTALL mode it opens ForEachActivity for that contact.
 */
package com.fenvofen.mall.DDComponentBase.appstore.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.mall.DDComponentBase.appstore.adapter.ParentAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.adapter.ParentCountAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.adapter.TeacherAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.adapter.TeacherCountAdapter;
import com.fenvofen.mall.DDComponentBase.appstore.model.AppBean;
import com.fenvofen.mall.DDComponentBase.appstore.model.AppDetailBean;
import com.fenvofen.mall.DDComponentBase.appstore.model.ChildListBean;
import com.fenvofen.mall.DDComponentBase.appstore.model.ClassListBean;
import com.fenvofen.mall.DDComponentBase.appstore.model.FromParentCount;
import com.fenvofen.mall.DDComponentBase.appstore.model.FromTeacherCount;
import com.fenvofen.mall.DDComponentBase.appstore.model.UninstallAppBean;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.callback.EmptyCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.ErrorCallback;
import com.fenvofen.mall.DDComponentBase.baseService.callback.LoadingCallback;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DetailActivity extends BaseActivity implements ParentAdapter.onParentOnClick,
        TeacherAdapter.onTeacherOnClick, ParentCountAdapter.onParentItmeOnClick, TeacherCountAdapter.onTeacherItmeOnClick {
    /**
     * Values of the "type" extra that select the screen mode. Any other value, including the
     * default 0, matches neither, so no title is set and initData sends no request.
     */
    public static int UNSTALL = 1001;//卸载应用
    public static int APPINFO = 1002;//应用详情

    /**
     * Relative request paths passed to HttpManager.get. The query parameters are attached with
     * params() at each call site.
     */
    public static String URL_UNSTALL_APPLIST = "controlphone/getUserSendAppList.do?";
    public static String URL_APP_DETAIL = "controlphone/selectOneAppFromOwen.do?";
    public static String URL_IN_OR_UN = "controlphone/addAppToChildOrCommunity.do?";

    /**
     * Mode copied from the intent in onCreate. Every branch in this class compares it against
     * UNSTALL or APPINFO.
     */
    private int mType;
    /**
     * APPINFO-mode lists, refreshed by initRv from mAppDetailBean. clickParentPos and
     * clickTeacherPos index into them by adapter position.
     */
    private List<ChildListBean> mChildList;
    private List<ClassListBean> mCommunityList;

    /**
     * Root of the parent section. The parent views below are looked up through this root, not
     * through the activity.
     */
    private View mParent;
    private RelativeLayout mRlParentUnbind;
    private TextView mTvParentUnbindMsg;
    private TextView mTvParent2Bind;
    private RecyclerView mRvParent;
    private View mTeacher;
    private RelativeLayout mRlTeacherUnbind;
    private TextView mTvTeacherUnbindMsg;
    private TextView mTvTeacher2Bind;
    private RecyclerView mRvTeacher;
    private ParentAdapter mParentAdapter;
    private TeacherAdapter mTeacherAdapter;
    /**
     * Sent as appId both when fetching the app details and when toggling the app for a contact.
     */
    private String mAppId;
    /**
     * Wraps mLlInfo so that it can switch between the loading, error, empty and content pages. It
     * is assigned in onCreate after the first initData call.
     */
    private LoadService mBaseLoadService;
    private LinearLayout mLlInfo;
    /**
     * Last response for each mode. initRv reads only the one that matches mType.
     */
    private AppDetailBean mAppDetailBean;
    private UninstallAppBean mUninstallAppBean;
    /**
     * UNSTALL-mode lists, taken from mUninstallAppBean. clickParentCountPos and
     * clickTeacherCountPos index into them.
     */
    private List<FromParentCount> mParentCounts;
    private List<FromTeacherCount> mTeacherCounts;
    private ParentCountAdapter mParentCountAdapter;
    private TeacherCountAdapter mTeacherCountAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_detail);

        mType = getIntent().getIntExtra("type", 0);
        // This is null when the extra is absent. It is only sent to the server in APPINFO mode.
        mAppId = getIntent().getStringExtra("appId");

        // The views must be bound before initData's callbacks fill them. Those callbacks also use
        // mBaseLoadService, which is assigned just below, so they rely on it being set by the time
        // the response arrives.
        initView();
        initData();

        //注册空界面
        mBaseLoadService = LoadSir.getDefault().register(mLlInfo, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

    }

    /**
     * Binds the header, the single-app block and both sections, then applies the mode-specific
     * title and visibility.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mTvTitle = (TextView) findViewById(R.id.header_title);
        mTvUninstall = (TextView) findViewById(R.id.header_uninstall);
        mLlInfo = (LinearLayout) findViewById(R.id.info);
        mAppInfo = findViewById(R.id.app_item_appinfo);
        mAppIcon = (ImageView) findViewById(R.id.app_item_icon);
        mAppName = (TextView) findViewById(R.id.app_item_name);
        mAppSize = (TextView) findViewById(R.id.app_item_size);
        mAppVersion = (TextView) findViewById(R.id.app_item_version);
        mAppDes = (TextView) findViewById(R.id.item_appdes);
        mLine = findViewById(R.id.line_appinfo);
        mParent = findViewById(R.id.parent);
        // Both sections contain the same view ids, so the lookups are scoped to mParent and
        // mTeacher. An activity-wide findViewById would return the first match for both sections.
        mRlParentUnbind = (RelativeLayout) (RelativeLayout) mParent.findViewById(R.id.unbind);
        mTvParentUnbindMsg = (TextView) (TextView) mParent.findViewById(R.id.unbind_msg);
        mTvParent2Bind = (TextView) (TextView) mParent.findViewById(R.id.tv_tobind);
        mRvParent = (RecyclerView) (RecyclerView) mParent.findViewById(R.id.detail_rv_other);
        mTvParentTitle = (TextView) (TextView) mParent.findViewById(R.id.detail_tv_title);
        mTeacher = findViewById(R.id.teacher);
        mRlTeacherUnbind = (RelativeLayout) (RelativeLayout) mTeacher.findViewById(R.id.unbind);
        mTvTeacherUnbindMsg = (TextView) (TextView) mTeacher.findViewById(R.id.unbind_msg);
        mTvTeacher2Bind = (TextView) (TextView) mTeacher.findViewById(R.id.tv_tobind);
        mRvTeacher = (RecyclerView) (RecyclerView) mTeacher.findViewById(R.id.detail_rv_other);
        mTvTeacherTitle = (TextView) (TextView) mTeacher.findViewById(R.id.detail_tv_title);
        mTvTeacherContUs = (TextView) (TextView) mTeacher.findViewById(R.id.tv_tocontactus);
        mIvTeacherArr = (ImageView) (ImageView) mTeacher.findViewById(R.id.arr);

        // The header uninstall action is hidden in both modes. UNSTALL mode also hides the
        // single-app block and its divider, because no single app is shown there.
        mTvUninstall.setVisibility(View.GONE);
        if (mType == UNSTALL) {
            mAppInfo.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mTvTitle.setText("卸载应用");
        }

        if (mType == APPINFO)
            mTvTitle.setText("应用详情");

        mTvTeacherTitle.setText("我的班级");

        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each RecyclerView gets its own LayoutManager, because a LayoutManager cannot be attached
        // to two RecyclerViews at once.
        LinearLayoutManager mManagerParent = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager mManagerTeacher = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvParent.setLayoutManager(mManagerParent);
        mRvTeacher.setLayoutManager(mManagerTeacher);

        // With nested scrolling off, the two lists do not run their own nested scroll, and the
        // page scrolls as one.
        mRvParent.setNestedScrollingEnabled(false);
        mRvTeacher.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches the bean for the current mode. A null body shows the empty page, an error shows the
     * error page, and a success stores the bean and rebuilds both sections. It is called from
     * onCreate, onResume, the reload listener and after each successful toggle, so the first
     * launch sends the request twice: once from onCreate and once from onResume.
     */
    private void initData() {
        if (mType == UNSTALL) {

            HttpManager.get(URL_UNSTALL_APPLIST)
                    .execute(new CustomCallBack<UninstallAppBean>() {
                        @Override
                        public void onError(ApiException e) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            Logger.d(e.getMessage().toString());
                        }

                        @Override
                        public void onSuccess(UninstallAppBean uninstallAppBean) {
                            if (uninstallAppBean == null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mBaseLoadService.showSuccess();

                                // initRv reads the stored field rather than the callback argument,
                                // so the field must be set before initRv runs.
                                mUninstallAppBean = new UninstallAppBean();
                                mUninstallAppBean = uninstallAppBean;
                                initRv();

                            }
                        }
                    });
        }

        if (mType == APPINFO) {
            HttpManager.get(URL_APP_DETAIL)
                    .params("appId", mAppId)
                    .execute(new CustomCallBack<AppDetailBean>() {
                        @Override
                        public void onError(ApiException e) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            Logger.d(e.getMessage().toString());
                        }

                        @Override
                        public void onSuccess(AppDetailBean appDetailBean) {
                            if (appDetailBean == null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mBaseLoadService.showSuccess();

                                mAppDetailBean = new AppDetailBean();
                                mAppDetailBean = appDetailBean;
                                // Only APPINFO mode has a single app, and its fields fill the
                                // header block before the lists are built.
                                AppBean appBean = appDetailBean.getApp();
                                initAppInfo(appBean);
                                initRv();
                            }
                        }
                    });
        }
    }

    /**
     * Fills the single-app block, prefixing the size and the version with their labels. A null or
     * empty description falls back to the placeholder: "" shows 暂无描述, while "abc" shows abc.
     */
    private void initAppInfo(AppBean appBean) {
        GlideUtils.getInstance(mContext).loadImageView(appBean.getLogo(), mAppIcon);
        mAppName.setText(appBean.getAppName());
        mAppSize.setText("大小: " + appBean.getSize());
        mAppVersion.setText("版本: " + appBean.getVersionName());
        String des;
        if (appBean.getDescription() == null || "".equals(appBean.getDescription())) {
            des = "暂无描述";
        } else {
            des = appBean.getDescription();
        }
        mAppDes.setText(des);
    }

    /**
     * The two mode beans expose the same two lists and three flags through different getters, so
     * this method copies them into fields and locals for initRvHeaderUi. The flags start false and
     * are overwritten only by the branch that matches mType.
     */
    private void initRv() {
        boolean isParent = false;
        boolean isRen = false;
        boolean isTeacher = false;

        if (mType == APPINFO) {
            //获取家长列表
            mChildList = mAppDetailBean.getChildList();
            //获取老师列表
            mCommunityList = mAppDetailBean.getCommunityList();

            //获取家长身份
            isParent = mAppDetailBean.isIsParent();
            //获取是否认证
            isRen = mAppDetailBean.isIsRen();
            //获取老师身份
            isTeacher = mAppDetailBean.isIsTeacher();
        }

        if (mType == UNSTALL) {
            //获取家长列表
            mParentCounts = mUninstallAppBean.getChildList();
            //获取老师列表
            mTeacherCounts = mUninstallAppBean.getCommunityList();

            //获取家长身份
            isParent = mUninstallAppBean.isParent();
            //获取是否认证
            isRen = mUninstallAppBean.isRen();
            //获取老师身份
            isTeacher = mUninstallAppBean.isTeacher();
        }


        initRvHeaderUi(isParent, isRen, isTeacher);


    }

    private void initRvHeaderUi(boolean isParent, boolean isRen, boolean isTeacher) {
        boolean havaChild = true;//是否有孩子记录
        // Only the list for the current mode is checked, because the other mode's list is never
        // loaded. Example: APPINFO mode with an empty mChildList makes havaChild false, so the
        // parent list stays hidden even when isParent is true.
        if (mType == APPINFO && mChildList.size() == 0) {
            havaChild = false;
        } else if (mType == UNSTALL && mParentCounts.size() == 0) {
            havaChild = false;

        }

        //家长 是否有家长身份且有孩子
        if (isParent && havaChild) {
            mRlParentUnbind.setVisibility(View.GONE);
            mRvParent.setVisibility(View.VISIBLE);
            initParrntAdapter();
        } else {
            // In this branch the unbind panel keeps whatever visibility it already has. Only the
            // list is hidden and the bind link is wired.
            mRvParent.setVisibility(View.GONE);
            mTvParent2Bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //绑定孩子
                    RxPermissions rxPermission = new RxPermissions(DetailActivity.this);
                    // The Boolean arrives once the user answers the prompt, or immediately if the
                    // permission is already granted. The scanner opens only when the permission is
                    // granted.
                    rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                startActivity(intent);
                            } else {// 没有获取到权限
                                Toast.makeText(DetailActivity.this, "相机权限已被禁止，请开启", Toast.LENGTH_LONG).show();
                            }
                            // The screen closes once the permission answer is handled. The scanner, if
                            // granted, opens on top of the previous screen.
                            finish();
                        }
                    });
                }
            });
        }

        //老师
        if (!isTeacher) {
            // Not a teacher: the panel text and the link switch to the create-community prompt,
            // and the list stays hidden.
            mRvTeacher.setVisibility(View.GONE);
            mTvTeacherUnbindMsg.setText("您尚未创建社区");
            mTvTeacher2Bind.setText("前往创建");
            mTvTeacher2Bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(CreateCommunityActivity.class);
                }
            });

        } else if (!isRen) {
            // A teacher who is not certified gets the contact link instead of the bind link and
            // arrow, and the list stays hidden.
            mTvTeacher2Bind.setVisibility(View.GONE);
            mTvTeacherContUs.setVisibility(View.VISIBLE);
            mRvTeacher.setVisibility(View.GONE);
            mTvTeacherUnbindMsg.setText("您尚未认证");
            mIvTeacherArr.setVisibility(View.GONE);


            mTvTeacherContUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast("联系我们");
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            // Only a certified teacher reaches this branch. The prompt panel and the contact link
            // are hidden and the community list is shown.
            mTvTeacherContUs.setVisibility(View.GONE);
            mRlTeacherUnbind.setVisibility(View.GONE);
            mRvTeacher.setVisibility(View.VISIBLE);

            initTeacherAdapter();
        }
    }

    /**
     * Chooses the adapter class by mode and registers this activity as its click listener. A new
     * adapter replaces the previous one on every refresh.
     */
    private void initParrntAdapter() {
        if (mType == APPINFO) {
            mParentAdapter = new ParentAdapter(mChildList, mContext, mType);
            mParentAdapter.setOnClick(this);
            mRvParent.setAdapter(mParentAdapter);

        } else {
            mParentCountAdapter = new ParentCountAdapter(mParentCounts, mContext);
            mParentCountAdapter.setOnClick(this);
            mRvParent.setAdapter(mParentCountAdapter);
        }
    }

    /**
     * Same choice by mode as for the parent list: APPINFO uses mCommunityList, and UNSTALL uses
     * mTeacherCounts.
     */
    private void initTeacherAdapter() {
        if (mType == APPINFO) {
            mTeacherAdapter = new TeacherAdapter(mCommunityList, mContext);
            mTeacherAdapter.setOnClick(this);
            mRvTeacher.setAdapter(mTeacherAdapter);
        } else {
            mTeacherCountAdapter = new TeacherCountAdapter(mTeacherCounts, mContext);
            mTeacherCountAdapter.setOnClick(this);
            mRvTeacher.setAdapter(mTeacherCountAdapter);
        }

    }

    @Override
    public void clickParentPos(int isCheck, int position) {
        Logger.d("家长点击了:" + position);
        // Reads the row from mChildList, which is filled only in APPINFO mode. It passes 1 as
        // person, where clickTeacherPos passes 2.
        ChildListBean childListBean = mChildList.get(position);
        String contactId = childListBean.getContactId();
        int type = childListBean.getType();
        doInOrUnTask(isCheck, mAppId, contactId, type, position, 1);
    }

    @Override
    public void clickTeacherPos(int isCheck, int position) {
        Logger.d("老师点击了:" + position);
        ClassListBean classListBean = mCommunityList.get(position);
        String contactId = classListBean.getContactId();
        int type = classListBean.getType();
        doInOrUnTask(isCheck, mAppId, contactId, type, position, 2);
    }

    /**
     * Sends contactId, type, appId and isCheck as string query parameters. On success the server's
     * message is shown as a toast and initData refetches, so the lists and check states are
     * rebuilt from the server rather than edited locally. On failure only a toast appears and the
     * lists stay as they were.
     */
    private void doInOrUnTask(int isCheck, String appId, String contactId, int type, int position, int person) {
        HttpManager.get(URL_IN_OR_UN)
                .params("contactId", contactId)
                .params("type", String.valueOf(type))
                .params("appId", appId)
                .params("isCheck", String.valueOf(isCheck))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.d("应用推送失败:" + e.getMessage().toString());
                        showToast("推送失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast(s);

                        initData();
                    }
                });
    }

    @Override
    public void clickParentCountPos(int position) {
        Logger.d("家长区域点击了:" + position);
        // UNSTALL-mode click: takes the entry from mParentCounts at the clicked position and opens
        // ForEachActivity for it.
        FromParentCount parentCount = mParentCounts.get(position);
        String contactId = parentCount.getContactId();
        int type = parentCount.getType();
        String name = parentCount.getName();
        turnActivity(contactId, type, name);

    }

    @Override
    public void clickTeacherCountPos(int position) {
        Logger.d("老师区域点击了:" + position);
        // UNSTALL-mode click on the teacher side: it reads mTeacherCounts and follows the same
        // path as the parent click.
        FromTeacherCount teacherCount = mTeacherCounts.get(position);
        String contactId = teacherCount.getContactId();
        int type = teacherCount.getType();
        String name = teacherCount.getName();
        turnActivity(contactId, type, name);
    }


    /**
     * Starts ForEachActivity with the extras keyed contactId, name and type.
     */
    private void turnActivity(String contactId, int type, String name) {
        Intent intent = new Intent(mContext, ForEachActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("name",name);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * View references bound in initView. They are declared here but used throughout the class.
     */
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvUninstall;
    private View mAppInfo;
    private ImageView mAppIcon;
    private TextView mAppName;
    private TextView mAppSize;
    private TextView mAppVersion;
    private TextView mAppDes;
    private TextView mTvParentTitle;
    private TextView mTvTeacherTitle;
    private TextView mTvTeacherContUs;
    private View mLine;
    private ImageView mIvTeacherArr;

    /**
     * Refetches whenever the screen comes back to the front, for example after the scanner, the
     * community screen or ForEachActivity closes, so both sections are rebuilt from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
