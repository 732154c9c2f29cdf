/*
 * Parent home screen that, on every resume, asks BIND_URL for the children bound to this account.
 * With none it shows a non-cancelable dialog offering to leave or scan a QR code; otherwise it
 * keeps the child in mId if still bound, or falls back to the first child, and loads that child's
 * summary from MAP_URL into the text views. usedTime doubles as a loaded flag: it is reset to -1
 * whenever a load starts for a new or re-checked child, set by showView, and onClick ignores taps
 * while it is -1. The other entries open further screens, passing mId as sonId or userId.
 */
package com.fenvofen.managerstudent.parent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.MapShowActy;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.BindInfo;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PHomeActy extends AbActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTv_transfer;
    /**
     * Request code for the FcmActyNew and TelephotoBookActivity launches; onActivityResult acts
     * only on REQUEST_CODE_QR, so results under this code fall to the default branch.
     */
    private static final int ACTIVITY_CODE = 0x1F4;
    /**
     * Bound children from the last successful check, in server order; openDialog builds its menu
     * from it and entry 0 is the default child.
     */
    private List<BindInfo> mBindInfos;
    private Context mContext;
    private RelativeLayout mRl_scan;
    private TextView mTv_childclass;
    private TextView mTv_childaccount;
    private LinearLayout mLl_selectorchild;
    private TextView mTv_childname;
    /*卡片*/
    private LinearLayout mCardFcm;
    /**
     * userId of the child on screen. It survives onResume, so checkBind keeps the same child
     * selected if the server still lists it.
     */
    private String mId;
    private static final String BIND_URL = "bind/getBindDtos.do";
    //获取地图所需sonId
    private static final String MAP_URL = "controlphone/getMapNow.do?";
    private static final String LOAD_CHILDLOC = "controlphone/loadStudentMap.do?";
    /**
     * -1 means the details for the current child have not loaded yet. onClick ignores every tap
     * but the back arrow while usedTime is -1 or mId is empty.
     */
    private int usedTime = -1;
    /**
     * Device usage time from PHomeInfo.getUseTime, passed to FcmActyNew beside usedTime.
     */
    private int fcmUseTime = -1;
    private TextView mTv_canusetime;
    private TextView mTv_app_count;
    private TextView mTv_dh_count;
    private TextView mTv_chat_count;
    private TextView mTv_control_ver;
    private LinearLayout mLl_qqdh;
    private LinearLayout mLl_aqdw;
    private LinearLayout mLl_chat_count;
    //未绑定小孩时的弹窗
    private AlertDialog mBuilder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_phome_new);
        mContext = this;
        mBindInfos = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //确定是否绑定
        //不管怎样,回到页面,清空所有
        if (mBuilder != null) {
            // Dismissed so that the fresh check below cannot stack a second unbound dialog on top
            // of an old one.
            if (mBuilder.isShowing()) {
                mBuilder.dismiss();
            }
        }
        // Resetting the flag blocks every tap but back until getData for the re-checked child has
        // filled the summary again.
        usedTime = -1;
        checkBind();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mRl_scan = (RelativeLayout) findViewById(R.id.rl_scan_bind_child);
        mTv_transfer = (TextView) findViewById(R.id.tv_control_transfer);
        mTv_childclass = (TextView) findViewById(R.id.tv_childclass);
        mTv_childaccount = (TextView) findViewById(R.id.tv_childaccount);
        mLl_selectorchild = (LinearLayout) findViewById(R.id.ll_selector_child);
        mTv_childname = (TextView) findViewById(R.id.tv_childname);
        mCardFcm = (LinearLayout) findViewById(R.id.ll_card_fcm);
        mTv_canusetime = (TextView) findViewById(R.id.tv_canusetime);
        mTv_app_count = (TextView) findViewById(R.id.tv_app_count);
        mLl_qqdh = (LinearLayout) findViewById(R.id.ll_qqdh1);
        mTv_dh_count = (TextView) findViewById(R.id.tv_dh_count);
        mLl_aqdw = (LinearLayout) findViewById(R.id.ll_aqdw1);
        mLl_chat_count = (LinearLayout) findViewById(R.id.ll_chat_count);
        mTv_chat_count = (TextView) findViewById(R.id.tv_chat_count);
        mTv_control_ver = (TextView) findViewById(R.id.tv_control_ver);

        mIvBack.setOnClickListener(this);
        mRl_scan.setOnClickListener(this);
        mTv_transfer.setOnClickListener(this);
        mTv_childclass.setOnClickListener(this);
        mTv_childaccount.setOnClickListener(this);
        mLl_selectorchild.setOnClickListener(this);
        mCardFcm.setOnClickListener(this);
        mLl_qqdh.setOnClickListener(this);
        mLl_aqdw.setOnClickListener(this);
        mLl_chat_count.setOnClickListener(this);
    }

    //判定此账号是否有绑定小孩,没有需要提醒
    private void checkBind() {
        // The progress dialog is removed first in both callbacks.
        showProgressDialog();
        HttpManager.post(BIND_URL).execute(new CustomCallBack<List<BindInfo>>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                Logger.d(e.getMessage());
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(List<BindInfo> list) {
                removeProgressDialog();
                // Null and empty lists both mean no bound child, which opens the blocking dialog.
                if (list == null || list.size() == 0) {
                    showUnBindDialog();
                } else {
                    // The old list is emptied, then the field is pointed at the returned list, so
                    // later reads see exactly the server's children.
                    mBindInfos.clear();
                    mBindInfos = list;
                    boolean flag = false;
                    // Keeps the current child when it is still bound. Example: mId "B" and list
                    // [A, B] loads B and leaves the header text as it was; an empty mId, or a "C"
                    // no longer listed, leaves flag false and selects A below. getData runs once
                    // per matching entry.
                    for (BindInfo bindInfo : mBindInfos) {
                        //在家长端管控后，返回管控界面需再次询问孩子距离
                        if (!TextUtils.isEmpty(mId) && bindInfo.getUserId().equals(mId)) {
                            Logger.d("存在这个孩子,:" + mId + ",flag:" + flag);
                            getData(mId);
                            flag = true;
                        }
                    }
                    if (!flag) {
                        //默认显示所有孩子中的第一个
                        BindInfo firstChild = mBindInfos.get(0);
                        //选择了孩子，显示孩子名字
                        String nickName = firstChild.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = "";
                        }

                        // The header shows a grey label and the nickname in orange through
                        // Html.fromHtml; a missing nickname was turned into an empty string so the
                        // label still shows.
                        String name = "<font color = #535353 > 当前管控小孩:  </font>" + "<font color = #FB9768> " + nickName + " </font>";
                        mTv_childname.setText(Html.fromHtml(name));
                        mId = firstChild.getUserId();
                        //请求其他所需数据
                        getData(mId);
                    }

                }
            }
        });
    }
    //没有绑定的对话框配置
    private void showUnBindDialog() {
        // Not cancelable, so the user must pick one of the two buttons: back closes this screen,
        // bind dismisses the dialog and opens the scanner.
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.sm_dialog_unbind);
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
                finish();
            }
        });
        win.findViewById(R.id.dialog_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
                scanQr();
            }
        });
    }

    private void getData(String id) {
        HttpManager.get(MAP_URL).params("sonId", id).execute(new CustomCallBack<PHomeInfo>() {
            @Override
            public void onSuccess(PHomeInfo data) {
                // A null body leaves the placeholders showing and usedTime at -1, so taps stay
                // blocked.
                if (data != null) {
                    showView(data);
                }

            }

            @Override
            public void onError(ApiException e) {
                Logger.d(e.getMessage().toString());
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onStart() {
                // Before the request, the five summary fields show a loading placeholder,
                // overwriting any figures from the previous child.
                super.onStart();
                mTv_canusetime.setText("加载中");
                mTv_app_count.setText("加载中");
                mTv_chat_count.setText("加载中");
                mTv_dh_count.setText("加载中");
                mTv_control_ver.setText("加载中");
            }
        });
    }


    private void showView(PHomeInfo data) {
        int reTime = data.getReTime();
        int appCount = data.getAppCount();
        int phoneCount = data.getPhoneCount();
        int chatCount = data.getChatCount();
        String version = data.getVersion();

        String ykyTime = TimeFormat.formatTime(reTime);
        // Storing reTime here is what opens onClick's gate; a server value of -1 would keep it
        // shut.
        usedTime = reTime;
        //手机外设使用时间
        fcmUseTime = data.getUseTime();
        mTv_canusetime.setText(ykyTime);
        mTv_app_count.setText(String.valueOf(appCount) + " 个");
        mTv_dh_count.setText(String.valueOf(phoneCount) + " 个");
        mTv_chat_count.setText(String.valueOf(chatCount) + " 个");
        mTv_control_ver.setText(version);
    }


    @Override
    public void onClick(View view) {
        // Every entry but the back arrow does nothing until a child and its details have loaded.
        // Each tapped id matches at most one of the independent ifs.
        if (view.getId() == R.id.header_iv_back || !TextUtils.isEmpty(mId) && usedTime != -1) {
            // One Intent is built up front; only the card, phone book, location and chat branches
            // fill and use it.
            Intent intent = new Intent();
            int id = view.getId();
            if (id == R.id.header_iv_back) {
                finish();
            }
            if (id == R.id.rl_scan_bind_child) {
                scanQr();
            }
            if (id == R.id.tv_control_transfer) {
                //转让
                startActivity(new Intent(mContext, ChildControlActivity.class));
            }
            if (id == R.id.tv_childclass) {
                startActivity(new Intent(mContext, ChildBindCommunityActivity.class));
            }
            if (id == R.id.tv_childaccount) {
                startActivity(new Intent(mContext, ChildInfoSettingActivity.class));
            }
            if (id == R.id.ll_selector_child) {
                openDialog();
            }
            if (id == R.id.ll_card_fcm) {
                intent.setClass(mContext, FcmActyNew.class);
                // FcmActyNew receives both usage figures and the child id, and is started for a
                // result.
                intent.putExtra("usedtime", usedTime);
                intent.putExtra("fcmUseTime", fcmUseTime);
                intent.putExtra("sonId", mId);
                startActivityForResult(intent, ACTIVITY_CODE);
            }
            if (id == R.id.ll_qqdh1) {
                intent.setClass(mContext, TelephotoBookActivity.class);
                intent.putExtra("sonId", mId);
                startActivityForResult(intent, ACTIVITY_CODE);
            }
            if (id == R.id.ll_aqdw1) {
                //获取小孩所在位置
                intent.setClass(mContext, MapShowActy.class);
                intent.putExtra("sonId", mId);
                startActivity(intent);
            }
            //点击跳入已聊天列表
            if (id == R.id.ll_chat_count) {
                intent.setClass(mContext, StuChatListActy.class);
                intent.putExtra("userId", mId);
                // The chat list is asked for its first page, with 20 entries per page.
                intent.putExtra("page", 1);
                intent.putExtra("pageSize", 20);
                startActivity(intent);
            }
        }
    }


    /**
     * Request code linking the scanner's result to onActivityResult.
     */
    public static final int REQUEST_CODE_QR = 27;

    private void scanQr() {
        // The camera permission is asked for on each scan; if granted the scanner starts for a
        // result, otherwise a toast asks the user to enable it.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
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

    /**
     * Builds one COMMON menu item per bound child in mBindInfos order, each listener capturing
     * that child's userId. Picking one updates the header, switches mId, resets usedTime to block
     * taps and loads that child's summary, without re-running the bind check.
     */
    private void openDialog() {
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItemList = new ArrayList<>();
        for (BindInfo bindInfo : mBindInfos) {
            final MenuItem menuItem = new MenuItem();
            final String nickName = bindInfo.getNickName();
            final String userId = bindInfo.getUserId();
            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    Log.i("", menuItem.getText());
                    String name = "<font color = #535353 > 当前管控小孩:  </font>" + "<font color = #FB9768> " + menuItem.getText() + " </font>";
                    mTv_childname.setText(Html.fromHtml(name));
                    mId = userId;
                    usedTime = -1;
                    getData(mId);
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a scan result is tagged isPhome before
        // RouterUtils.dealQrResult acts on it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR:
                    //使用router扫描二维码，这里是处理在phome，手机外设与应用的无意义扫描码
                    data.putExtra("isPhome", true);
                    RouterUtils.getInstance().dealQrResult(mContext, data);
                    break;
                default:
                    break;
            }
        }
    }
}
