/*
 * Screen for viewing and changing who shares control over one chosen child. It gets the child list
 * and the selected child's id from the intent, shows that child's name, and asks the server for
 * the share user of that child. fillView then switches the single button between a share mode and
 * an unshare mode. Tapping the child row opens a bottom menu to pick another child, which replaces
 * mID and queries again. The button either opens a dialog to add a share user by ID or deletes the
 * share user held in parentId, and each successful change queries again so isShared and parentId
 * always follow the latest server answer.
 */
package com.fenvofen.managerstudent.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.NewBindInfo;
import com.fenvofen.managerstudent.entity.SharePersonInfo;
import com.fenvofen.managerstudent.view.BottomMenuFragment;
import com.fenvofen.managerstudent.view.MenuItem;
import com.fenvofen.managerstudent.view.MenuItemOnClickListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享小孩管控
 */

public class ShareControlActy extends AbActivity implements View.OnClickListener {

    @BindView(R.id.tv_childname)
    TextView mTvChildname;
    @BindView(R.id.ll_selector_child)
    LinearLayout mLlSelectorChild;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_shareperson_name)
    TextView mTvSharepersonName;
    @BindView(R.id.tv_shareperson_id)
    TextView mTvSharepersonId;
    @BindView(R.id.rl_share_person_info)
    RelativeLayout mRlSharePersonInfo;
    @BindView(R.id.btn_share)
    Button mBtnShare;

    /**
     * Set in onCreate and used for dialogs, resources and the null checks inside the network
     * callbacks.
     */
    private Context mContext;
    /**
     * Copy of the intent's child list; initView uses it for the title and openDialog builds one
     * menu item per entry.
     */
    private List<NewBindInfo> mChildList = new ArrayList<>();
    /**
     * User id of the selected child, sent as sonId by both the query and the add request; a menu
     * pick replaces it.
     */
    private String mID = "";
    /**
     * True only when the last query returned at least one share user; onClick uses it to choose
     * between deleting and adding.
     */
    private boolean isShared = false;
    /**
     * Id of the first share user from the last non-empty query, sent as the id of the delete
     * request.
     */
    private String parentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_sharecontrol);
        mContext = this;
        // Binding has to follow setAbContentView, because the annotated views are looked up in the
        // layout that call installs.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "共享小孩管控");
        if (getIntent() == null) {
            showToast("网络异常,请稍后重试...");
            finish();
        } else {
            // The child list and the selected child arrive as the extras "childList" and "userId";
            // the list is copied so menu building later does not depend on the intent.
            List<NewBindInfo> data = getIntent().getParcelableArrayListExtra("childList");
            mID = getIntent().getStringExtra("userId");
            mChildList.clear();
            mChildList.addAll(data);
            initView();
            initData();
        }
    }

    private void initView() {
        if (mChildList.size() != 0) {
            for (NewBindInfo bindInfo : mChildList) {
                // Only an entry whose userId equals mID writes the title, so when none match the
                // layout's own text stays, and when several match the last one wins.
                if (mID.equals(bindInfo.getUserId())) {
                    // The child's nickname is drawn in one color and the fixed suffix in another
                    // through an HTML font span.
                    String s = "<font color = #FB9768 >" + bindInfo.getNickName() + "</font><font color = #535353> 家管控查看权限 </font>";
                    mTvChildname.setText(Html.fromHtml(s));
                }
            }
        }
        mLlSelectorChild.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
    }

    private void initData() {
        // With no child id no request is sent, so the button keeps its layout state and isShared
        // stays false.
        if (TextUtils.isEmpty(mID)) {
            showToast("请稍后再试...");
        } else {
            HttpManager.get("controlphone/selectControlShareUser.do")
                    .params("sonId", mID)
                    .execute(new CustomCallBack<List<SharePersonInfo>>() {
                        @Override
                        public void onError(ApiException e) {
                            // The toast is skipped when mContext is null, which can only be the
                            // case if the callback runs before onCreate set it.
                            if (mContext != null) {
                                showToast("网络异常,请稍后再试");
                            }
                        }

                        @Override
                        public void onSuccess(List<SharePersonInfo> sharePersonInfos) {
                            fillView(sharePersonInfos);
                        }
                    });
        }
    }

    private void fillView(List<SharePersonInfo> sharePersonInfos) {
        // Only the first share user is shown and stored; a null or empty list switches the screen
        // to the unshared state and hides the info block.
        if (sharePersonInfos != null && sharePersonInfos.size() > 0) {
            isShared = true;
            SharePersonInfo sharePersonInfo = sharePersonInfos.get(0);
            parentId = sharePersonInfo.getId();
            mTvSharepersonId.setText("家校美ID: " + sharePersonInfo.getJiaId());
            mTvSharepersonName.setText("共享人姓名: " + sharePersonInfo.getName());
            mRlSharePersonInfo.setVisibility(View.VISIBLE);
            mBtnShare.setText("解除共享");
            mBtnShare.setTextColor(Color.parseColor("#ff7900"));
            mBtnShare.setBackground(mContext.getResources().getDrawable(R.drawable.sm_simple_orange_stroke_5dp_bg));
        } else {
            mBtnShare.setText("一键共享");
            isShared = false;
            mRlSharePersonInfo.setVisibility(View.GONE);
            mBtnShare.setTextColor(Color.WHITE);
            mBtnShare.setBackground(mContext.getResources().getDrawable(R.drawable.sm_bt_selector_password));
        }

    }

    /**
     * 设定在BottomMenu中显示的菜单项
     */
    private void openDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        // Each menu item captures its own child's id in the listener, so picking item 2 always
        // selects the second child in mChildList order.
        for (NewBindInfo bindInfo : mChildList) {
            MenuItem menuItem = new MenuItem();
            String name = bindInfo.getNickName();
            String id = bindInfo.getUserId();
            menuItem.setText(name);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    String s = "<font color = #FB9768 >" + menuItem.getText() + "</font><font color = #535353> 家管控查看权限 </font>";
                    mTvChildname.setText(Html.fromHtml(s));
                    // mID is replaced before initData so the query is sent with the child just
                    // picked, not the previous one.
                    mID = id;
                    initData();
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_selector_child) {
            openDialog();
        } else if (v.getId() == R.id.btn_share) {
            // isShared is set by the last fillView, so the button deletes only after a query found
            // a share user.
            if (isShared) {
                doDismissShare();
            } else {
                showShareDialog();
            }
        }
    }

    private void showShareDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // This EditText is set as the dialog view before show; after show the window content is
        // replaced by the custom layout, and input is read from edt_shareid in that layout.
        EditText mDialogContent = new EditText(this);
        dialog.setView(mDialogContent);
        dialog.setCancelable(true);
        dialog.show();
        Window win = dialog.getWindow();
        // The window content is swapped only after show(), and the views below are looked up in
        // the window, not in the placeholder EditText.
        win.setContentView(R.layout.sm_dialog_sharecontrol);
        win.setWindowAnimations(R.style.sm_dialogAnim);
        final EditText edtShareId = (EditText) win.findViewById(R.id.edt_shareid);
        View dismiss = win.findViewById(R.id.dialog_back);
        View ok = win.findViewById(R.id.dialog_ok);
        // 关闭对话框
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideSoftInput(v);
            }
        });
        // 关闭对话框，同时完成共享操作
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so an empty entry also closes it
                // and only leaves a toast.
                dialog.dismiss();
                hideSoftInput(v);
                // Input is trimmed, so an entry of only spaces counts as empty and no request is
                // sent.
                String id = edtShareId.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    showToast("家校美ID不能为空");
                } else {
                    doShareTask(id);
                }
            }
        });
    }

    /**
     * Links the ID typed by the user (jiaId) to the selected child (sonId); onStart shows a
     * progress dialog that both outcomes remove.
     */
    private void doShareTask(String jiaId) {
        HttpManager.get("controlphone/addControlShareUser.do")
                .params("sonId", mID)
                .params("jiaId", jiaId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        // A server message containing the shown marker text is passed on to the
                        // user as is; any other error gets the generic network toast.
                        if (mContext != null && e.getMessage().contains("不存在")) {
                            showToast(e.getMessage());
                        } else {
                            showToast("网络异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        // A non-empty reply is shown as the result and followed by a new query,
                        // which turns the button into unshare if a share user now exists.
                        if (!TextUtils.isEmpty(s)) {
                            showToast(s);
                            initData();
                        } else {
                            showToast("网络异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请稍后...");
                    }
                });
    }

    /**
     * Deletes the share user by the parentId stored in the last fillView, then queries again on a
     * non-empty reply so the button goes back to share.
     */
    private void doDismissShare() {
        HttpManager.get("controlphone/deleteControlShareUser.do")
                .params("id", parentId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (mContext != null) {
                            showToast("网络异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        if (!TextUtils.isEmpty(s)) {
                            showToast(s);
                            initData();
                        } else {
                            showToast("网络异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请稍后...");
                    }
                });
    }

    private void hideSoftInput(View view) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mProgressDialog comes from the base activity; closing it here keeps a dialog started by
        // a pending request from staying up once the screen is stopped.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            removeProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK to the caller before closing, whether or not anything
        // changed.
        setResult(RESULT_OK);
        finish();
    }
}
