package com.fenvofen.jxm_content.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;

/**
 * 创建社群（chat://CreateCommunity）：填社群名、选公开或私有，再去选成员；选成员页建好社群后关闭本页。
 */
public class CreateCommunityActivity extends BaseActivity {

    private static final int REQUEST_CODE_PICK_MEMBER = 12;
    private EditText mEditText;
    private int mIsPublic = 0;//是否是公共社群，0代表私有，1为公开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_create_community);
        mEditText = getViewById(R.id.edit_text);
        ((RadioGroup) getViewById(R.id.rg_public)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                mIsPublic = checkedId == R.id.rb_public ? 1 : 0;
            }
        });
        getViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        getViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void save() {
        String name = mEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("社群名不能为空");
        } else if (name.replaceAll("[^\\x00-\\xff]", "**").length() > 30) {
            showToast("社群名称长度为15汉字或30英文,请重新输入");
        } else if (StringUtils.checkIfAllNumber(name)) {
            showToast("社群名称不支持纯数字,请重新输入");
        } else {
            startActivityForResult(new Intent(this, PickMemberMultipleActivity.class)
                    .putExtra(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_CREATE_COMMUNITY)
                    .putExtra("isPublic", mIsPublic)
                    .putExtra("communityName", name), REQUEST_CODE_PICK_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_MEMBER) {
            finish();
            Constant.postCommunityUpdate();
        }
    }
}
