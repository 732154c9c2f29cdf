/*
 * Shows a community or discussion group described by a serialized QRModel.MessageBean extra and
 * lets the user join it. onCreate fills the header views from the bean, or finishes at once when
 * the extra is missing. The "isGroup" extra decides both the button text and which request join
 * sends. join routes group joins to joinGroup and community joins to joinCommunity, first asking
 * for an application message when the community's open flag is 0. Both requests treat a body code
 * of "200" as success, then show a toast and close the screen.
 */
package com.fenvofen.mall.easemob.ui;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.easemob.model.QRModel;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.StringUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityJoinInfoActivity extends BaseActivity {

	private QRModel.MessageBean mExtra;
	private AbActivity mContext;
	private boolean mIsGroup;

	@BindView(R.id.user_image)
	ImageView mUserImage;
	@BindView(R.id.tv_username)
	TextView mTvUsername;
	@BindView(R.id.tv_total_member_count)
	TextView mTvTotalMemberCount;
	@BindView(R.id.tv_create_time)
	TextView mTvCreateTime;
	@BindView(R.id.btn_join)
	Button mBtnJoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_community_join_info);
		ButterKnife.bind(this);
		mContext = this;
		mExtra = (QRModel.MessageBean) getIntent().getSerializableExtra("community_info");
		mIsGroup = getIntent().getBooleanExtra("isGroup", false);

		if (mExtra != null) {
			WindowsUtil.initDisplayDefaultTitle(this, mExtra.name);
			ImageLoader.getInstance().displayImage(mExtra.logo, mUserImage, FLApplication.imageOptions);
			// With no nickname, the owner's user name is shown without a prefix; otherwise the
			// nickname gets a "社长: " prefix.
			if (TextUtils.isEmpty(mExtra.head.nickName)) {
				mTvUsername.setText(mExtra.head.userName);
			} else {
				mTvUsername.setText("社长: " + mExtra.head.nickName);
			}
			// Keeps the first 11 characters of createTime, so createTime must hold at least 11
			// characters or substring throws StringIndexOutOfBoundsException.
			mTvCreateTime.setText("创建日期: " + mExtra.createTime.substring(0, 11));
			// A memberCount of 12 shows as "(12) 人".
			mTvTotalMemberCount.setText("(" + mExtra.memberCount + ")"+" 人");
			if (mIsGroup) {
				mBtnJoin.setText("加入该讨论组");
			}
			// An already-joined user gets a non-clickable button whose text says so; this
			// overrides the group label set just above.
			if (mExtra.isJoin == true) {
				mBtnJoin.setClickable(false);
				if (mIsGroup) {
					mBtnJoin.setText("您已加入了该讨论组");
				} else {
					mBtnJoin.setText("您已加入了该社群");
				}
			}
		} else {
			if (Constant.DEBUG) Toast.makeText(this, "传入的数据是空的", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Click handler taking the tapped View. It reads mExtra directly; onCreate finishes the
	 * activity when that extra is missing.
	 */
	public void join(View view) {
		EbusinessService service = DataResource.createService(EbusinessService.class);

		if (mIsGroup) {
			joinGroup(service);
		} else {
			// With open == 0 a dialog asks for an application message, passing 100 and a length
			// hint to StringUtils.addTextLimit, and Cancel sends nothing. Any other open value
			// joins at once with an empty message.
			if (mExtra.open == 0){  //社群
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.prompt);
				View v = View.inflate(mContext, R.layout.myconponable_editview, null);
				final EditText editText = (EditText) v.findViewById(R.id.et_recharge);
				editText.setHint(R.string.join_apply_msg_hint);
				StringUtils.addTextLimit(editText,100,this,"标题只支持50中文或100英文的长度");
				builder.setView(v);
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String applyMsg = editText.getText().toString();
						MainService mainService = DataResource.createService(MainService.class);
						joinCommunity(mainService, applyMsg);
					}
				}).show();
			}else {
				MainService mainService = DataResource.createService(MainService.class);
				joinCommunity(mainService, "");
			}
		}
	}

	public void joinCommunity(MainService service, String applyMsg) {
		// Success needs both a successful HTTP status and a body code of exactly "200";
		// Constant.postCommunityUpdate() then runs before finish. Other codes show the server's
		// message, while HTTP errors and network failures show a generic retry toast.
		Call<HttpStateModels> joinCommunity = service.join(mExtra.id, 2,applyMsg);
		joinCommunity.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

				if (response.isSuccessful()) {

					if (response.body().code.equals("200")) {
						showToast("成功加入社群");
						Constant.postCommunityUpdate();
						finish();
					} else {
						if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join community fail 500: " + response.body()
								.message);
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

	public void joinGroup(EbusinessService service) {
		// Joins by emChatId rather than the community id. A non-success HTTP status produces no
		// toast or log; only a body code other than "200" or a network failure is reported to the
		// user.
		Call<HttpStateModels> joinGroup = service.joinGroup(mExtra.emChatId);
		joinGroup.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

				if (response.isSuccessful()) {

					if (response.body().code.equals("200")) {
						showToast("成功加入讨论组");
						finish();

					} else {
						if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== join group fail 500: " + response.body()
								.message);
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
