/*
 * Builds the signed-in user's profile page: avatar, nickname, personal code, experience and score,
 * a row of star badges, and a menu of rows that open other screens. onViewCreated looks up every
 * view, onActivityCreated fills locally stored values once and wires the click handlers, and
 * onResume re-reads profile data and starts four Retrofit requests each time the page comes back.
 * Those requests leave shared state behind: the post list in mBody, the latest message in mMessage
 * and an unexecuted system-message call in mSys_msg_call. onClick routes taps by view id, and the
 * card, message and QR rows depend on that state, so they expect onResume to have run first.
 */
package com.fenvofen.mall.personcenter.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.UserAboutActivity;
import com.fenvofen.mall.account.user.UserSettingActivity;
import com.fenvofen.mall.community.ui.TutorialActivity;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.jxm_pcenter.message.NewMessageBean;
import com.fenvofen.mall.model.pojo.NewMessageClear;
import com.fenvofen.mall.forum.entity.PostEntityResponse;
import com.fenvofen.jxm_pcenter.entity.SystemMessageList;
import com.fenvofen.mall.model.pojo.UnreadSysMsg;
import com.fenvofen.jxm_content.community.CommunityManageActivity;
import com.fenvofen.mall.personcenter.ui.activity.MyChildrenActivity;
import com.fenvofen.jxm_pcenter.ui.SubjectChooseActivity;
import com.fenvofen.mall.utils.utils.APKVersionUtils;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.view.activity.CollectInfoActy;
import com.fenvofen.mall.view.activity.EBusinessCartAct;
import com.fenvofen.mall.forum.ui.ForumCardListActivity;
import com.fenvofen.mall.view.activity.MyConponableActy;
import com.fenvofen.jxm_pcenter.message.MyMessageActivity;
import com.fenvofen.jxm_pcenter.message.NewMessageActivity;
import com.fenvofen.mall.view.activity.OrdersInfoActy;
import com.fenvofen.jxm_pcenter.ui.ScoreRuleActivity;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for every menu row, so one onClick switch on the view id
 * dispatches all taps.
 */
public class UserFragment extends Fragment implements View.OnClickListener {
	/**
	 * Bundle key under which goNewMessagePage passes the latest message bean to the new-message
	 * screen.
	 */
	public static final String MESSAGE = "new_message";
	/**
	 * Bundle key under which goMessageCenter passes the fetched system-message list to the message
	 * screen.
	 */
	public static final String SYSMSGLIST = "system_msg_list";
	/**
	 * Bundle key for a boolean set to true in goMyCardPage, marking the card list as the user's
	 * own.
	 */
	public static final String ISSELF = "is_self_forum_card";

	private static boolean D = Constant.DEBUG;
	private static final String TAG = "UserFragment";

	public static final long TWO_SECOND = 2000;
	/**
	 * Only ARG_PARAM1 is written by newInstance, so mParam2 stays null for fragments built that
	 * way.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private ImageView user_image;
	private TextView tv_experence;
	private String minImageURL;
	private AbHttpUtil mAbHttpUtil = null;
	public String petImageUrl;
	private DBSharedPreferences dbSharedPreferences;
	private File cache;
	private RelativeLayout rl_mycollect, rl_mycard, rl_about, rl_version_update,
			rl_myorders, rl_mymessage, rl_cart, rl_myfriend, rl_qr, rl_children,
			rl_myConponable, rl_community_manage, rl_subject_select, rl_feedback,
			rl_tutorial_guider;
	private Button btn_logout;
	private ImageView updateFlag;
	/**
	 * Snapshots taken once in onActivityCreated; onResume does not reread them, so the numbers
	 * shown only change when the view is rebuilt.
	 */
	private int experiencevalue, scoreValue;
	private TextView tv_username, tv_score;
	private LinearLayout ll_exp_and_score, ll_level_pic;
	long preTime;
	private TextView tv_unread_msg;
	private String mParam1;
	private String mParam2;
	private PostEntityResponse postEntityResponse;
	private ImageView iv_gold1, iv_gold2, iv_silver1, iv_silver2, iv_copper1, iv_copper2;
	/**
	 * Post list from the latest onResume request; reset to null on every resume, so the card row
	 * refuses to open until the new response arrives.
	 */
	private PostEntityResponse mBody;
	/**
	 * Service created in onResume; getMyQr and goNewMessagePage call through it, so they rely on
	 * onResume having run first.
	 */
	private EbusinessService mServer;
	/**
	 * Host activity cast once in onCreate; the host must be an AbActivity, and its progress
	 * dialog, toast and openActivity helpers are used throughout.
	 */
	private AbActivity mAbActivity;
	/**
	 * Latest personal message from the message request in onResume; passed as-is to the
	 * new-message screen.
	 */
	private NewMessageBean.MessageBean mMessage;
	private TextView tv_new_message_notify;
	private LinearLayout ll_new_message_notify;
	private ImageView iv_new_message_notify;
	/**
	 * Built in onResume but never executed directly; goMessageCenter clones it on each tap, since
	 * a Retrofit Call may be executed only once.
	 */
	private Call<SystemMessageList> mSys_msg_call;
	private SystemMessageList mSysMsgList = null;
	/**
	 * True while a system-message request started by goMessageCenter is in flight; both callbacks
	 * reset it so the row can be tapped again.
	 */
	private boolean isLoading = false;
	private TextView tv_user_packageCode;

	public UserFragment() {
		// Required empty public constructor
	}

	/**
	 * Stores param1 in the arguments Bundle so it survives fragment re-creation; onCreate reads it
	 * back.
	 */
	public static UserFragment newInstance(String param1) {
		UserFragment fragment = new UserFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}
	private EBusinessServiceRx mServiceRx;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the fragment is built with the bare constructor, so both
		// params then stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// The cast throws ClassCastException at creation if the host is not an AbActivity.
		mAbActivity = (AbActivity) getActivity();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView() returns the view just returned by onCreateView, so these lookups are valid
		// here and every later lifecycle step can use the fields.
		user_image = (ImageView) getView().findViewById(R.id.user_image);
		tv_experence = (TextView) getView().findViewById(R.id.tv_experence);
		updateFlag = (ImageView) getView().findViewById(R.id.updateFlag);
		tv_username = (TextView) getView().findViewById(R.id.tv_username);
		tv_score = (TextView) getView().findViewById(R.id.tv_score);
		tv_unread_msg = (TextView) getView().findViewById(R.id.tv_unread_msg);  // 未读消息数量
		ll_exp_and_score = (LinearLayout) getView().findViewById(R.id.ll_exp_and_score);
		ll_level_pic = (LinearLayout) getView().findViewById(R.id.ll_level_pic);
		ll_new_message_notify = (LinearLayout) getView().findViewById(R.id.ll_new_message_notify);
		iv_new_message_notify = (ImageView) getView().findViewById(R.id.iv_new_message_notify);
		tv_new_message_notify = (TextView) getView().findViewById(R.id.tv_new_message_notify);
		tv_user_packageCode = (TextView)getView().findViewById(R.id.tv_user_packageCode);

		// 我的资料
		rl_cart = (RelativeLayout) getView().findViewById(R.id.rl_cart);
		rl_myorders = (RelativeLayout) getView().findViewById(R.id.rl_myorders);
		rl_about = (RelativeLayout) getView().findViewById(R.id.rl_about);
		rl_version_update = (RelativeLayout) getView().findViewById(R.id.rl_version_update);
		rl_myConponable = (RelativeLayout) getView().findViewById(R.id.rl_myConponable);
		rl_mycollect = (RelativeLayout) getView().findViewById(R.id.rl_mycollect);
		rl_mycard = (RelativeLayout) getView().findViewById(R.id.rl_my_card); //个人名片
		rl_mymessage = (RelativeLayout) getView().findViewById(R.id.rl_mymessage); //我的消息
		rl_myfriend = (RelativeLayout) getView().findViewById(R.id.rl_myfriend); //我的好友
		rl_qr = (RelativeLayout) getView().findViewById(R.id.rl_my_qr); //我的二维码
		rl_children = (RelativeLayout) getView().findViewById(R.id.rl_my_children); //我的子女
		rl_community_manage = (RelativeLayout) getView().findViewById(R.id.rl_community_manage); //论坛管理
		rl_subject_select = (RelativeLayout) getView().findViewById(R.id.rl_subject_select); //修改科目
		rl_feedback = (RelativeLayout) getView().findViewById(R.id.rl_feedback); //意见反馈
		rl_tutorial_guider = (RelativeLayout) getView().findViewById(R.id.rl_tutorial_guider);
		iv_gold1 = (ImageView) getView().findViewById(R.id.iv_gold1);
		iv_gold2 = (ImageView) getView().findViewById(R.id.iv_gold2);
		iv_silver1 = (ImageView) getView().findViewById(R.id.iv_silver1);
		iv_silver2 = (ImageView) getView().findViewById(R.id.iv_silveR);
		iv_copper1 = (ImageView) getView().findViewById(R.id.iv_copper1);
		iv_copper2 = (ImageView) getView().findViewById(R.id.iv_coppeR);
		btn_logout = (Button) getView().findViewById(R.id.btn_logout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// get user information
		minImageURL = UserInfoDetail.getOwnUserAvatar();
		if (TextUtils.isEmpty(minImageURL)) {
			minImageURL = "";
		}
		// The same avatar URL is loaded into the header image and the small image in the
		// new-message banner.
		GlideUtils.getInstance(getActivity()).loadCircleImageView(minImageURL, user_image);
		GlideUtils.getInstance(getActivity()).loadCircleImageView(minImageURL, iv_new_message_notify);
		showNickName();
		//获取用户ID
		String id = FLApplication.dbsp.getString("_id");
		String packageCode = FLApplication.dbsp.getString("packageCode");
		// With no stored code, a placeholder text is shown in place of the id.
		if (TextUtils.isEmpty(packageCode)){
			tv_user_packageCode.setText("个人ID暂时为空");
		}else{
			tv_user_packageCode.setText(packageCode);
		}

		// Cleared before the new request so a stale list from an earlier resume is never opened as
		// the card page.
		mBody = null;
		mServer = DataResource.createService(EbusinessService.class);
		// Requests the user's posts with fixed arguments; the result is only kept, not displayed,
		// until the card row is tapped.
		Call<PostEntityResponse> appPostListCall = mServer.getAppPostList(id, 2, 1, 1, 100);
		Call<NewMessageBean> message_call = mServer.getMessage();
		// Only prepared here; it is cloned and run later when the message row is tapped.
		mSys_msg_call = mServer.fSystemList(id);  // 系统消息,包含分类号
		Call<UnreadSysMsg> unreadSysMsgCall = mServer.unReadSysMsg();

		appPostListCall.enqueue(new Callback<PostEntityResponse>() {
			@Override
			public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
				// An unsuccessful response leaves mBody null, so the card row keeps showing its
				// wait toast.
				if (response.isSuccessful()) {
					mBody = response.body();
				}
			}
			@Override
			public void onFailure(Call<PostEntityResponse> call, Throwable t) {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onFailure: t " + t.getMessage());
			}
		});


		message_call.enqueue(new Callback<NewMessageBean>() {
			@Override
			public void onResponse(Call<NewMessageBean> call, Response<NewMessageBean> response) {
				// mMessage is replaced on every successful response, so the banner and the
				// new-message screen use the latest one.
				if (response.isSuccessful()) {
					NewMessageBean body = response.body();
					// 显示个人最新消息
					mMessage = body.message;
					try {
						// The fragment may have been detached before the response arrives; the
						// check skips view updates then, and the catch absorbs other exceptions
						// from the update.
						if (getActivity() != null && mMessage != null) {
							// A count of zero hides the banner; a count of, say, 3 shows it with
							// the text starting with "3".
							if (mMessage.count==0) {
								ll_new_message_notify.setVisibility(View.GONE);
							} else {
								ll_new_message_notify.setVisibility(View.VISIBLE);
								tv_new_message_notify.setText(mMessage.count+"条新消息 >");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<NewMessageBean> call, Throwable t) {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onFailure: t " + t.getMessage());
			}
		});
		unreadSysMsgCall.enqueue(new Callback<UnreadSysMsg>() {
			@Override
			public void onResponse(Call<UnreadSysMsg> call, Response<UnreadSysMsg> response) {
				if (response.isSuccessful()) {
					int num = response.body().message;
					// The unread badge is only ever made visible here; it is hidden only in
					// goMessageCenter after the list screen opens.
					if (num != 0) {
						if (getActivity() != null)
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									tv_unread_msg.setVisibility(View.VISIBLE);
								}
							});
					}
				}
			}

			@Override
			public void onFailure(Call<UnreadSysMsg> call, Throwable t) {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onFailure: t "+ t.getMessage());
			}
		});
	}

	/**
	 * Reads the nickname from UserInfoDetail on every resume so edits made on the settings screen
	 * show when the user returns.
	 */
	private void showNickName() {
		String nickName = UserInfoDetail.getOwnNickName();
		tv_username.setText(nickName);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the stored values that the header needs before filling the views below.
		dbSharedPreferences = FLApplication.dbsp;
		experiencevalue = UserInfoDetail.getOwnExperienceValue();
		scoreValue = UserInfoDetail.getOwnScoreValue();
		petImageUrl = dbSharedPreferences.getString("petImageUrl");
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// Ensures a "cache" directory exists under external storage, creating any missing parent
		// directories.
		cache = new File(Environment.getExternalStorageDirectory(), "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		//设置个人经验信息
		fillExperiencevalue();
		// 跳转到个人资料展示页面
		user_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserSettingActivity.class);
				startActivity(intent);

			}
		});

		// Hands the updateFlag image to the version helper's check when the page is set up; the
		// update row runs a separate check on tap.
		APKVersionUtils apkVersionUtils = new APKVersionUtils(getActivity());
		//判断是否弹出更新提示
		apkVersionUtils.checkUpdate(updateFlag);

		rl_about.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		rl_version_update.setOnClickListener(this);
		rl_myConponable.setOnClickListener(this);
		rl_cart.setOnClickListener(this);
		rl_myorders.setOnClickListener(this);
		rl_mycollect.setOnClickListener(this);
		rl_mycard.setOnClickListener(this);
		rl_mymessage.setOnClickListener(this);
		rl_qr.setOnClickListener(this);
		rl_children.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_community_manage.setOnClickListener(this);
		rl_subject_select.setOnClickListener(this);
		rl_tutorial_guider.setOnClickListener(this);

		// The experience and score block and the message banner share the same onClick dispatcher
		// as the menu rows.
		ll_exp_and_score.setOnClickListener(this);
		ll_new_message_notify.setOnClickListener(this);

		// Badge icons are set once from the stored star count; see initUserLevel for the mapping.
		initUserLevel(UserInfoDetail.getUserStars());

	}

	/**
	 * 设置经验值
	 */
	public void fillExperiencevalue() {
		tv_experence.setText(String.valueOf(experiencevalue));
		tv_score.setText(String.valueOf(scoreValue));
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	@Override
	public void onClick(final View view) {
		// Each case either opens a screen directly or calls a helper that first fetches data; the
		// card, message and QR rows depend on onResume having filled mBody, mSys_msg_call and
		// mServer.
		switch (view.getId()) {
			case R.id.ll_new_message_notify:  // 消息快捷提示
				// The banner is hidden right after navigating, since the helper also asks the
				// server to clear the count.
				goNewMessagePage();
				ll_new_message_notify.setVisibility(View.GONE); // 隐藏箭头
				break;
			case R.id.rl_my_qr:  //二维码
				getMyQr();
				break;
			case R.id.rl_my_children: // 我的子女
				mAbActivity.openActivity(MyChildrenActivity.class);
				break;

			case R.id.rl_feedback: // 意见反馈
				mAbActivity.openActivity(FeedbackActivity.class);
				break;

			case R.id.rl_community_manage: // 论坛管理
				mAbActivity.openActivity(CommunityManageActivity.class);
				break;

			case R.id.rl_subject_select: // 修改科目
				mAbActivity.openActivity(SubjectChooseActivity.class);
				break;

			case R.id.rl_myConponable:
				Intent intent = new Intent(getActivity(), MyConponableActy.class);
				startActivity(intent);
				break;

			case R.id.rl_about:
				getAbout();
				break;
			case R.id.rl_mymessage: // 我的消息
				if (!isLoading) {    //防止连续点击按钮
					goMessageCenter();
				}
				break;
			case R.id.rl_cart: // 购物车
				Intent intentCart = new Intent(getActivity(), EBusinessCartAct.class);
				startActivity(intentCart);
				break;
			case R.id.ll_exp_and_score: // 积分详情展示
				Intent intentScore = new Intent(getActivity(), ScoreRuleActivity.class);
				startActivity(intentScore);
				break;
			case R.id.rl_mycollect: // 我的收藏
				Intent intentCollect = new Intent(getActivity(), CollectInfoActy.class);
				startActivity(intentCollect);
				break;

			case R.id.rl_my_card: // 我的名片
				// mBody is null until the post-list response of the latest resume arrives; a tap
				// before then only shows a toast.
				if (mBody != null) {
					goMyCardPage(mBody);
				} else {
					Toast.makeText(getActivity(), "还未完成数据获取,请稍候", Toast.LENGTH_SHORT).show();
				}

				break;

			case R.id.rl_tutorial_guider: // 软件教程
				mAbActivity.openActivity(TutorialActivity.class);
				break;

			case R.id.rl_myorders:// 我的订单
				Intent ordersInfoIntent = new Intent(getActivity(), OrdersInfoActy.class);
				startActivity(ordersInfoIntent);
				break;

			case R.id.rl_version_update:// 检查更新
				APKVersionUtils mApkVersionUtils = new APKVersionUtils(getActivity());
				mApkVersionUtils.checkUpdate();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a progress dialog, then every response branch removes it; only an HTTP success with
	 * code "200" and a non-empty message opens the image viewer, using the message as the single
	 * image URL.
	 */
	private void getMyQr() {
		mAbActivity.showProgressDialog("请稍候...");
		mServer.getMyQr().enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				if (response.isSuccessful() && response.body().code.equals("200")) {
					if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== : "+ response.body().toString());
					if(TextUtils.isEmpty(response.body().message)){
						mAbActivity.showToast("服务器返回数据为空");
						mAbActivity.removeProgressDialog();
					}else{
						ImageUtils.imageBrower(getContext(), 1, new String[]{response.body().message});
						mAbActivity.removeProgressDialog();
					}
				} else {
					mAbActivity.showToast("获取二维码失败");
					mAbActivity.removeProgressDialog();
				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				// The failure path checks the host for null before touching its dialog and toast.
				if (mAbActivity != null) {
					mAbActivity.showToast("网络异常,获取二维码失败");
					mAbActivity.removeProgressDialog();
				}
			}
		});
	}

	/**
	 * Shows a progress dialog and sets isLoading, then runs a clone of the prepared call so the
	 * same template can be reused on later taps.
	 */
	private void goMessageCenter() {
		mAbActivity.showProgressDialog("请稍候...");
		isLoading = true;
		mSys_msg_call.clone().enqueue(new Callback<SystemMessageList>() {
			@Override
			public void onResponse(Call<SystemMessageList> call, Response<SystemMessageList> response) {
				if (response.isSuccessful()) {
					SystemMessageList body = response.body();
					// An empty list only shows a toast; it neither opens the message screen nor
					// hides the unread badge.
					if (body.list.size()==0) {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity(), "抱歉,您没有收到任何消息", Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						// A non-empty list is kept in mSysMsgList and passed in a Bundle under
						// SYSMSGLIST to the message screen.
						mSysMsgList = body;
						Bundle pBundle = new Bundle();
						pBundle.putSerializable(SYSMSGLIST, mSysMsgList);
						if (getActivity()!=null) {
							((AbActivity)getActivity()).openActivity(MyMessageActivity
									.class, pBundle);
						}
						// The unread badge is cleared once the message list has been handed to its
						// screen.
						tv_unread_msg.setVisibility(View.GONE);
					}
				} //======== if response is success END ==========
				// Reset after both the empty and non-empty branches, and also after an
				// unsuccessful response, so the row works again.
				isLoading = false;
				mAbActivity.removeProgressDialog();
			}

			@Override
			public void onFailure(Call<SystemMessageList> call, Throwable t) {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== sys_msg_call failed : "+t.getMessage());
				// The failure path also clears isLoading, otherwise the row would ignore further
				// taps.
				isLoading = false;
				if (mAbActivity != null) {
					mAbActivity.removeProgressDialog();
					mAbActivity.showCenterToast("抱歉,网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 * Opens the new-message screen with the current mMessage, then asks the server to clear
	 * messages; a successful reply is ignored and only a failure shows a toast.
	 */
	private void goNewMessagePage() {
		Bundle pBundle = new Bundle();
		pBundle.putSerializable(MESSAGE, mMessage);
		((AbActivity)getActivity()).openActivity(NewMessageActivity
				.class, pBundle);

		Call<NewMessageClear> newMessageBeanCall = mServer.clearMessage(1);
		newMessageBeanCall.enqueue(new Callback<NewMessageClear>() {
			@Override
			public void onResponse(Call<NewMessageClear> call, Response<NewMessageClear> response) {
			}
			@Override
			public void onFailure(Call<NewMessageClear> call, Throwable t) {
				if(getActivity() != null){
					Toast.makeText(getActivity(), "网络连接不畅,清除记录失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	} //======== goNewMessagePage end ==============

	/**
	 * Passes the fetched post list and the own-card flag to the card list screen.
	 */
	private void goMyCardPage(PostEntityResponse body) {
		Bundle pBundle = new Bundle();
		pBundle.putSerializable("forum_card_list", body);
		pBundle.putBoolean(ISSELF, true);
		((AbActivity)getActivity()).openActivity(ForumCardListActivity.class, pBundle);
	}

	public void getAbout() {
		Intent intent = new Intent(getActivity(), UserAboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Maps a star count of 1 to 12 onto badge icons as if each copper counts 1, each silver 3 and
	 * each gold 9: for example 7 shows two silver and one copper (3+3+1), and 10 shows one gold
	 * and one copper (9+1). Any other value shows no badge. Icons are only ever made visible here,
	 * never hidden.
	 */
	private void initUserLevel(int userStars) {
		if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== userStars: " + userStars);
		switch (userStars) {
			case 1:
				iv_copper1.setVisibility(View.VISIBLE);
				break;
			case 2:
				iv_copper1.setVisibility(View.VISIBLE);
				iv_copper2.setVisibility(View.VISIBLE);
				break;
			case 3:
				iv_silver1.setVisibility(View.VISIBLE);
				break;
			case 4:
				iv_silver1.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				break;
			case 5:
				iv_silver1.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				iv_copper2.setVisibility(View.VISIBLE);
				break;
			case 6:
				iv_silver1.setVisibility(View.VISIBLE);
				iv_silver2.setVisibility(View.VISIBLE);
				break;
			case 7:
				iv_silver1.setVisibility(View.VISIBLE);
				iv_silver2.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				break;
			case 8:
				iv_silver1.setVisibility(View.VISIBLE);
				iv_silver2.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				iv_copper2.setVisibility(View.VISIBLE);
				break;
			case 9:
				iv_gold1.setVisibility(View.VISIBLE);
				break;
			case 10:
				iv_gold1.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				break;
			case 11:
				iv_gold1.setVisibility(View.VISIBLE);
				iv_copper1.setVisibility(View.VISIBLE);
				iv_copper2.setVisibility(View.VISIBLE);
				break;
			case 12:
				iv_gold1.setVisibility(View.VISIBLE);
				iv_silver1.setVisibility(View.VISIBLE);
				break;
		}
	}
}
