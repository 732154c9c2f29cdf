/*
 * Shows one of two screens chosen by the launching intent's "type" extra: an app detail screen
 * (APPINFO) that lets the user push an app to or remove it from children and classes, or an
 * uninstall overview (UNSTALL) that lists per-contact counts. onCreate binds the views and sends
 * the matching request, and onResume, the LoadSir reload button and each successful push or remove
 * call initData again. Each response is stored in a field, and initRv reads the lists and the
 * three role flags from it. initRvHeaderUi then uses those flags to choose, for the parent section
 * and the teacher section, between a list backed by the adapter for the current mode and a prompt
 * to bind, create, or contact. The adapters report taps back through the four click interfaces.
 */
package com.fenvofen.appstore.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.adapter.ParentAdapter;
import com.fenvofen.appstore.adapter.ParentCountAdapter;
import com.fenvofen.appstore.adapter.TeacherAdapter;
import com.fenvofen.appstore.adapter.TeacherCountAdapter;
import com.fenvofen.appstore.model.AppBean;
import com.fenvofen.appstore.model.AppDetailBean;
import com.fenvofen.appstore.model.ChildListBean;
import com.fenvofen.appstore.model.ClassListBean;
import com.fenvofen.appstore.model.ExperienceBean;
import com.fenvofen.appstore.model.FromParentCount;
import com.fenvofen.appstore.model.FromTeacherCount;
import com.fenvofen.appstore.model.UninstallAppBean;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DetailActivity extends BaseActivity implements ParentAdapter.onParentOnClick, TeacherAdapter.onTeacherOnClick,
        ParentCountAdapter.onParentItmeOnClick, TeacherCountAdapter.onTeacherItmeOnClick {
    /**
     * Mode values compared with the "type" intent extra. Any other value matches neither branch,
     * so no request is sent and neither section is filled in.
     */
    public static int UNSTALL = 1001;
    public static int APPINFO = 1002;
    /**
     * Request code for the QR scanner started from the parent section's bind button.
     * onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_QR = 0X115;
    private LoadService mBaseLoadService;
    private int mType;
    /**
     * Relative request paths passed to HttpManager.get. The query values are added later with
     * params().
     */
    public static String URL_UNSTALL_APPLIST = "controlphone/getUserSendAppList.do?";
    public static String URL_APP_DETAIL = "controlphone/selectOneAppFromOwen.do?";
    public static String URL_IN_OR_UN = "controlphone/addNewAppToChildOrCommunity.do?";
    private LinearLayout mLlInfo;
    private View mLine;
    private View mAppInfo;
    private ImageView mAppIcon;
    private TextView mAppName;
    private TextView mAppSize;
    private TextView mAppVersion;
    private TextView mAppDes;
    private View mParent;
    private RelativeLayout mRlParentUnbind;
    private TextView mTvParentUnbindMsg;
    private TextView mTvParent2Bind;
    private RecyclerView mRvParent;
    private TextView mTvParentTitle;
    private View mTeacher;
    private RelativeLayout mRlTeacherUnbind;
    private TextView mTvTeacherUnbindMsg;
    private TextView mTvTeacher2Bind;
    private RecyclerView mRvTeacher;
    private TextView mTvTeacherTitle;
    private TextView mTvTeacherContUs;
    private ImageView mIvTeacherArr;
    private ParentAdapter mParentAdapter;
    private TeacherAdapter mTeacherAdapter;
    /**
     * These two lists, and mAppDetailBean, are filled only in APPINFO mode. The two count lists
     * and mUninstallAppBean are filled only in UNSTALL mode. Click handlers index into the list
     * for their own mode.
     */
    private List<ChildListBean> mChildList;
    private List<ClassListBean> mCommunityList;
    private AppDetailBean mAppDetailBean;
    private UninstallAppBean mUninstallAppBean;
    private List<FromParentCount> mParentCounts;
    private List<FromTeacherCount> mTeacherCounts;
    private ParentCountAdapter mParentCountAdapter;
    private TeacherCountAdapter mTeacherCountAdapter;
    private String mAppId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_activity_detail);
        initToolbar(R.id.toolbar, true);
        // Read before initView and initData, because both branch on mType. A missing extra gives
        // 0, which matches no mode.
        mType = getIntent().getIntExtra("type", 0);
        mAppId = getIntent().getStringExtra("appId");
        initView();
        initData();
        // The LoadSir wrapper covers only the info container. A tap on its error or empty page
        // shows the loading state and sends the request for the current mode again.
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

    private void initView() {
        // The parent and teacher sections reuse one layout, so their children share ids. Each
        // lookup is scoped to mParent or mTeacher to get that section's own copy.
        mLlInfo = ((LinearLayout) findViewById(R.id.info));
        mLine = findViewById(R.id.line_appinfo);
        mAppInfo = findViewById(R.id.app_item_appinfo);
        mAppIcon = ((ImageView) findViewById(R.id.app_item_icon));
        mAppName = ((TextView) findViewById(R.id.app_item_name));
        mAppSize = ((TextView) findViewById(R.id.app_item_size));
        mAppVersion = ((TextView) findViewById(R.id.app_item_version));
        mAppDes = ((TextView) findViewById(R.id.item_appdes));
        mParent = findViewById(R.id.parent);
        mRlParentUnbind = ((RelativeLayout) mParent.findViewById(R.id.unbind));
        mTvParentUnbindMsg = (TextView) mParent.findViewById(R.id.unbind_msg);
        mTvParent2Bind = ((TextView) mParent.findViewById(R.id.tv_tobind));
        mRvParent = ((RecyclerView) mParent.findViewById(R.id.detail_rv_other));
        mTvParentTitle = ((TextView) mParent.findViewById(R.id.detail_tv_title));
        mTeacher = findViewById(R.id.teacher);
        mRlTeacherUnbind = ((RelativeLayout) mTeacher.findViewById(R.id.unbind));
        mTvTeacherUnbindMsg = (TextView) mTeacher.findViewById(R.id.unbind_msg);
        mTvTeacher2Bind = ((TextView) mTeacher.findViewById(R.id.tv_tobind));
        mRvTeacher = ((RecyclerView) mTeacher.findViewById(R.id.detail_rv_other));
        mTvTeacherTitle = ((TextView) mTeacher.findViewById(R.id.detail_tv_title));
        mTvTeacherContUs = ((TextView) mTeacher.findViewById(R.id.tv_tocontactus));
        mIvTeacherArr = ((ImageView) mTeacher.findViewById(R.id.arr));
        TextView center_title = ((TextView) mToolbar.findViewById(R.id.center_title));
        // The uninstall screen has no single app, so the app info block and its divider are
        // hidden.
        if (mType == UNSTALL) {
            mAppInfo.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            center_title.setText("卸载应用");
        }
        if (mType == APPINFO) {
            center_title.setText("应用详情");
        }
        mTvTeacherTitle.setText("我的班级");
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvParent.setLayoutManager(linearLayoutManager1);
        mRvTeacher.setLayoutManager(linearLayoutManager2);
        // Turning off nested scrolling lets both lists scroll with the surrounding page instead of
        // separately inside it.
        mRvParent.setNestedScrollingEnabled(false);
        mRvTeacher.setNestedScrollingEnabled(false);
    }

    /**
     * Sends one request for the current mode. An error shows the error page, a null body shows the
     * empty page, and any other body is stored before initRv builds the sections from it. Because
     * onResume also calls this method, the data is fetched again each time the screen returns to
     * the front.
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
                                mUninstallAppBean = new UninstallAppBean();
                                mUninstallAppBean = uninstallAppBean;
                                initRv();
                            }
                        }
                    });
        }
        if (mType == APPINFO) {
            // The detail request needs the "appId" extra from the launching intent. The same id is
            // sent again with every push or remove request.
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
                                AppBean appBean = appDetailBean.getApp();
                                initAppInfo(appBean);
                                initRv();
                            }
                        }
                    });
        }
    }

    /**
     * Loads the icon with Glide and fills the labels with the size and version values prefixed as
     * shown. A null or empty description is replaced with the placeholder text.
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
     * Copies the lists and the parent, certified and teacher flags from whichever response matches
     * the mode. All three flags stay false if the mode is neither value.
     */
    private void initRv() {
        boolean isParent = false;
        boolean isRen = false;
        boolean isTeacher = false;
        if (mType == APPINFO) {
            mChildList = mAppDetailBean.getChildList();
            mCommunityList = mAppDetailBean.getCommunityList();
            isParent = mAppDetailBean.isIsParent();
            isRen = mAppDetailBean.isIsRen();
            isTeacher = mAppDetailBean.isIsTeacher();
        }
        if (mType == UNSTALL) {
            mParentCounts = mUninstallAppBean.getChildList();
            mTeacherCounts = mUninstallAppBean.getCommunityList();
            isParent = mUninstallAppBean.isParent();
            isRen = mUninstallAppBean.isRen();
            isTeacher = mUninstallAppBean.isTeacher();
        }

        initRvHeaderUi(isParent, isRen, isTeacher);
    }

    /**
     * Decides what each section shows. The parent list appears only if the user is a parent and
     * the list for the mode has at least one entry. For example, isParent true with an empty child
     * list still shows the bind prompt. The teacher section has three states, checked in order: no
     * community, a community that is not certified, and a certified community.
     */
    private void initRvHeaderUi(boolean isParent, boolean isRen, boolean isTeacher) {
        boolean havaChild = true;
        // havaChild starts true, so it can only become false through the size check for the
        // current mode.
        if (mType == APPINFO && mChildList.size() == 0) {
            havaChild = false;
        } else if (mType == UNSTALL && mParentCounts.size() == 0) {
            havaChild = false;
        }
        if (isParent && havaChild) {//已创建家长班
            mRlParentUnbind.setVisibility(View.GONE);
            mRvParent.setVisibility(View.VISIBLE);
            initParrntAdapter();
        } else {//家长班暂未创建
            mRvParent.setVisibility(View.GONE);
            mTvParent2Bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for the camera permission when the button is tapped. The scanner opens
                    // only if the permission is granted, and its result comes back through
                    // onActivityResult with REQUEST_CODE_QR.
                    RxPermissions rxPermissions = new RxPermissions(DetailActivity.this);
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(mContext, CaptureActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_QR);
                                    } else {
                                        showToast("相机权限已被禁止，请开启");
                                    }
                                }
                            });
                }
            });
        }
        if (!isTeacher) {//还未创建社区
            mRvTeacher.setVisibility(View.GONE);
            mTvTeacherUnbindMsg.setText("您尚未创建社区");
            mTvTeacher2Bind.setText("前往创建");
            mTvTeacher2Bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes null as the second argument to the router's create-community screen.
                    RouterUtils.getInstance().intentCreateCommunityActivity(mContext, null);
                }
            });
        } else {//已创建社区，看是否认证
            // A user with a community that is not certified gets a contact button in place of the
            // bind button, and the arrow is hidden.
            if (!isRen) {//创建但没有认证
                mTvTeacher2Bind.setVisibility(View.GONE);
                mTvTeacherContUs.setVisibility(View.VISIBLE);
                mRvTeacher.setVisibility(View.GONE);
                mTvTeacherUnbindMsg.setText("您尚未认证");
                mIvTeacherArr.setVisibility(View.GONE);
                mTvTeacherContUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("联系我们");
                        // Opens the dialer with the number already filled in, through ACTION_DIAL.
                        // It does not place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + "4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            } else {//社区已经认证
                mTvTeacherContUs.setVisibility(View.GONE);
                mRlTeacherUnbind.setVisibility(View.GONE);
                mRvTeacher.setVisibility(View.VISIBLE);
                initTeacherAdapter();
            }
        }

    }

    /**
     * Chooses the adapter by mode. APPINFO uses ParentAdapter over the child list, and its taps
     * arrive at clickParentPos. Any other mode uses ParentCountAdapter over the count list, and
     * its taps arrive at clickParentCountPos.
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
     * Same choice as initParrntAdapter for the teacher section. TeacherAdapter taps go to
     * clickTeacherPos and TeacherCountAdapter taps go to clickTeacherCountPos.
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
     * Sends the push or remove request for one contact. isCheck is sent as given and also picks
     * the message: 1 shows the uninstall texts and 2 shows the push texts, while any other value
     * shows no message. All parameters are sent as strings.
     */
    private void doInOrUnTask(final int isCheck, String appId, String contactId, int type, final int position, int person) {
        HttpManager.get(URL_IN_OR_UN)
                .params("contactId", contactId)
                .params("type", String.valueOf(type))
                .params("appId", appId)
                .params("isCheck", String.valueOf(isCheck))
                .execute(new CustomCallBack<ExperienceBean>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger.d("应用推送失败:"+e.getMessage());
                        // An error message that contains the school-control phrase opens the
                        // explanatory dialog instead of the plain failure message.
                        if(e!=null&&e.getMessage()!=null &&e.getMessage().contains("校管控")){
                            showAlertDialog(isCheck);
                        }else{
                            if (isCheck == 1) {
                                SingleToast.shortToast("卸载应用失败");
                            } else if (isCheck == 2) {
                                SingleToast.shortToast("推送应用失败");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ExperienceBean s) {
                        try {
                            // A positive score shows the experience message with that number. For
                            // example, a score of 5 shows "+ 5", and 5 is passed to both UserUtils
                            // setters. A score of zero or less falls back to the plain success
                            // message.
                            if (s.getScore() > 0) {
                                SingleToast.showExperienceToast(DetailActivity.this, "操作成功，经验值/积分 + " + s.getScore());
                                UserUtils.setFourmExperience(s.getScore());
                                UserUtils.setFourmScore(s.getScore());
                            } else {
                                if (isCheck == 1) {
                                    SingleToast.shortToast("卸载应用成功");
                                } else if (isCheck == 2) {
                                    SingleToast.shortToast("推送应用成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isCheck == 1) {
                                SingleToast.shortToast("卸载应用成功");
                            } else if (isCheck == 2) {
                                SingleToast.shortToast("推送应用成功");
                            }
                        }

                        // Reloads the screen data so the lists show the server's state after the
                        // change.
                        initData();
                    }
                });
    }

    /**
     * Shows a dialog whose text depends on check: 1 uses the cannot-delete string and 2 uses the
     * cannot-push string. Any other value leaves the layout's default text.
     */
    private void showAlertDialog(int check) {
        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.setCancelable(true);
        // The dialog is shown before its window content is replaced. This way the custom layout
        // goes into a window that has already been created, and the OK button can be found in that
        // window.
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.appstore_dialog_cantpush);
        TextView tv = ((TextView) win.findViewById(R.id.tv_1));
        if (check == 1) {
            tv.setText(R.string.appstore_activity_cantdel);
        } else if (check == 2) {
            tv.setText(R.string.appstore_activity_cantpush);
        }
        win.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    @Override
    public void clickParentCountPos(int position) {
        Logger.d("家长区域点击了:" + position);
        FromParentCount parentCount = mParentCounts.get(position);
        String contactId = parentCount.getContactId();
        int type = parentCount.getType();
        String name = parentCount.getName();
        turnActivity(contactId, type, name);

    }

    @Override
    public void clickTeacherCountPos(int position) {
        Logger.d("老师区域点击了:" + position);
        FromTeacherCount teacherCount = mTeacherCounts.get(position);
        String contactId = teacherCount.getContactId();
        int type = teacherCount.getType();
        String name = teacherCount.getName();
        turnActivity(contactId, type, name);
    }

    /**
     * Opens ForEachActivity for one contact. The extras are keyed "contactId", "name" and "type".
     */
    private void turnActivity(String contactId, int type, String name) {
        Intent intent = new Intent(mContext, ForEachActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR:
                    RouterUtils.getInstance().dealQrResult(mContext, data);
                    break;
            }
        }
    }
}
