/*
 * Shows a community or chat group passed in by intent and lets the user join it. onCreate reads a
 * serialized QRModel.MessageBean and an isGroup flag, fills in the head's name, the member count
 * and the creation date, and greys out the button when isJoin is already true; a missing bean
 * closes the screen. join picks a route: groups go through joinGroup with the chat id, and
 * communities go through joinCommunity, after a dialog asking for an apply message when open is 0.
 * Both requests close the screen once the body code is "200".
 */
package com.fenvofen.jxm_content.community;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.entiry.QRModel;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.R2;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityJoinInfoActivity extends AbActivity {
    /**
     * Intent extra key under which the caller must put the serialized QRModel.MessageBean.
     */
    public static final String EXTRA_COMMUNITY_INFO = "community_info";
    @BindView(R2.id.user_image)
    ImageView mUserImage;
    @BindView(R2.id.tv_username)
    TextView mTvUsername;
    @BindView(R2.id.tv_total_member_count)
    TextView mTvTotalMemberCount;
    @BindView(R2.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R2.id.btn_join)
    Button mBtnJoin;

    private QRModel.MessageBean mExtra;
    private boolean mIsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_community_join_info);
        ButterKnife.bind(this);

        // Missing extras leave mExtra null and mIsGroup false, so the screen falls back to
        // community mode and is then closed below.
        mExtra = (QRModel.MessageBean) getIntent().getSerializableExtra(EXTRA_COMMUNITY_INFO);
        mIsGroup = getIntent().getBooleanExtra("isGroup",false);
        if (mExtra != null) {
            WindowsUtil.initDisplayDefaultTitle(this, mExtra.name);
            // Without a nickname the plain user name is shown with no prefix.
            if (TextUtils.isEmpty(mExtra.head.nickName)) {  // 如果没设置昵称
                mTvUsername.setText(mExtra.head.userName);
            } else {
                mTvUsername.setText("社长: " + mExtra.head.nickName);
            }
            // Keeps the first 11 characters of createTime, so the value needs at least 11
            // characters or substring throws; a 19-character value keeps its characters 0 through
            // 10.
            mTvCreateTime.setText("创建日期: " + mExtra.createTime.substring(0, 11));
            mTvTotalMemberCount.setText("(" + mExtra.memberCount + ") 人");
            if(mIsGroup){
                mBtnJoin.setText("加入该讨论组");
            }

            if (mExtra.isJoin == true) {
                // setClickable(false) and the gray shape mark the bean as already joined, and the
                // text names a group or a community according to mIsGroup.
                mBtnJoin.setClickable(false);
                mBtnJoin.setBackground(mContext.getDrawable(R.drawable.jxm_content_em_btn_gray_pressed_shape));
                if(mIsGroup){
                    mBtnJoin.setText("您已加入了该讨论组");
                }else{
                    mBtnJoin.setText("您已加入了该社群");
                }
            }

        } else {
            if (Constant.DEBUG) Toast.makeText(this, "传入的数据是空的", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads mExtra, which onCreate leaves non-null whenever the screen stays open.
     */
    public void join(View view) {

        MainService mainService = DataResource.createService(MainService.class);
        if (mIsGroup) {  //加入聊天组
            joinGroup(mainService);
        } else {  // 加入社群
            if (mExtra.open == 0) {  // 需验证,填写申请信息
                AlertDialog.Builder builderActual = new AlertDialog.Builder(mContext);
                builderActual.setTitle(R.string.jxm_content_prompt);
                View v = View.inflate(mContext, R.layout.jxm_content_myconponable_editview, null);
                final EditText editText = (EditText) v.findViewById(R.id.et_recharge);
                editText.setHint(R.string.jxm_content_join_apply_msg_hint);
                builderActual.setView(v);
                builderActual.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String applyMsg = editText.getText().toString();
                        // The message is read only when OK is pressed; cancel closes the dialog
                        // without a request.
                        joinCommunity(DataResource.createService(MainService.class), applyMsg);
                    }
                });
                builderActual.show();
            } else {   // 不验证
                joinCommunity(DataResource.createService(MainService.class), "");
            }
        }
    }

    /**
     * Counts as joined only when the body code is "200"; the screen then closes. An HTTP error
     * status shows a failure toast.
     */
    public void joinCommunity(MainService mainService, String applyMsg) {
        // Sends type argument 2 with the community id, where the search screen sends 1 for the
        // same call.
        Call<HttpStateModels> joinCall = mainService.join(mExtra.id, 2, applyMsg);
        joinCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    // code is compared with "200" as a string; any other body code shows the
                    // server message and keeps the screen open.
                    if (response.body().code.equals("200")) {
                        showToast("成功加入社群");
                        finish();
                    } else {
                        if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join community fail 500: " + response.body().message);
                        showToast("" + response.body().message);
                    }
                } else {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join community fail http: " + response.code());
                    showToast("加入社群失败,请稍候重试");
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("加入社群失败,请稍候重试");
                if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join community fail t: " + t.getMessage());
            }
        });
    }

    public void joinGroup(MainService mainService) {
        // Groups are joined by emChatId rather than the community id, and with no apply message.
        Call<HttpStateModels> joinCall = mainService.joinGroup(mExtra.emChatId);
        joinCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // An HTTP error status shows no toast here, unlike joinCommunity.
                if (response.isSuccessful()) {
                    if (response.body().code.equals("200")) {
                        showToast("成功加入讨论组");
                        finish();
                    } else {
                        if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join group fail 500: " + response.body().message);
                        showToast("加入讨论组失败: " + response.body().message);
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("加入讨论组失败,请稍候重试");
                if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join group fail t: " + t.getMessage());
            }
        });
    }
}
