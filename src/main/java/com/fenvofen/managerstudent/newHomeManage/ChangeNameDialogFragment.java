/*
 * Shows a full-width dialog at the bottom of the screen, where the user enters a reason and a
 * child's new name. On confirm, both inputs are trimmed, stripped of certain characters and
 * checked for emptiness and length. They are then sent in a GET request along with the old name
 * and child id taken from the arguments. The outcome goes to an optional ResultListener, and the
 * dialog closes after any server reply.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ChangeNameDialogFragment extends DialogFragment implements View.OnClickListener {
	private View mRoot;
	private ImageView mCancel;
	private EditText mEd_reason;
	private EditText mEd_true_name;
	private TextView mSure;
	private String mOldName;
	private String mSonId;
	private ResultListener mListener;

	@Override
	public void onStart() {
		super.onStart();
		// This runs on each start and pins the dialog to the bottom edge, at full width, with a
		// height that fits its content.
		Window win = getDialog().getWindow();
		// 一定要设置Background，如果不设置，window属性设置无效
		win.setBackgroundDrawable(new ColorDrawable(0));
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.BOTTOM;
		// Dialog 宽度充满整个屏幕
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before the content view exists, so it is done here
		// before inflating.
		getDialog()
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRoot = View.inflate(getContext(), R.layout.sm_dialog_change_name, null);
		findView(mRoot);
		return mRoot;
	}

	@Override
	public void setArguments(@Nullable Bundle args) {
		super.setArguments(args);
		// Caches the old name and child id when the arguments are set; they later become the
		// oldName and childId request parameters.
		mOldName = args.getString("name");
		mSonId = args.getString("sonId");
	}

	private void findView(View root) {
		mCancel = (ImageView) root.findViewById(R.id.cancel);
		mEd_reason = (EditText) root.findViewById(R.id.ed_reason);
		mEd_true_name = (EditText) root.findViewById(R.id.ed_true_name);
		mSure = (TextView) root.findViewById(R.id.sure);
		mSure.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sure) {
			doSendChangeInfoTask();
		} else if (v.getId() == R.id.cancel) {
			dismiss();
		}
	}

	private void doSendChangeInfoTask() {
		String reason = mEd_reason.getText().toString().trim();
		String name = mEd_true_name.getText().toString().trim();
		reason = stringFilter(reason);
		boolean reasonBol = UserUtils.stringLength(reason,32);
		// The reason is validated first, and the name is filtered and checked only after the
		// reason passes. Filtering runs before the empty check, so a reason such as "//" becomes
		// empty and triggers the fill-in prompt.
		if (TextUtils.isEmpty(reason)) {
			SingleToast.shortToast("请填写申请理由");
			mEd_reason.requestFocus();
		}else if (reasonBol){
			SingleToast.shortToast("申请理由请勿超过16字");
			mEd_reason.requestFocus();
		} else {
			name = stringFilter(name);
			boolean nameBol = UserUtils.stringLength(name, 20);
			if (TextUtils.isEmpty(name)) {
				SingleToast.shortToast("请填写小孩姓名");
				mEd_true_name.requestFocus();
			} else if (nameBol) {
				SingleToast.shortToast("小孩姓名请勿超过10字");
				mEd_true_name.requestFocus();
			} else {
				GetRequest httpParams = HttpManager.get("controlhome/reName.do")
						.params("oldName", mOldName)
						.params("newName", name)
						.params("cid", "")
						.params("reason", reason)
						.params("childId",mSonId);
				httpParams.execute(new CustomCallBack<String>() {
					@Override
					public void onError(ApiException e) {
						// An error with a null or empty message closes the dialog without
						// notifying the listener.
						if (e != null) {
							String message = e.getMessage();
							if (!TextUtils.isEmpty(message)) {
								if (mListener != null){
									mListener.isError(message);
								}
							}
						}
						// dismissAllowingStateLoss is used because the reply may arrive after the
						// host has saved its state, when a plain dismiss would throw.
						dismissAllowingStateLoss();
					}

					@Override
					public void onSuccess(String s) {
						if (!TextUtils.isEmpty(s)) {
							// A non-empty reply that contains the success text counts as done; any
							// other non-empty reply is reported as still under review, and an
							// empty reply as a failure.
							if (s.contains("成功")) {
								if (mListener != null){
									mListener.isSuccess();
								}
							} else {
								if (mListener != null){
									mListener.isChecking();
								}
							}
						} else {
							if (mListener != null){
								mListener.isError("修改失败");
							}
						}

						dismissAllowingStateLoss();
					}
				});
			}
		}
	}

	/**
	 * 字符串过滤。
	 *
	 * @param str
	 * @return String
	 * @throws PatternSyntaxException 如果参数过滤参数不能被解析为一个正则表达式，则抛出此异常。
	 */
	public String stringFilter(String str) throws PatternSyntaxException {
		// Removes every / : * ? < > | , full-width comma, double quote, newline and tab; the
		// backslash in the pattern only escapes the colon. Example: "a/b:c" gives "abc", and null
		// or empty input gives "".
		if (TextUtils.isEmpty(str)) return "";
		String regEx = "[/\\:*?<>|,，\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}


	/**
	 * The listener is optional, and every callback site checks it for null.
	 */
	public void setCallBackListener(ResultListener listener) {
		this.mListener = listener;
	}


	public  interface ResultListener {
		void isSuccess();

		void isChecking();

		void isError(String msg);
	}

}
