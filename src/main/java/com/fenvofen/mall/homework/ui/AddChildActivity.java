/*
 * Screen for adding a child's name, renaming an existing child, or deleting one. On create it
 * reads a community id, an edit flag and, when editing, an HwCommitName from the launching intent.
 * Sure validates the trimmed name, then sends either an add or an update GET request. The delete
 * button sends a delete request keyed by the child's user id. Each request shows a progress
 * dialog, and every callback removes it. On success the screen sets RESULT_OK and finishes, so the
 * caller can refresh. On error it shows a toast and stays open for a retry.
 */
package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwCommitName;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class AddChildActivity extends BaseActivity implements View.OnClickListener{

    private TextView cancel;

    private TextView sure;

    private EditText childName;

    private String communityId;

    private Button deleteChild;

    private boolean isEditChild = false;

    private HwCommitName hwCommitName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_add_child);
        if (getIntent() == null){
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
        childName = findViewById(R.id.child_name);
        deleteChild = findViewById(R.id.delete_child);
        communityId = getIntent().getStringExtra(NewUiCommitActivity.COMMUNITYID);
        isEditChild = getIntent().getBooleanExtra("isEditChild",false);
        // Edit mode expects the "hwCommitName" parcelable. Its user id is the "id" sent by both
        // update and delete.
        if (isEditChild){
            hwCommitName = getIntent().getParcelableExtra("hwCommitName");
            childName.setText(hwCommitName.getUserName());
            // The delete button keeps the layout's default visibility unless getIsTrue() returns
            // 0.
            if (hwCommitName.getIsTrue() == 0){
                deleteChild.setVisibility(View.VISIBLE);
            }
        }
        childName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips line breaks so the name stays on one line. For example, pasting
                // "Tom\nLee" becomes "TomLee" and the cursor moves to the end. The setText call
                // fires this watcher again, but that pass finds no "\n", so it does not loop.
                String str = childName.getText().toString();
                if (!TextUtils.isEmpty(str) && str.contains("\n")){
                    childName.setText(str.replaceAll("\n",""));
                    childName.setSelection(childName.getText().toString().length());
                }
            }
        });
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        deleteChild.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel){
            finish();
        } else if(view.getId() == R.id.sure){
            // Whitespace-only input counts as empty because the text is trimmed first. The same
            // trimmed value is what gets sent.
            if (TextUtils.isEmpty(childName.getText().toString().trim())){
                SingleToast.shortToast("请输入小孩真实名字");
            } else {
                // A true result from stringLength with limit 20 is treated as too long. The
                // request is skipped and a toast is shown.
                if (UserUtils.stringLength(childName.getText().toString().trim(),20)){
                    showToast("小孩名字不能超过20个字符！");
                } else {
                    // The edit flag from the intent decides between creating a new child and
                    // renaming the one passed in.
                    if (!isEditChild){
                        upChildName(childName.getText().toString().trim());
                    } else {
                        upExistChildName(childName.getText().toString().trim());
                    }
                }
            }
        } else if (view.getId() == R.id.delete_child){
            deleteMyChild();
        }
    }

    /**
     * 删除孩子姓名
     */
    private void deleteMyChild() {
        // Deletes by id alone, with no name or community id. On success RESULT_OK tells the caller
        // its child list has changed.
        showProgressDialog("");
        String reqUrl = "appOperation/delSonDesc.do";
        GetRequest getRequest = HttpManager.get(reqUrl)
                .params("id", hwCommitName.getUserId());
        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("AddChildActivity ",String.valueOf(e.getMessage()));
                SingleToast.shortToast("删除失败，请重试！");
                removeProgressDialog();
            }

            @Override
            public void onSuccess(String hwCommitDTO) {
                removeProgressDialog();
                SingleToast.shortToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 更改孩子姓名
     * @param trim
     */
    private void upExistChildName(String trim) {
        // Sends the existing child's id together with the new trimmed name and the community id.
        showProgressDialog("");
        String reqUrl = "appOperation/updateSonDesc.do";
        GetRequest getRequest = HttpManager.get(reqUrl)
                .params("id", hwCommitName.getUserId())
                .params("name", trim)
                .params("communityId",communityId);
        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("AddChildActivity ",String.valueOf(e.getMessage()));
                SingleToast.shortToast("修改失败，请重试！");
                removeProgressDialog();
            }

            @Override
            public void onSuccess(String hwCommitDTO) {
                removeProgressDialog();
                // The server's response string is shown directly as the toast message.
                SingleToast.shortToast(hwCommitDTO);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 上传孩子姓名
     */
    private void upChildName(String trim) {
        showProgressDialog("");
        // Add sends only the name and community id. The server assigns the child's id, since none
        // is sent.
        String reqUrl = "appOperation/addSonDesc.do";
        GetRequest getRequest = HttpManager.get(reqUrl)
                .params("name", trim)
                .params("communityId",communityId);
        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("AddChildActivity ",String.valueOf(e.getMessage()));
                SingleToast.shortToast("添加孩子失败，请重试！");
                removeProgressDialog();
            }

            @Override
            public void onSuccess(String hwCommitDTO) {
                removeProgressDialog();
                SingleToast.shortToast(hwCommitDTO);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
