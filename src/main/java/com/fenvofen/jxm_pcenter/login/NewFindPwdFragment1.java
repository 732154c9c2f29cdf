/*
 * Collects a phone number, asks the server whether it is registered, then looks up the accounts
 * bound to it and opens the next password-recovery screen. The registration check goes through
 * EasyHttp. Only when the parsed isExit flag equals 1 does it chain a Retrofit call to
 * MainService.getBindAccount. A single bound account skips straight to code verification
 * (NewFindPwdFragment3), and several go to the account picker (NewFindPwdFragment2). The progress
 * dialog opened when the first request starts stays up across both requests, and both request
 * handles are kept in fields so onDestroy can cancel whichever is pending.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.login.bean.HttpStateModelNum;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <des>
 *     手机号码
 * </des>
 */

public class NewFindPwdFragment1 extends BaseFragment implements View.OnClickListener{

    private EditText et_phone;
    private Button btn_next;
    /**
     * Handle of the registration-check request, held so onDestroy can cancel it if the fragment
     * goes away mid-request.
     */
    private Disposable mCheckPhoneDisposable;
    /**
     * Bound-account lookup call; it is assigned only after the registration check succeeds, so it
     * can still be null in onDestroy.
     */
    private Call<HttpResponse<List<String>>> mBindCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_newfindpwd1,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView(view);
    }

    private void getView(View view) {
        et_phone = (EditText) getViewById(view,R.id.et_phone);
        btn_next = (Button) getViewById(view,R.id.btn_next);
        btn_next.setOnClickListener(this);
        TextView textView = (TextView)getViewById(view,R.id.step1);
        // Colours the step indicator with the primary colour to mark this as the current step.
        textView.setTextColor(ContextCompat.getColor(mContext ,R.color.cColorPrimary));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next){
            doCheckPhone();
        }
    }

    private void doCheckPhone() {
        // Trimmed, so input made only of spaces counts as empty and never reaches the server.
        final String phone = et_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("手机号不可为空");
        }else{
            // Asynchronous GET carrying the phone as a query parameter; its callbacks run later,
            // and onStart fires first to show the dialog.
            mCheckPhoneDisposable = EasyHttp.get("mall/users.do")
                    .params("phone",phone)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            hiddenProgressDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            boolean isRegister;
                            HttpStateModelNum jsonBean = GsonUtil.parseJsonWithGson(response, HttpStateModelNum.class);
                            // Only isExit == 1 counts as registered; any other value, for example
                            // 0, takes the "not registered" branch.
                            if (jsonBean.getIsExit()==1){
                                isRegister = true;
                            }else {
                                isRegister = false;
                            }
                            if(isRegister){
                                // The dialog is left open here on purpose; getBindAccount's
                                // callbacks hide it when the second request ends.
                                getBindAccount(phone);
                            }else {
                                showToast("手机号未注册");
                                hiddenProgressDialog();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("请稍后");
                        }
                    });
        }
    }

    private void getBindAccount(final String phone) {
        MainService mainService = DataResource.createService(MainService.class);
        mBindCall = mainService.getBindAccount(phone);
        mBindCall.enqueue(new Callback<HttpResponse<List<String>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<String>>> call, Response<HttpResponse<List<String>>> response) {
                // Hidden first, so every response branch below ends with the dialog closed
                // whatever the list holds.
                hiddenProgressDialog();
                if (response != null && response.body() != null){
                    List<String> list = response.body().getMessage();
                    // Size 1 goes straight to code entry with that account, size 2 or more goes to
                    // the picker, and a null or empty list is treated as an unregistered number.
                    if (list != null && list.size() ==1){
                        NewFindPwdFragment1.this.nextFragment(list, false,phone);
                    }else if (list != null && list.size() > 1){
                        NewFindPwdFragment1.this.nextFragment(list, true,phone);
                    }else {
                        showToast("手机号未注册");
                        hiddenProgressDialog();
                    }
                } else {
                    showToast("手机号未注册");
                    hiddenProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<String>>> call, Throwable t) {
                // The failure may arrive after the activity has started finishing, so the dialog
                // is only touched while the activity is alive; no message is shown on failure.
                if (getActivity() != null && !getActivity().isFinishing()){
                    hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * isMultiple picks the destination: true opens the account picker with the whole list, false
     * opens code entry with the single account.
     */
    private void nextFragment(List<String> strings, boolean isMultiple, String phone) {
        if (isMultiple){
            // putStringArrayList needs an ArrayList, so the cast requires the list from the
            // response to be an ArrayList instance.
            ArrayList<String> newList = (ArrayList<String>)strings;
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("bindlist",newList);
            bundle.putString("phone", phone);
            NewFindPwdFragment2 fragment2 = new NewFindPwdFragment2();
            fragment2.setArguments(bundle);
            // Replaces the content container and adds to the back stack, so Back returns to phone
            // entry.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content,fragment2,null)
                    .addToBackStack(null)
                    .commit();
        }else{
            // The caller passes false only when the list has exactly one element, so index 0 is
            // that account.
            String account = strings.get(0);
            Bundle bundle = new Bundle();
            bundle.putString("userName",account);
            bundle.putString("phone",phone);
            NewFindPwdFragment3 fragment2 = new NewFindPwdFragment3();
            fragment2.setArguments(bundle);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content,fragment2,null)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests are cancelled here so their callbacks don't touch this fragment's views or
        // dialog after destruction.
        if(mCheckPhoneDisposable != null){
            EasyHttp.cancelSubscription(mCheckPhoneDisposable);
        }
        if(mBindCall != null){
            mBindCall.cancel();
        }
    }
}
