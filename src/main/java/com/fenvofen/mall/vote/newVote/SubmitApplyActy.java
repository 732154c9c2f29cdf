/*
 * Shows, submits or withdraws the current user's application text, up to 20 characters, for the
 * vote named by the "id" extra. onCreate reads the extras, binds the views, installs the listeners
 * and then fetches any existing application. The fetch callbacks set cancel, which decides what
 * the finish button does: 1 withdraws through delete, 2 submits through updata, and any other
 * value does nothing. A successful submit or withdrawal posts an "applyed" event and closes the
 * screen.
 */
package com.fenvofen.mall.vote.newVote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.kingja.loadsir.core.LoadService;
import com.zhouyou.http.exception.ApiException;

public class SubmitApplyActy extends BaseActivity {

    private EditText ed_content;
    private int isApply;
    private int level;
    private TextView next;
    private TextView contactLength;
    /**
     * Text before the latest edit, restored when an edit would go past the length limit.
     */
    private String beforeContact;
    private LoadService mBaseLoadService;
    private String id_2;
    private TextView title;
    private TextView back;
    /**
     * Finish-button mode, 0 until a fetch callback sets it, so the button does nothing while
     * loading or after an unhandled error.
     */
    private int cancel;
    /**
     * Server id of the existing application, sent as optionId by delete; it stays empty until
     * fetchData succeeds with one.
     */
    private String desciptId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_submit_apply_acty);
        // The order matters: fetchData needs id_2 from initIntent, and initView's listeners need
        // the views bound by findView.
        initIntent();
        findView();
        initView();
        fetchData();
    }

    private void fetchData() {
        HttpManager.get("appnewvote/selectMyOption.do")
                .params("id", id_2)
                .execute(new CustomCallBack<ApplyBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中...");
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        // An error whose message is exactly "NullPointerException" is treated as
                        // "no application yet". Submit mode is entered only when level and isApply
                        // are both 1; any other error message is shown as a toast.
                        if ("NullPointerException".equals(e.getMessage())) {
                            if (level == 1 && isApply == 1) {//当前状态是报名阶段，但是当前角色未报名
                                cancel = 2;
                                next.setText("提交");
                                back.setText("取消");
                                Drawable back_icon = ContextCompat.getDrawable(mContext, R.drawable.back_icon);
                                back_icon.setBounds(0, 0, back_icon.getMinimumWidth(), back_icon.getMinimumHeight());
                                back.setCompoundDrawables(null, null, null, null);
                                back.setCompoundDrawablePadding(12);
                            }
                        } else {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ApplyBean msg) {
                        removeProgressDialog();
                        // A non-null description means an application exists, so the screen
                        // switches to a read-only "my application" view.
                        if (msg != null && msg.getDescription() != null) {

                            if (level == 1) {//当在报名阶段时候展示
                                cancel = 1;
                                next.setText("撤销申请");
                            } else {
                                next.setVisibility(View.GONE);
                            }
                            title.setText("我的申请");
                            back.setText("");
                            ed_content.setEnabled(false);
                            Drawable back_icon = ContextCompat.getDrawable(mContext, R.drawable.back_icon);
                            back_icon.setBounds(0, 0, back_icon.getMinimumWidth(), back_icon.getMinimumHeight());
                            back.setCompoundDrawables(back_icon, null, null, null);
                            back.setCompoundDrawablePadding(12);

                            // Kept so a later withdrawal can name this application.
                            desciptId = msg.getId();
                            if (msg.getDescription() != null && !msg.getDescription().equals("")) {
                                ed_content.setText(msg.getDescription());

                                // The counter shows the characters left; for example, a
                                // 15-character text gives "5/20", and anything over 20 shows
                                // "0/20".
                                String trim = ed_content.getText().toString();
                                ed_content.setSelection(trim.length());
                                if (trim.length() > 20) {
                                    contactLength.setText("0/20");
                                } else {
                                    contactLength.setText(20 - trim.length() + "/" + 20);
                                }

                            }
                        }
                    }

                });

    }

    private void initIntent() {
        id_2 = getIntent().getStringExtra("id");
        isApply = getIntent().getIntExtra("isApply", -1);
        level = getIntent().getIntExtra("level", -1);
    }

    private void findView() {
        ed_content = (EditText) findViewById(R.id.ed_content);
        next = (TextView) findViewById(R.id.tvFinish);
        contactLength = (TextView) getViewById(R.id.content_length);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.tvBack);
    }

    private void initView() {
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 withdraws only during the application stage (level 1); mode 2 submits the
                // typed text.
                if (cancel == 1) {
                    if (level != 1) {
                        showToast("撤销申请时间已截止");
                    } else {
                        delete();
                    }
                } else if (cancel == 2) {
                    updata();
                }
            }
        });

        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeContact = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit applies to trimmed length, and an edit that goes over it is undone
                // whole, pasted text included. setText fires this watcher again; the restored text
                // is within the limit, so that nested call only updates the counter.
                if (ed_content.getText().toString().trim().length() > 20) {
                    ed_content.setText(beforeContact);
                    String trim = ed_content.getText().toString();
                    ed_content.setSelection(trim.length());
                }
                // Trailing spaces don't count; for example, "hello" followed by two spaces shows
                // "15/20".
                contactLength.setText(20 - ed_content.getText().toString().trim().length() + "/20");
            }
        });
    }

    /**
     * Sends both the vote id and the application id. On success it shows the server's message,
     * notifies listeners and closes.
     */
    private void delete() {
        HttpManager.get("appnewvote/deleteMyOption.do")
                .params("id", id_2)
                .params("optionId", desciptId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("删除中...");
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        removeProgressDialog();
                        showToast(msg);
                        EventUtil.sendEvent(new EventBusEntry("applyed"));
                        finish();
                    }

                });
    }

    /**
     * The dialog opens before the blank check and is closed on every path; blank or
     * whitespace-only text sends nothing. The text is sent untrimmed as a query parameter.
     */
    private void updata() {
        showProgressDialog("提交中...");
        String content = ed_content.getText().toString();
        if (content != null && !content.trim().equals("")) {
            HttpManager.get("appnewvote/applyMyOption.do")
                    .params("id", id_2)
                    .params("description", content)
                    .execute(new CustomCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();
                            if (e != null) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String msg) {
                            removeProgressDialog();

                            // A null body closes the dialog but leaves the screen open with no
                            // message.
                            if (msg != null) {
                                cancel = 1;
                                showToast(msg);
                                EventUtil.sendEvent(new EventBusEntry("applyed"));
                                finish();
                            }

                        }
                    });
        } else {
            removeProgressDialog();
            showToast("请输入申请内容");
        }

    }

}
