/*
 * Declares the callbacks FindPwdPresenter uses to show captcha images, recovery views, progress
 * and errors.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.pojo.PwdModel;

import java.util.List;

public interface PwdView extends AnchViews{

    //显示 图片验证码
    void showVerifyBitmap(Bitmap bitmap);
    //图片验证错误
    void showVerifyBitmapError();
    //用户名验证通过，显示视图
    void showFamilyView(PwdModel mPwdModel);
    /**
     * Called for role 0 and role 2 respectively, each after code "200" with k6kt equal to 1.
     */
    void showStudentView(PwdModel mPwdModel);
    void showWorkView(PwdModel mPwdModel);
    void showPhoneNumView(PwdModel mPwdModel);
    /**
     * Receives the reply when a phone number is bound to several accounts.
     * getPhoneBindAccountSingle gets the only entry when there is exactly one.
     */
    void showPhoneBindAccount(HttpResponse<List<String>> listHttpResponse);
    void getPhoneBindAccountSingle(String s);

    //请求成功执行
    void showSuccessOtherNameState(HttpStateModel httpStateModel);

    //关闭 进度
    void hiddenProgress();



}
