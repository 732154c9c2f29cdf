/*
 * Collects a contact name and phone number and posts them to controlphone/addControlPhone.do for
 * the user id passed in the "sonId" intent extra. onCreate binds the views, reads that id and
 * wires the back and finish buttons. The finish button runs its checks in order: name present,
 * number present, then number accepted by Tools.judgePhoneNums. It stops at the first failed check
 * with a toast. On a successful post the activity returns RESULT_OK to its caller and closes; on
 * an error it stays open and shows the message.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.Tools;
import com.fenvofen.mall.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPhotoNumActivity extends AbActivity {

    @BindView(R.id.ll_img_back)
    LinearLayout mImg_back;
    @BindView(R.id.sm_tv_finish)
    TextView mTv_finish;
    @BindView(R.id.ed_name)
    EditText mEd_name;
    @BindView(R.id.ed_photo)
    EditText mEd_photo_number;

    /**
     * Id of the user the contact is added for. getStringExtra gives null when the extra is absent,
     * and addTelephotoNumber checks for both null and empty before sending.
     */
    private String sonId = "";

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_add_photo_num);
        // Must run after setContentView so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        sonId = getIntent().getStringExtra("sonId");
        mContext = this;
        initView();
    }

    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String name = mEd_name.getText().toString().trim();
                String photoNumber = mEd_photo_number.getText().toString().trim();

                if(name == null || name.equals("")){
                    showToast("请输入联系人姓名");
                }else if(photoNumber == null || photoNumber.equals("")){
                    showToast("请输入联系人号码");
                }else if(!Tools.judgePhoneNums(mContext,photoNumber)){
                    showToast("输入的号码不正确");
                }else {
                    addTelephotoNumber(photoNumber,name);
                }

            }
        });
    }

    /**
     * Takes the number first and the name second, the reverse of the order in which the click
     * handler reads them.
     */
    private void addTelephotoNumber(String number,String name) {

        if(sonId == null || sonId.equals("")){
            showToast("获取孩子id失败");
        }else {
            // The request body holds four keys: userId, name, phone, and type, which is always 2.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", sonId);
                jsonObject.put("name", name);
                jsonObject.put("phone", number);
                jsonObject.put("type", 2);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            PostRequest postRequest = (PostRequest) HttpManager.post("controlphone/addControlPhone.do")
                    .upJson(json);
            // The progress dialog is shown in onStart and removed in both onError and onSuccess,
            // so it is dismissed whichever way the request ends.
            postRequest.execute(new CustomCallBack<String>(){

                @Override
                public void onError(ApiException e) {
                    showToast(e.getMessage());
                    removeProgressDialog();

                }
                @Override
                public void onSuccess(String mess) {
                    removeProgressDialog();
                    Intent intent = new Intent();
                    // The empty intent carries no data, so the caller learns only through
                    // RESULT_OK that the contact was added.
                    setResult(RESULT_OK,intent);
                    finish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                }
            });
        }
    }
}
