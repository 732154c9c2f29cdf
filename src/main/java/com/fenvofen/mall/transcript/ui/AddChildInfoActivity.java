/*
 * Lets a parent add a child's binding to a class or edit an existing one, then reports the
 * server's verdict. With no intent extras the screen is in add mode: the user picks classes
 * through SelectActivitiy, and save posts the name with the comma-joined class ids. With extras it
 * is in edit mode, prefilled from a serialized ChildInfoBean; there the class cannot be changed,
 * and save posts the edited name with the stored bind id. Both save paths first check the name
 * length in GB2312 bytes and block repeat taps through isFirst. Server codes flow into dealResult,
 * which closes the screen or shows a dialog, and each successful edit, add or delete sets
 * Constant.TRANCRIPT_SET_REFRESH so the list screen reloads on resume.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ChildInfoBean;
import com.fenvofen.mall.transcript.common.Constant;
import com.fenvofen.widget.SelectActivitiy;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AddChildInfoActivity extends AbActivity implements View.OnClickListener {
    private LinearLayout mLl_subject;
    private TextView mTv_delete;
    private TextView mTv_subject;
    private TextView mTv_cancel;
    private TextView mTv_sure;
    private EditText mEt_class_name;
    private EditText mEt_class_num;
    /**
     * Groups returned by the class picker, passed back to it as grade_list on the next open.
     */
    private List<Group> mGroups = new ArrayList<>();
    /**
     * Subset of mGroups marked checked; add mode refuses to save while it is empty.
     */
    private List<Group> mSelectGroups = new ArrayList<>();
    private WindowManager wm;

    /**
     * Replaced by the bean from the intent in edit mode; haveData reads its thirdName.
     */
    private ChildInfoBean bean = new ChildInfoBean();
    private String userId = "";
    /**
     * Class ids of the existing binding, filled in edit mode and sent by edit, validation and
     * delete requests.
     */
    private String communityIds = "";
    /**
     * Set by sendcontent to the comma-joined ids of the chosen classes.
     */
    private String communityId = "";
    /**
     * True when the screen was opened with extras; it picks the save path and locks the class
     * picker.
     */
    private boolean isEdit = false;
    /**
     * Identifies the binding being edited; Editcontent refuses to save while it is empty.
     */
    private String bindId = "";

    /**
     * Turns false when a save request is sent, so later taps on save do nothing. A failed save
     * sets it back to true so the user can retry.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_child_info);
        // Views must be looked up before listeners are attached and before initView fills them.
        findView();
        setView();
        initView();
    }

    private void setView() {

        mLl_subject.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    private void findView() {

        mLl_subject = (LinearLayout) findViewById(R.id.subject_layout);
        mTv_delete = (TextView) findViewById(R.id.tv_delete1);
        mTv_subject = (TextView) findViewById(R.id.subject);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancal);
        mTv_sure = (TextView) findViewById(R.id.tv_save);
        mEt_class_name = (EditText) findViewById(R.id.class_name);
        mEt_class_num = (EditText) findViewById(R.id.et_class_num);
    }

    private void initView() {

        // Kept for showResult, which sizes its dialog from the display width.
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Bundle bundle = getIntent().getExtras();
        // No extras means add mode, so the fields start empty and the class picker stays enabled.
        if (bundle == null) {
            isEdit = false;

        } else {
            isEdit = true;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.next);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!isEdit) {
                mTv_subject.setCompoundDrawables(null, null, drawable, null);
            } else {
                mTv_subject.setCompoundDrawables(null, null, null, null);
            }

            // Prefill comes only from the serialized bean; a missing bean leaves the form empty
            // even though the screen is in edit mode.
            bean = (ChildInfoBean) bundle.getSerializable("bean");
            if (bean != null) {
                if (bean.getBindCommunityStr() != null) {
                    mTv_subject.setText(bean.getBindCommunityStr());
                }

                // Fields other than the class label are filled only when the bean has a user id.
                if (bean.getUserId() != null) {
                    bindId = bean.getBindId();
                    if (bean.getStudentNumber() != null) {
                        mEt_class_num.setText(bean.getStudentNumber());
                        // Moves the cursor to the end of the prefilled text.
                        mEt_class_num.setSelection(bean.getStudentNumber().length());
                    }

                    if (bean.getThirdName() != null) {
                        mEt_class_name.setText(bean.getThirdName());
                        mEt_class_name.setSelection(bean.getThirdName().length());
                    }


                    userId = bean.getUserId();
                    if (bean.getCommunityId() != null) {
                        communityIds = bean.getCommunityId();
                    }

                    // An existing name and class label trigger a server check of the name against
                    // the class roster. With no class label the method returns here, and the
                    // delete button's visibility stays as the layout sets it.
                    if (bean.getThirdName() != null && bean.getThirdName().length() > 0) {
                        if (bean.getBindCommunityStr() == null || bean.getBindCommunityStr().length() <= 0) {
                            return;
                        }
                        haveData();
                    }

                    // Delete is shown only for virtualUser 0 and hidden for 1; any other value
                    // keeps the layout's default.
                    if (bean.getVirtualUser() == 0) {
                        mTv_delete.setVisibility(View.VISIBLE);
                    } else if (bean.getVirtualUser() == 1) {
                        mTv_delete.setVisibility(View.GONE);
                    }


                }
            }

        }


    }

    /**
     * Asks the server whether thirdName is found in the classes of communityIds. The progress
     * dialog opens in onStart and closes on either outcome. The result goes to dealResult with
     * isFinish false, so code 3 shows nothing, and codes 1 or 2 show a dialog without closing the
     * screen.
     */
    private void haveData() {

        HttpManager.post("bind/validateChildren")
                .params("communityIds", communityIds)
                .params("thirdName", bean.getThirdName())
                .execute(new CustomCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Integer s) {
                        removeProgressDialog();
                        dealResult(s, false);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("请求中...");

                    }
                });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.subject_layout) {
            // The class is fixed in edit mode, so the picker opens only when adding.
            if (!isEdit) {
                selectGropu();
            }

        } else if (view.getId() == R.id.tv_delete1) {
            showdeleteDialog();

        } else if (view.getId() == R.id.tv_cancal) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            // isFirst stays false from the moment a request is sent until it fails, so taps while
            // waiting or after success do nothing.
            if (isEdit) {
                if (isFirst) {
                    Editcontent();
                }
            } else {
                if (isFirst) {
                    sendcontent();
                }

            }
        }
    }

    private void setDialogSize(AlertDialog builder, int width, int height) {

        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows a confirm dialog with a custom layout and deletes the binding only on yes; back
     * presses and outside taps do not dismiss it.
     */
    private void showdeleteDialog() {

        final AlertDialog builder = new AlertDialog.Builder(mContext).create();
        EditText et = new EditText(this);

        builder.setView(et);
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown.
        win.setContentView(R.layout.transcript_normal_dialog);
        TextView view1 = (TextView) builder.findViewById(R.id.tv_title1);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                deleteChild();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Validates the edit form and sends it. The name is measured in GB2312 bytes, where a Chinese
     * character takes two bytes and an ASCII letter one. So 8 Chinese characters give 16 bytes and
     * pass, while 9 give 18 and are rejected. If the encoding is unavailable, num stays 0 and the
     * check passes. An empty bindId stops the save with a toast.
     */
    private void Editcontent() {
        String name = mEt_class_name.getText().toString().trim();
        int num = 0;
        if (name == null || name.equals("")) {
            Toast.makeText(mContext, "请先输入真实姓名", Toast.LENGTH_LONG).show();
        } else {
            try {
                byte[] aa = name.getBytes("gb2312");

                num = aa.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (num > 16) {
                Toast.makeText(mContext, "姓名不能超过8个汉字或16个字母", Toast.LENGTH_LONG).show();
            } else {
                if (bindId == null || bindId.equals("")) {
                    Toast.makeText(mContext, "数据异常，请返回重新编辑", Toast.LENGTH_LONG).show();

                } else {
                    if (communityIds == null) {

                        Toast.makeText(mContext, "暂无班级信息", Toast.LENGTH_LONG).show();

                    } else {

                        EditChildInfo(bindId, communityIds, name);

                    }
                }

            }
        }
    }

    /**
     * The third argument is the trimmed name and is sent as thirdName. isFirst goes false before
     * the request so a second tap cannot resend it; only an error enables saving again.
     */
    private void EditChildInfo(String bindId, String communityId, String num) {
        isFirst = false;

        HttpManager.post("bind/editMoreStudentNumberAndThirdNameNew.do")
                .params("communityIds", communityId)
                .params("userId", userId)
                .params("bindId", bindId)
                .params("thirdName", num)
                .execute(new CustomCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        isFirst = true;
                        if (e != null) {
                            showToast(e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(Integer s) {
                        // Tells ChildrenInfoGroupActy to reload its list on its next resume.
                        Constant.TRANCRIPT_SET_REFRESH = true;
                        isFirst = false;
                        dealResult(s, true);
                    }
                });

    }

    /**
     * Maps a server code to the UI: 3 closes the screen only when isFinish is true, 1 and 2 show
     * an explanatory dialog, and any other code does nothing. For example, a save that returns 2
     * shows the name-not-found dialog and closes the screen once that dialog is dismissed.
     */
    private void dealResult(Integer s, boolean isFinish) {

        if (s == 3 && isFinish) {
            finish();

        } else if (s == 2) {
            showResult(s, isFinish);
        } else if (s == 1) {
            showResult(s, isFinish);

        }

    }

    /**
     * Shows a non-cancelable dialog whose text depends on code 1 or 2; its button dismisses the
     * dialog and also finishes the activity when isFinish is set.
     */
    private void showResult(Integer s, final boolean isFinish) {

        final AlertDialog mBuilder = new AlertDialog.Builder(AddChildInfoActivity.this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.transcipt_item_dialog);
        TextView content = (TextView) win.findViewById(R.id.content);
        if (s == 1) {
            content.setText("老师还没有添加学生名单");
        } else if (s == 2) {
            content.setText("没有在班级名单中找到您的孩子！\n请检查小孩真实姓名是否输入正确！");

        }
        win.findViewById(R.id.dialog_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuilder.dismiss();
                if (isFinish) {
                    finish();
                }
            }
        });


        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sides come from the display width: on a screen 1080 pixels wide the dialog is 810
        // wide and 594 high.
        int with = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.55);
        lp.width = with;        // 宽度
        lp.height = heigh;      // 高度
        win.setAttributes(lp);
    }


    /**
     * Removes the binding for userId from the classes in communityIds. On success it toasts the
     * server's message, marks the list for reload and closes the screen.
     */
    private void deleteChild() {
        HttpManager.post("bind/relieveCommunityBindRelation.do")
                .params("userId", userId)
                .params("communityIds", communityIds)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Constant.TRANCRIPT_SET_REFRESH = true;
                        showToast(s);
                        finish();
                    }
                });

    }


    /**
     * Validates the add form and sends it. The name goes through the same 16-byte GB2312 limit as
     * edit, and at least one class must be selected. Ids are joined with a trailing comma, so
     * classes 12 and 15 give "12,15,".
     */
    private void sendcontent() {

        String name = mEt_class_name.getText().toString().trim();
        String num = mEt_class_num.getText().toString().trim();
        StringBuilder sbIds = new StringBuilder();

        int len = 0;
        if (name == null || name.equals("")) {
            Toast.makeText(mContext, "请先输入真实姓名", Toast.LENGTH_LONG).show();

        } else {
            try {
                byte[] b = name.getBytes("gb2312");
                len = b.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (len > 16) {
                Toast.makeText(mContext, "姓名不能超过8个汉字或16个字母", Toast.LENGTH_LONG).show();
            } else {
                if (mSelectGroups == null || mSelectGroups.size() <= 0) {
                    Toast.makeText(mContext, "请先选择班级", Toast.LENGTH_LONG).show();

                } else {
                    for (Group flGroup : mSelectGroups) {
                        sbIds.append(flGroup.getId()).append(",");
                    }
                    communityId = sbIds.toString();
                    upChildInfo(sbIds.toString(), name);
                }
            }


        }
    }

    /**
     * Posts the new binding with an empty number and the chosen class ids. isFirst blocks repeat
     * saves until an error resets it, and a success goes to dealResult with isFinish true.
     */
    private void upChildInfo(String communityIds, String mSureName) {
        isFirst = false;
        HttpManager.post("bind/addMoreBindVirtualCommunityNew.do")
                .params("communityIds", communityIds)
                .params("number", "")
                .params("userId", userId)
                .params("thirdName", mSureName)
                .execute(new CustomCallBack<Integer>() {

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        isFirst = true;
                    }

                    @Override
                    public void onSuccess(Integer s) {
                        isFirst = false;
                        Constant.TRANCRIPT_SET_REFRESH = true;
                        dealResult(s, true);

                    }
                });

    }

    /**
     * Lists the names in mGroups in a chooser dialog, or shows a toast when there are none.
     */
    private void setClassName() {
        if (mGroups.size() > 0) {
            final List<String> hob = new ArrayList<String>();

            for (Group group : mGroups) {
                hob.add(group.getName());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.transcript_exam_class);
            final String[] hobbies = hob.toArray(new String[hob.size()]);
            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    String s = hobbies[i];
                }
            });
            builder.show();
        } else {
            showToast("暂无已录入学生的班级");
        }


    }

    /**
     * Opens the shared picker in single-select mode with the class-list URL; request code 193 ties
     * the reply to onActivityResult.
     */
    private void selectGropu() {
        Intent intent = new Intent(this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("grade_list", (Serializable) mGroups);
        intent.putExtra("type", 2);
        intent.putExtra("single_select", true);
        startActivityForResult(intent, 193);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 193:
                    // An empty or missing reply returns early, which leaves mSelectGroups and the
                    // class label from the previous pick.
                    mGroups = (List<Group>) data.getSerializableExtra("group");
                    if (mGroups == null || mGroups.size() == 0) {
                        return;
                    }

                    RxTextTool.Builder text = RxTextTool.getBuilder(mContext, "");
                    // The selection is rebuilt from the checked groups, and their names are joined
                    // with tabs into the class label.
                    mSelectGroups.clear();
                    for (Group group : mGroups) {
                        if (group.isCheck()) {
                            mSelectGroups.add(group);
                            text.append(group.getName() + "\t");
                        }
                    }
                    text.into(mTv_subject);

            }
        }
    }
}
