/*
 * Drives the parent home screen for one bound child device. onResume calls checkBind, which loads
 * the bound children and keeps the current child if it is still listed or else picks the first.
 * getData then fetches that child's summary, and showView fills the counters and switches the
 * screen between controller and viewer layouts. Those callbacks set mId, isControl, usedTime,
 * exceptionState and loginType, and onClick reads them to build each intent. An empty bind list
 * leads to an unbind dialog whose only ways out are leaving or scanning a QR code, and the scan
 * result is passed to RouterUtils.
 */
package com.fenvofen.managerstudent.parent;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.MapShowActy;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.NewBindInfo;
import com.fenvofen.managerstudent.entity.PHomeInfo;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.fenvofen.managerstudent.view.BottomMenuFragment;
import com.fenvofen.managerstudent.view.MenuItem;
import com.fenvofen.managerstudent.view.MenuItemOnClickListener;
import com.fenvofen.service.RouterUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PhomeActy238 extends AbActivity implements View.OnClickListener {

    /**
     * Request code for the time-control and phone-book screens; onActivityResult has no case for
     * it, so their results fall into the default branch.
     */
    private static final int ACTIVITY_CODE = 500;

    private ImageView mIvBack;
    private TextView mTv_scan;
    private LinearLayout mLl_selectorchild;
    private TextView mTv_childname;
    private TextView mTv_canuseTime;
    private TextView mTv_phonecount;
    private TextView mTv_chat_count;
    private TextView mTv_classcount;
    private LinearLayout mLl_fcm;
    private LinearLayout mLl_aqdw;
    private LinearLayout mLl_qqdh;
    private LinearLayout mLl_ltjl;
    private LinearLayout mLl_bjsq;
    private LinearLayout mLl_mmcz;
    private LinearLayout mLl_exception;
    /**
     * User id of the selected child; empty until checkBind picks one, and onClick ignores every
     * entry except back while it is empty.
     */
    private String mId;
    private Context mContext;
    /**
     * Replaced by the server list in checkBind; openDialog builds its menu from it and the share
     * entry filters it.
     */
    private List<NewBindInfo> mBindInfos;
    private String BIND_URL = "bind/getNewBindDtos.do";
    private String mNickName;
    /**
     * Remaining time from the last summary (reTime); -1 until showView runs, and reset to -1 on
     * resume and on every child switch.
     */
    private int usedTime = -1;
    private int fcmUseTime = -1;
    public static final int REQUEST_CODE_QR = 27;
    public static final int REQUEST_EXCEPTION = 2127;
    /**
     * Status from the summary; the labels treat 1 as normal, 5 as not logged in and anything else
     * as a network fault, and -1 means not loaded yet.
     */
    private int exceptionState = -1;
    private LinearLayout mLl_child_account;
    private TextView mTvShare;

    /**
     * 1 when this parent controls the selected child; it chooses the summary endpoint, the labels
     * and whether sharing is shown.
     */
    private int isControl = -1;
    /**
     * From the summary: 1 shows the remaining-time line, 2 hides it, and any other value leaves
     * both views as they are.
     */
    private int loginType = -1;
    /**
     * Holds whichever dialog was shown last, unbind or exception, so onResume can dismiss it.
     */
    private AlertDialog mBuilder;
    private TextView mTvCzmm;
    private TextView mTvDesCzmm;
    private TextView tv_addqqhm;
    private TextView tv_setfcmtime;
    private View view1;
    private View view2;
    private View view3;
    /**
     * Set true in onCreate and cleared when ExceptionActy returns RESULT_OK.
     */
    private boolean isFirstShowException;
    private TextView mTv_exception_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_phome_238);
        mContext = this;
        isFirstShowException = true;
        // Starts empty rather than null, so the share filter and openDialog can iterate it before
        // the first response arrives.
        mBindInfos = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a dialog left from before the pause so it does not stack with a new one that
        // checkBind may open.
        if (mBuilder != null && mBuilder.isShowing()) mBuilder.dismiss();
        // Blocks the feature entries in onClick until a fresh summary has arrived.
        usedTime = -1;
        checkBind();
    }


    /**
     * Looks up views and registers this activity as their click listener; the exception banner is
     * not registered here, because showView and the exception dialog attach its listener once a
     * faulty status is known.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mTv_scan = (TextView) findViewById(R.id.tv_scan_bind);
        mLl_selectorchild = (LinearLayout) findViewById(R.id.ll_selector_child);
        mTv_childname = (TextView) findViewById(R.id.tv_childname);
        mTv_canuseTime = (TextView) findViewById(R.id.tv_canuseTime);
        mTv_phonecount = (TextView) findViewById(R.id.tv_phonecount);
        mTv_chat_count = (TextView) findViewById(R.id.tv_chat_count);
        mTv_classcount = (TextView) findViewById(R.id.tv_classcount);
        mLl_fcm = (LinearLayout) findViewById(R.id.ll_fcm);
        mLl_aqdw = (LinearLayout) findViewById(R.id.ll_aqdw);
        mLl_qqdh = (LinearLayout) findViewById(R.id.ll_qqdh);
        mLl_ltjl = (LinearLayout) findViewById(R.id.ll_ltjl);
        mLl_bjsq = (LinearLayout) findViewById(R.id.ll_bjsq);
        mLl_mmcz = (LinearLayout) findViewById(R.id.ll_mmcz);
        mLl_mmcz = (LinearLayout) findViewById(R.id.ll_mmcz);
        mLl_exception = (LinearLayout) findViewById(R.id.ll_phoneexception);
        mTv_exception_des = (TextView) findViewById(R.id.tv_exception_des);

        mLl_child_account = (LinearLayout) findViewById(R.id.ll_child_account);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvCzmm = (TextView) findViewById(R.id.tv_czmm);
        mTvDesCzmm = (TextView) findViewById(R.id.tv_des_czmm);
        tv_addqqhm = (TextView) findViewById(R.id.tv_addqqhm);
        tv_setfcmtime = (TextView) findViewById(R.id.tv_setfcmtime);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        mIvBack.setOnClickListener(this);
        mTv_scan.setOnClickListener(this);
        mLl_selectorchild.setOnClickListener(this);
        mLl_fcm.setOnClickListener(this);
        mLl_aqdw.setOnClickListener(this);
        mLl_qqdh.setOnClickListener(this);
        mLl_ltjl.setOnClickListener(this);
        mLl_bjsq.setOnClickListener(this);
        mLl_child_account.setOnClickListener(this);
        mLl_mmcz.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No entry other than the back arrow reacts until a child is selected and its summary has
        // loaded. -1 in usedTime means nothing has loaded yet.
        if (v.getId() != R.id.header_iv_back && (TextUtils.isEmpty(mId) || usedTime == -1)) return;
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.header_iv_back) {
            finish();
        } else if (id == R.id.tv_scan_bind) {
            scanQr();
        } else if (id == R.id.ll_child_account) {//子账户
            intent.setClass(mContext, ChildAccountActy.class);
            intent.putExtra("sonId", mId);
            startActivity(intent);
        } else if (id == R.id.ll_selector_child) {
            openDialog();
        } else if (id == R.id.ll_fcm) {//FCM管理
            intent.setClass(mContext, FcmActyNew.class);
            intent.putExtra("usedtime", usedTime);
            intent.putExtra("fcmUseTime", fcmUseTime);
            intent.putExtra("sonId", mId);
            intent.putExtra("isControl", isControl);
            intent.putExtra("loginType", loginType);
            startActivityForResult(intent, ACTIVITY_CODE);
        } else if (id == R.id.ll_qqdh) {//亲情电话
            intent.setClass(mContext, TelephotoBookActivity.class);
            intent.putExtra("sonId", mId);
            intent.putExtra("isControl", isControl);
            startActivityForResult(intent, ACTIVITY_CODE);
        } else if (id == R.id.ll_aqdw) {//安全定位
            intent.setClass(mContext, MapShowActy.class);
            intent.putExtra("sonId", mId);
            intent.putExtra("userName", mNickName);
            intent.putExtra("isControl", isControl);
            startActivity(intent);
        } else if (id == R.id.ll_ltjl) {//聊天记录
            intent.setClass(mContext, StuChatListActy.class);
            intent.putExtra("userId", mId);
            intent.putExtra("isControl", isControl);
            intent.putExtra("page", 1);
            intent.putExtra("pageSize", 20);
            startActivity(intent);
        } else if (id == R.id.ll_bjsq) {//班级社区
            startActivity(new Intent(mContext, CommunityListActy.class).putExtra("userId", mId).putExtra("isControl", isControl));
        } else if (id == R.id.ll_mmcz) {//控制者:密码重置;非控制者:查看异常状态
            // Controllers get password reset; viewers get the status screen only for a faulty
            // status. For example, status 3 opens ExceptionActy, while status 1 or 5 does nothing.
            if (isControl == 1) {
                startActivity(new Intent(mContext, ChildFindPwdActivity.class).putExtra("userId", mId));
                return;
            }
            if (isControl != 1) {
                //状态不正常的时候
                if (exceptionState != 1 && exceptionState != 5) {
                    startActivityForResult(new Intent(mContext, ExceptionActy.class).putExtra("status", exceptionState), REQUEST_EXCEPTION);
                }
            }
        } else if (id == R.id.tv_share) {//孩子分享(创建新界面列出可控制的孩子以供分享)
            // The share text is hidden for children this parent does not control, so a click on it
            // while hidden is ignored.
            if (mTvShare.getVisibility() != View.VISIBLE)
                return;
            if (mBindInfos == null || mBindInfos.size() == 0)
                return;
            // Passes only the controlled children; with three bound children flagged 1, 0 and 1,
            // two are sent. The cast holds because data is created as an ArrayList.
            List<NewBindInfo> data = new ArrayList<NewBindInfo>();
            for (NewBindInfo info : mBindInfos) {
                if (info.getIsControl() == 1) {
                    data.add(info);
                }
            }
            startActivity(new Intent(mContext, ShareControlActy.class).putParcelableArrayListExtra("childList", (ArrayList<? extends Parcelable>) data).putExtra("userId", mId));
        }
    }

    private void checkBind() {
        // The progress dialog covers only the bind request; getData runs without one.
        showProgressDialog();
        HttpManager.post(BIND_URL)
            .execute(new CustomCallBack<List<NewBindInfo>>() {
                @Override
                public void onError(ApiException e) {
                    removeProgressDialog();
                    Logger.d(e.getMessage());
                    showToast("网络异常，请稍后重试");
                }

                @Override
                public void onSuccess(List<NewBindInfo> list) {
                    removeProgressDialog();
                    if (list != null && list.size() != 0) {
                        mBindInfos.clear();
                        mBindInfos = list;
                        boolean flag = false;
                        // If the selected child is still bound, the selection is kept and its
                        // control flag, name and summary are refreshed.
                        for (NewBindInfo bindInfo : mBindInfos) {
                            if (!TextUtils.isEmpty(mId) && bindInfo.getUserId()
                                .equals(mId)) {
                                Logger.d("存在这个孩子,:" + mId + ",flag:" + flag);
                                isControl = bindInfo.getIsControl();
                                mTv_childname.setText(bindInfo.getNickName());
                                getData(mId);
                                flag = true;
                            }
                        }
                        // When there was no selection yet or the child is no longer bound, the
                        // first child is chosen; a null nickname becomes "", and the name is shown
                        // through Html.fromHtml.
                        if (!flag) {
                            NewBindInfo firstChild = mBindInfos.get(0);
                            mNickName = firstChild.getNickName();
                            String name = "";
                            if (!TextUtils.isEmpty(mNickName)) {
                                name = mNickName;
                            }
                            isControl = firstChild.getIsControl();
                            if (isControl == 1) {
                                mTvShare.setVisibility(View.VISIBLE);
                            } else {
                                mTvShare.setVisibility(View.GONE);
                            }
                            mTv_childname.setText(Html.fromHtml(name));
                            mId = firstChild.getUserId();

                            getData(mId);
                        }
                    } else {
                        //解绑对话框
                        showUnBindDialog();
                    }
                }
            });
    }

    /**
     * Cannot be cancelled, so the user must either leave the screen or scan a code to bind. The
     * content view is set after show() because AlertDialog installs its own layout when it is
     * first shown, and that would replace a view set earlier.
     */
    private void showUnBindDialog() {
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.sm_dialog_unbind);
        win.findViewById(R.id.dialog_back)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.dismiss();
                    finish();
                }
            });
        win.findViewById(R.id.dialog_bind)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.dismiss();
                    scanQr();
                }
            });
    }

    /**
     * Controllers and shared viewers read the summary from different endpoints, both keyed by
     * sonId. A failure or a null body leaves usedTime at -1, so the entries stay blocked.
     */
    private void getData(String id) {
        GetRequest request = HttpManager.get(isControl == 1 ?
            "controlphone/getFiveMapNow.do?" : "controlphone/getShareFiveMapNow")
            .params("sonId", id);
        request.execute(new CustomCallBack<PHomeInfo>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    Logger.d(e.getMessage().toString());
                }
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(PHomeInfo data) {
                if (data != null) {
                    showView(data);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    private void showView(PHomeInfo data) {
        int reTime = data.getReTime();
        int appCount = data.getAppCount();
        int phoneCount = data.getPhoneCount();
        int chatCount = data.getChatCount();
        exceptionState = data.getStatus();
        loginType = data.getLoginType();
        String ykyTime = TimeFormat.formatTime(reTime);
        // A loaded summary sets usedTime to a value other than -1, which lifts the gate in
        // onClick.
        usedTime = reTime;
        fcmUseTime = data.getUseTime();
        mTv_canuseTime.setText("剩余可用:" + ykyTime);
        mTv_classcount.setText(String.valueOf(appCount) + " 个");
        mTv_phonecount.setText(String.valueOf(phoneCount) + " 个");
        mTv_chat_count.setText(String.valueOf(chatCount) + " 个");

        // Controller layout: edit labels, the child-account row and dividers, plus a banner shown
        // for any status other than 1.
        if (isControl == 1) {
            tv_addqqhm.setText("添加小孩手机可拨打电话");
            tv_setfcmtime.setText("设置小孩手机可用时间");
            mTvCzmm.setText("密码重置");
            mTvDesCzmm.setText("重新设置小孩手机密码");
            mLl_child_account.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);

            if (exceptionState != 1) {
                if (exceptionState == 5) {
                    mTv_exception_des.setText("小孩手机未登录！！");
                } else {
                    mTv_exception_des.setText("小孩手机网络异常");
                }
                mLl_exception.setVisibility(View.VISIBLE);
                mLl_exception.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 5 opens the explanatory dialog; any other faulty status goes
                        // straight to ExceptionActy.
                        if(exceptionState != 5){
                            startActivityForResult(new Intent(mContext, ExceptionActy.class)
                                .putExtra("status", exceptionState),REQUEST_EXCEPTION);
                        }else{
                            showException();
                        }
                    }
                });
            } else {
                mLl_exception.setVisibility(View.GONE);
            }
        } else if (isControl != 1) {
            tv_addqqhm.setText("查看小孩手机可拨打电话");
            tv_setfcmtime.setText("查看小孩手机可用时间");
            mLl_exception.setVisibility(View.GONE);
            mLl_child_account.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            mTvCzmm.setText("登录状态");
            if (exceptionState == 5) {
                mTvDesCzmm.setText("小孩手机未登录！！");
            } else if (exceptionState == 1) {
                mTvDesCzmm.setText("小孩手机状态正常");
            } else {
                mTvDesCzmm.setText("小孩手机网络异常");
            }
        }

        // Runs after the branch above, so for loginType 1 or 2 its label overrides the one set for
        // controllers or viewers.
        if (loginType == 1) {
            mTv_canuseTime.setVisibility(View.VISIBLE);
            tv_setfcmtime.setText("设置小孩手机可用时间");
        } else if (loginType == 2) {
            mTv_canuseTime.setVisibility(View.INVISIBLE);
            tv_setfcmtime.setText("查看小孩手机使用情况 ");
        }
    }

    /**
     * Asks for the camera permission through RxPermissions and opens the scanner for
     * REQUEST_CODE_QR only when it is granted.
     */
    private void scanQr() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_QR);
                    } else {
                        showToast("相机权限已被禁止，请开启");
                    }
                }
            });

    }

    /**
     * Builds one bottom-menu item per bound child; the final locals let each listener capture its
     * own child's id and control flag.
     */
    private void openDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        //可以一个菜单项一个菜单项的添加
        List<MenuItem> menuItemList = new ArrayList<>();
        for (NewBindInfo bindInfo : mBindInfos) {
            MenuItem menuItem = new MenuItem();
            final String userName = bindInfo.getNickName();
            final String userId = bindInfo.getUserId();
            final int control = bindInfo.getIsControl();
            menuItem.setText(userName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    Log.i("", menuItem.getText());
                    mTv_childname.setText(menuItem.getText());

                    mNickName = menuItem.getText();
                    mId = userId;
                    // Re-blocks the feature entries until the new child's summary arrives, and the
                    // banner is hidden because it described the previous child; showView shows it
                    // again if needed.
                    usedTime = -1;
                    isControl = control;

                    //判断分享和被分享的时候分享图标的显示
                    if (isControl == 1) {
                        mTvShare.setVisibility(View.VISIBLE);
                    } else {
                        mTvShare.setVisibility(View.GONE);
                    }

                    mLl_exception.setVisibility(View.GONE);
                    getData(mId);
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }


    private void showException(){

        // Status 1 is normal and -1 means nothing is loaded, so neither has a dialog.
        if (exceptionState == 1 || exceptionState == -1){//过滤不可能的情况
            return;
        }

        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.sm_dialog_exception);
        TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
        TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
        TextView des2 = (TextView) win.findViewById(R.id.tv_des2);

        // Not logged in: the first text is shown and the button only closes the dialog. Other
        // faults: the second text is shown and the button opens ExceptionActy.
        if(exceptionState == 5){//未登录
            des1.setVisibility(View.VISIBLE);
            des2.setVisibility(View.GONE);

            knew.setText("知道了");
            knew.setTextColor(Color.parseColor("#535353"));
        }else {
            des1.setVisibility(View.GONE);
            des2.setVisibility(View.VISIBLE);
            knew.setText("查看解决方案");
            knew.setTextColor(Color.parseColor("#ff6c00"));
        }

        knew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                if (exceptionState != 5) {
                    startActivityForResult(new Intent(mContext, ExceptionActy.class)
                        .putExtra("status", exceptionState), REQUEST_EXCEPTION);
                }
            }
        });

        // Runs on every dismissal, including back and tapping outside, and leaves the banner
        // visible, wired and labelled for the current status.
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mLl_exception.getVisibility() != View.VISIBLE){
                    mLl_exception.setVisibility(View.VISIBLE);
                    mLl_exception.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(exceptionState != 5){
                                startActivityForResult(new Intent(mContext, ExceptionActy.class)
                                    .putExtra("status", exceptionState),REQUEST_EXCEPTION);
                            }else{
                                showException();
                            }
                        }
                    });
                }

                if (exceptionState == 5) {
                    mTv_exception_des.setText("小孩手机未登录！！");
                } else {
                    mTv_exception_des.setText("小孩手机网络异常");
                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled scans and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR:
                    // Marks the scan as started from this screen before RouterUtils handles the QR
                    // result.
                    data.putExtra("isPhome", true);
                    RouterUtils.getInstance().dealQrResult(this, data);
                    break;

                case REQUEST_EXCEPTION:
                    isFirstShowException = false;
                    break;

                default:
                    break;
            }
        }
    }
}
