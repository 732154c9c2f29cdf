/*
 * Collects a community name and a public/private choice, validates the name, and then opens
 * PickMemberMultipleActivity, passing the name, the flag and this screen's tagData extra. When the
 * picker returns RESULT_OK for that request, this screen finishes and calls
 * Constant.postCommunityUpdate.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTipList;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;

public class CreateCommunityActivity extends BaseActivity{

    /**
     * Request code that onActivityResult matches to recognise the member picker's result.
     */
    private static final int REQUEST_CODE_PICK_MEMBER = 12;
    @BindView(R.id.tv_title)TextView mTvTitle;
    @BindView(R.id.edit_text)EditText mEditText;
    @BindView(R.id.rb_public)RadioButton mRbPublic;
    @BindView(R.id.rb_private)RadioButton mRbPrivate;
    @BindView(R.id.rg_public)RadioGroup mRgPublic;
    @BindView(R.id.progressLayout)ProgressLayout mProgressLayout;
    /**
     * Changed only by the radio listener; if the checked button never changes it stays 0, whatever
     * the layout checks at start.
     */
    private int mIsPublic = 0;//是否是公共社群，0代表私有，1为公开
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_community);
        ButterKnife.bind(this);
        mContext = this;
        mRgPublic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the checked id from the group, which gives the same value as the checkedId
                // argument.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_public) {
                    mIsPublic = 1;
                } else {
                    mIsPublic = 0;
                }
            }
        });
    }

    public void save(View v) {
        String editTextContent = mEditText.getText().toString();
        // Checks run in order, and only the first failing one shows its toast: empty, then longer
        // than 30 as counted by StringUtils.calculateLength, then digits only.
        if (TextUtils.isEmpty(editTextContent)) {
            Toast.makeText(this, "社群名不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.calculateLength(editTextContent) > 30) {
            showToast("社群名称长度为15汉字或30英文,请重新输入");
        } else if (StringUtils.checkIfAllNumber(editTextContent)) {
            showToast("社群名称不支持纯数字,请重新输入");
        } else {
            // Forwarded unchanged from this screen's intent and may be null if the caller did not
            // supply it.
            SimpleTitleTipList tag = (SimpleTitleTipList) getIntent().getSerializableExtra("tagData");
            Bundle bundle = new Bundle();
            bundle.putSerializable("tagData", tag);
            startActivityForResult(new Intent(this, PickMemberMultipleActivity.class)
                    .putExtra(Constant.TYPE_PICK_MEMBERS, 5)
                    .putExtra("isPublic", mIsPublic)
                    .putExtra("communityName", editTextContent)
                    .putExtras(bundle), REQUEST_CODE_PICK_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== onActivityResult resultCode: " + resultCode + ",and requestCode: " + requestCode);
        }
        // Any other result code or request code leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_MEMBER:
                    // finish() does not return early, so postCommunityUpdate still runs after it.
                    finish();
                    Constant.postCommunityUpdate();
                    break;
            }
        }
    }

    public void back(View view) {
        finish();
    }
}
