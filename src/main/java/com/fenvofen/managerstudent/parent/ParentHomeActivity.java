/*
 * Home screen of the assistant with a single image that opens ParentAppActivity. The activity
 * itself is the click listener, and onClick picks the action by view id.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.mall.R;

/**
 * desc:学生端助手首页
 */

public class ParentHomeActivity extends AbActivity implements View.OnClickListener{
    @BindView(R.color.media_new_doc_textcolor)
    ImageView mImg_app1;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenvofen.managerstudent.R.layout.sm_activity_parent_home);
        ButterKnife.bind(this);
        mContext=this;
        initView();
        setViews();
    }

    private void setViews() {
        // The activity is registered as the listener, so clicks arrive in its onClick below.
        mImg_app1.setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        // Only the img_app1 id starts an activity; clicks from any other view do nothing.
        if (v.getId() == com.fenvofen.managerstudent.R.id.img_app1) {
            Intent mIntent = new Intent(mContext, ParentAppActivity.class);
            startActivity(mIntent);
        }
    }

}
