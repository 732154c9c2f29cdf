/*
 * Edits one text value, either a group's name or the user's name within that group, chosen by the
 * type extra, and posts the change to the server. onCreate prefills the field from extras; save
 * validates the text, sends the matching request and, on a "200" reply, returns the new text to
 * the caller under "data" and closes.
 */
package com.fenvofen.jxm_content.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class EditActivity extends BaseActivity {

    private EditText editText;
    /**
     * type extra value selecting the in-group name path in save; the default type 0 selects the
     * group-name path.
     */
    public static final int CHANGE_SPECIAL_NAME = 0x01;
    private int mType;
    private String mSpecialName;
    private MainService mService;
    private String mGroupId;
    private ProgressLayout mProgressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_em_activity_edit);
        editText = (EditText) findViewById(R.id.edit_text);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        mType = getIntent().getIntExtra("type", 0);
        mGroupId = getIntent().getStringExtra("groupId");

        String title = getIntent().getStringExtra("title");
        String data = getIntent().getStringExtra("data");
        // specialName is applied after data, so when both extras are present specialName wins.
        String specialName = getIntent().getStringExtra("specialName");
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        if (data != null) {
            editText.setText(data);
        }

        if (specialName != null) {
            editText.setText(specialName);
        }
        // Puts the cursor after any prefilled text so typing appends.
        editText.setSelection(editText.length());
    }

    /**
     * Bound from the layout. Checks run in order and each failure returns with a toast: empty
     * text, UserUtils.stringLength with limit 30 returning true, then an all-digit name. Only then
     * is the progress dialog shown and a request chosen by mType; the service is created anew on
     * each call.
     */
    public void save(View view) {
        mService = DataResource.createService(MainService.class);
        final String changedName = editText.getText().toString();
        if (TextUtils.isEmpty(changedName)) {
            Toast.makeText(this, "社群名称不能为空,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isValidName = (UserUtils.stringLength(changedName, 30));
        if (isValidName) {
            showToast("社群名称长度为15汉字或30英文,请重新输入");
            return;
        }
        boolean isError = StringUtils.checkIfAllNumber(changedName);

        if (isError) {
            showToast("社群名称不支持纯数字,请重新输入");
            return;
        }
        showProgressDialog("请稍候...");
        // Group-name change: any reply other than HTTP success with code "200" removes the dialog
        // and shows a toast, leaving the activity open for another try.
        if (mType == 0) {
            Call<HttpStateModels> groupNameChangeCall = mService.changeGroupName(mGroupId, changedName);
            groupNameChangeCall.enqueue(new retrofit2.Callback<HttpStateModels>() {

                @Override
                public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                    if (response.isSuccessful()) {
                        HttpStateModels models = response.body();
                        if (models.code.equals("200")) {
                            // The caller receives RESULT_OK and the accepted text under the key
                            // data.
                            setResult(RESULT_OK,
                                    new Intent().putExtra("data", changedName));
                            finish();
                        } else {
                            removeProgressDialog();
                            Toast.makeText(EditActivity.this, "更改群名失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        removeProgressDialog();
                        Toast.makeText(EditActivity.this, "更改群名失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModels> call, Throwable t) {
                    removeProgressDialog();
                    Toast.makeText(EditActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (mType == CHANGE_SPECIAL_NAME) {
            // Logs the weighted length from calculateLength for this name.
            Logger.d("calculateLength(changedName): " + calculateLength(changedName));
            // The in-group name path adds a tighter limit of 12 through the same helper; the
            // progress dialog is already showing, so this early return must remove it.
            if (UserUtils.stringLength(changedName, 12)) {
                Toast.makeText(EditActivity.this, "昵称只支持6个汉字或12个英文的长度...", Toast.LENGTH_SHORT).show();
                removeProgressDialog();
                return;
            }
            Call<HttpStateModels> specialNameCall = mService.changeSpecialName(mGroupId, changedName);
            specialNameCall.enqueue(new retrofit2.Callback<HttpStateModels>() {

                @Override
                public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                    if (response.isSuccessful()) {
                        HttpStateModels models = response.body();
                        if (models.code.equals("200")) {
                            setResult(RESULT_OK,
                                    new Intent().putExtra("data", changedName));
                            finish();
                        } else {
                            removeProgressDialog();
                            Toast.makeText(EditActivity.this, "更改昵称失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        removeProgressDialog();
                        Toast.makeText(EditActivity.this, "更改昵称失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModels> call, Throwable t) {
                    removeProgressDialog();
                    Toast.makeText(EditActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Weights each char: ASCII counts 1 and anything else 2. Example: "ab" plus one CJK char gives
     * 1 + 1 + 2 = 4. Empty or null input returns 0 before the loop.
     */
    private int calculateLength(String c1) {
        double len = 0;
        if (TextUtils.isEmpty(c1)) {
            return 0;
        }
        for (char tmp : c1.toCharArray()) {
            if (isLetter(tmp)) {
                len++;
            } else {
                len += 2;
            }
        }
        return (int) len;
    }

    /**
     * Integer division by 0x80 is 0 only for values 0 to 127, so this is true exactly for ASCII
     * chars.
     */
    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * Layout-bound; closes without setting a result.
     */
    public void back(View view) {
        finish();
    }

}
