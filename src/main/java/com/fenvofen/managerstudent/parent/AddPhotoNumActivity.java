/*
 * Lets the user enter a contact name and phone number for the child whose id arrives as the
 * "sonId" intent extra, and posts them as JSON to controlphone/addShareControlPhone.do. Tapping
 * the finish text runs the field checks set up in initView, then addTelephotoNumber builds the
 * body and sends it. A progress dialog spans the request, and on success the activity returns
 * RESULT_OK to its caller and closes. The back view closes without setting a result.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPhotoNumActivity extends AbActivity {
    private Context mContext;
    @BindView(R2.id.sm_tv_finish)
    TextView mTv_finish;
    @BindView(R2.id.ll_img_back)
    LinearLayout mImg_back;
    @BindView(R2.id.ed_name)
    EditText mEd_name;
    @BindView(R2.id.ed_photo)
    EditText mEd_photo_number;
    /**
     * Child id the number is saved for; onCreate replaces it with the "sonId" extra, which is null
     * when the caller omits it, so addTelephotoNumber checks both null and empty before sending.
     */
    private String sonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_add_photo_num);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which attaches listeners to them.
        ButterKnife.bind(this);
        sonId = getIntent().getStringExtra("sonId");
        mContext = this;
        initView();
    }

    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPhotoNumActivity.this.finish();
            }
        });
        mTv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so a field holding only spaces counts as empty and is
                // rejected below.
                String name = mEd_name.getText().toString().trim();
                String photo_number = mEd_photo_number.getText().toString().trim();
                if (name == null || name.equals("")) {
                    showToast("请输入联系人姓名");
                    return;
                }
                // A true result from UserUtils.stringLength with the limit 32 blocks the save with
                // a toast; the name is checked before the number, so only the first failing field
                // is reported.
                boolean isname = UserUtils.stringLength(name, 32);
                if (isname) {
                    showToast("名字长度不得超过32个字符");
                    return;
                }
                if (photo_number == null || photo_number.equals("")) {
                    showToast("请输入联系人号码");
                    return;
                }
                if (photo_number == null || photo_number.equals("")) {
                    showToast("请先输入亲情电话");
                }
                addTelephotoNumber(photo_number, name);
            }
        });
    }

    private void addTelephotoNumber(String number, String name) {
        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子id失败");
            return;
        }
        // The body carries the child id as userId, the contact name and phone, and a fixed type of
        // 2; a JSONException is only printed, and the keys already added are still sent.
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
        HttpManager.post("controlphone/addShareControlPhone.do")
                .upJson(json)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String mess) {
                        removeProgressDialog();
                        showToast("保存成功");
                        Intent intent = new Intent();
                        // RESULT_OK with an empty intent tells the caller a number was added; it
                        // carries no data.
                        AddPhotoNumActivity.this.setResult(RESULT_OK, intent);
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
