/*
 * Lets the user edit a file's base name while keeping its suffix. The activity reads the
 * "filename" extra and splits it into a name part and a suffix with AbFileUtil. The name goes into
 * the edit box with the cursor at its end and the keyboard shown. Save returns RESULT_OK with
 * "type" holding the suffix and "filename" holding the trimmed new name, or shows a toast when
 * that is empty. Cancel finishes without setting a result, and the clear icon only empties the
 * box.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbFileUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class ReNameActivity extends BaseActivity {

    @BindView(R.id.img_cancel)
    ImageView mImg_cancel;
    @BindView(R.id.tv_cancal)
    TextView  mTv_cancel;
    @BindView(R.id.tv_save)
    TextView  mTv_save;


    @BindView(R.id.ed_rename)
    EditText mEd_rename;

    /**
     * Kept for the Toast, because inside the listeners "this" is the anonymous listener.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_name);
        ButterKnife.bind(this);
        mContext=this;
        initView();
    }

    private void initView() {
        String txt = getIntent().getStringExtra("filename");
        String contxt = AbFileUtil.getFileNameNoEx(txt);
        // Final so the save listener can send it back under "type"; it is read once here, not
        // re-derived from the edited text.
        final String content = AbFileUtil. getSuffixFromNetUrl(txt);
        mEd_rename.setText(contxt);
        // Places the cursor after the last character of the name part, so typing appends.
        mEd_rename.setSelection( contxt.length());
        showkeyBorad(mEd_rename);
        mImg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the box only; the activity stays open.
                mEd_rename.setText("");
            }
        });
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult call here, so the caller receives the default RESULT_CANCELED and
                // no data.
                finish();
            }
        });
        mTv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty and takes the
                // toast branch.
                String txt = mEd_rename.getText().toString().trim();
                if(txt != null && !txt.equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("type",content);
                    intent.putExtra("filename",txt);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Toast.makeText(mContext,"请输入修改后的文件名称",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
