/*
 * Shows the profile returned by the server check when no account is linked yet, and lets the user
 * choose how to link it. onCreate reads the WXAccessResp, the WXUserInfo and the qq_or_wx type
 * from the intent extras, binds the views, then initView fills in the name and avatar from the
 * WXAccessResp. onClick either reopens LoginActivity in relate mode or logs in directly through
 * WXEntryActivity with the saved user info and type.
 */
package com.fenvofen.mall.account.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.model.pojo.WXAccessResp;
import com.fenvofen.mall.model.pojo.WXUserInfo;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * description: QQ/WX登录后尚未关联帐号时进入的页面，可选择关联到已存在帐号或新帐号。
 */
public class LoginOrRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_user_LorR)        ImageView mIvUserLorR;
    @BindView(R.id.tv_username_LorR)    TextView mTvUsernameLorR;
    @BindView(R.id.btn_relate_to_new)   Button mBtnRelateToNew;
    @BindView(R.id.btn_relate_to_exist) Button mBtnRelateToExist;

    private LoginOrRegisterActivity mContext;
    private WXUserInfo mWxUserInfo;
    /**
     * Holds the qq_or_wx extra, which LoginActivity's QQ path sets to "2", and passes it unchanged
     * to WXEntryActivity.login.
     */
    private String type;
    private WXAccessResp mWXAccessResp;

    private EBusinessServiceRx mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        // Binding has to happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mContext = this;

        // initView reads mWXAccessResp.message right away, so the USERINFO_QQ extra is required.
        mWXAccessResp = (WXAccessResp) getIntent().getSerializableExtra(Constant.USERINFO_QQ);
        mWxUserInfo = (WXUserInfo) getIntent().getSerializableExtra(Constant.wxUserInfo_QQ);
        type=getIntent().getStringExtra("qq_or_wx");

        initView();
    }

    private void initView() {
        mTvUsernameLorR.setText(mWXAccessResp.message.nickname);
        ImageLoader.getInstance().displayImage(mWXAccessResp.message.headimgurl, mIvUserLorR, FLApplication.imageOptions);

        mBtnRelateToExist.setOnClickListener(this);
        mBtnRelateToNew.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The flag makes LoginActivity show LoginFragmentRelate; it is put in the bundle for both
        // buttons, but only the existing-account case passes the bundle on.
        bundle.putBoolean(Constant.IS_NEED_RELATE, true);
        switch (v.getId()){
            //关联到已存在帐号的操作
            case R.id.btn_relate_to_exist:
                mContext.openActivity(LoginActivity.class, bundle);
                break;

            //关联到新帐号的操作
            case R.id.btn_relate_to_new:
                WXEntryActivity wxEntryActivity=new WXEntryActivity();
                wxEntryActivity.login(this,mWxUserInfo,type);
                break;
        }
    }
}
