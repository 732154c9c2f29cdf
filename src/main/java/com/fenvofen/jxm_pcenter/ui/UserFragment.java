/*
 * Shows the user's profile screen. onCreateView and onViewCreated look up the views into fields,
 * checkManyInfo fills them from locally stored user data, and initListener routes every row's
 * click to onClick. onResume, which also runs when the fragment is unhidden, refreshes the
 * bound-subject label and requests login info from the server. When both the response and the
 * stored user are present, it saves the response as the logged-in user and repaints the same views
 * through checkManyFromNet. Two event handlers update the avatar and nickname when other screens
 * post changes. The view fields must therefore be assigned before any of these callbacks run.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.component.utils.AppUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.child.MyChildrenActivity;
import com.fenvofen.jxm_pcenter.entity.AvatarEntry;
import com.fenvofen.jxm_pcenter.entity.BindSubjectData;
import com.fenvofen.jxm_pcenter.entity.ChangeNickNameEntry;
import com.fenvofen.jxm_pcenter.share.ShareDialog;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.QrCodeActy;
import com.google.gson.reflect.TypeToken;
import com.march.socialsdk.model.ShareObj;
import com.tencent.bugly.beta.Beta;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserFragment extends BaseFragment implements View.OnClickListener {


    public final static String MESSAGE = "new_message";
    public final static String SYSMSGLIST = "system_msg_list";

    private ImageView user_image;
    private TextView tv_username;
    private TextView tv_subject_name;//学科的设置
    private TextView tv_score;
    private TextView tv_user_packageCode;
    private TextView tv_experence;

    private LinearLayout ll_score;
    private ImageView setting;
    private RelativeLayout rlScoreStore;//积分商城
    private RelativeLayout rlScoreRule;//积分规则
    private View vDivide1;
    private View vDivide2;
    private TextView tv_score_details;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached here; the fragment
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.pcter_fragment_user, null);
        ButterKnife.bind(this, view);
        // These four views are stored now because checkManyInfo, called from onViewCreated,
        // toggles their visibility.
        rlScoreStore = (RelativeLayout) view.findViewById(R.id.rl_score_store);
        rlScoreRule = (RelativeLayout) view.findViewById(R.id.rl_score_rule);
        vDivide2 = (View) view.findViewById(R.id.v_divide2);
        vDivide1 = (View) view.findViewById(R.id.v_divide1);
        tv_score_details=(TextView) view.findViewById(R.id.tv_score_details);
        setting =(ImageView)view.findViewById(R.id.iv_setting);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(getView(), R.id.toolbar, false);
        ((TextView) getToolbar().findViewById(R.id.center_title)).setText("个人中心");


        // getView() returns the view that onCreateView just returned, so these lookups search the
        // same tree as the view parameter.
        user_image = (ImageView) getViewById(getView(), R.id.user_image);
        tv_username = (TextView) getViewById(getView(), R.id.tv_username);
        tv_subject_name = (TextView) getViewById(getView(), R.id.tv_subject_name);
        tv_score = (TextView) getViewById(getView(), R.id.tv_score);
        tv_experence = (TextView) getViewById(getView(), R.id.tv_experence);
        tv_user_packageCode = (TextView) view.findViewById(R.id.tv_user_packageCode);

        ll_score=(LinearLayout)view.findViewById(R.id.ll_score);
        tv_score_details=(TextView) view.findViewById(R.id.tv_score_details);

        // The page is filled from cached data first, so it is not blank while the network refresh
        // in onResume is pending. This call must come after the lookups above because it writes to
        // those fields.
        checkManyInfo();
        ((TextView) getViewById(getView(), R.id.tv_currentversion)).setText(AppUtils.getVersionName(mContext));

        initListener(view);
        // Registration comes after the views are bound, so the two @Subscribe handlers can safely
        // write to user_image and tv_username.
        EventUtil.register(this);
    }


    /**
     * The stored teacher flag decides the score rows. A value of 1 shows both score rows and their
     * dividers, and any other value hides all four with GONE, so no space is left for them. The
     * nickname is passed to subStringStr with a limit of 10.
     */
    private void checkManyInfo(){
        if (UserUtils.getIsTeacher() == 1) {
            rlScoreStore.setVisibility(View.VISIBLE);
            rlScoreRule.setVisibility(View.VISIBLE);
            vDivide2.setVisibility(View.VISIBLE);
            vDivide1.setVisibility(View.VISIBLE);
        } else {
            rlScoreStore.setVisibility(View.GONE);
            rlScoreRule.setVisibility(View.GONE);
            vDivide2.setVisibility(View.GONE);
            vDivide1.setVisibility(View.GONE);
        }
        tv_username.setText(UserUtils.subStringStr(UserUtils.getNickName(), 10));
        GlideUtils.getInstance(
                mContext).loadCircleImageView(
                UserUtils.getAvatar(),
                user_image);

        tv_score.setText("积分: " + String.valueOf(UserUtils.getOwnScoreValue()));
        tv_experence.setText("经验: " + String.valueOf(UserUtils.getOwnExperienceValue()));

        // TextUtils.isEmpty is true for both null and "", so either value shows the placeholder
        // text instead of an empty ID.
        if (TextUtils.isEmpty(UserUtils.getUserPackageId())) {
            tv_user_packageCode.setText("个人ID暂时为空");
        } else {
            tv_user_packageCode.setText(UserUtils.getUserPackageId());
        }
    }

    private void initListener(View view) {
        view.findViewById(R.id.rl_my_qr).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_subject_select).setOnClickListener(this);
        view.findViewById(R.id.rl_my_children).setOnClickListener(this);
        view.findViewById(R.id.rl_community_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_tutorial_guider).setOnClickListener(this);
        view.findViewById(R.id.rl_about).setOnClickListener(this);
        view.findViewById(R.id.rl_version_update).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);

        view.findViewById(R.id.rl_score_store).setOnClickListener(this);
        view.findViewById(R.id.rl_score_rule).setOnClickListener(this);
        view.findViewById(R.id.tv_score_details).setOnClickListener(this);

        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.user_image).setOnClickListener(this);
        view.findViewById(R.id.ll_score).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subject request and the login-info request are sent independently, and nothing fixes
        // which one completes first.
        getBindSubject();
        EasyHttp.get("forum/loginInfo.do")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String user) {
                         UserInfoBean jsonBean = GsonUtil.parseJsonWithGson(user, UserInfoBean.class);
                         // The screen is only refreshed when both the stored user and the parsed
                         // bean are non-null; otherwise it keeps the values that checkManyInfo
                         // wrote.
                         if (SPManager.getInstance().getUserInfo() != null && jsonBean != null) {
                            // The stored login type overwrites whatever the parsed response holds
                            // before the bean is saved.
                            jsonBean.setLoginType(SPManager.getInstance().getUserInfo().getLoginType()); //将loginType填上
                            // The bean is saved as the logged-in user, so later reads through
                            // UserUtils, such as the teacher flag used in onClick, see the fresh
                            // data.
                            UserUtils.setLoginUser(jsonBean);
                            checkManyFromNet(jsonBean);
                        }

                    }
                });

    }

    /**
     * This mirrors checkManyInfo but reads from the server bean, using getIsRen instead of the
     * stored teacher flag. It sets the score and experience from the forum fields and does not
     * touch the package ID label.
     */
    private void checkManyFromNet(UserInfoBean jsonBean){
        if (jsonBean != null) {
            if (jsonBean.getIsRen() == 1) {
                rlScoreStore.setVisibility(View.VISIBLE);
                rlScoreRule.setVisibility(View.VISIBLE);
                vDivide2.setVisibility(View.VISIBLE);
                vDivide1.setVisibility(View.VISIBLE);
            } else {
                rlScoreStore.setVisibility(View.GONE);
                rlScoreRule.setVisibility(View.GONE);
                vDivide2.setVisibility(View.GONE);
                vDivide1.setVisibility(View.GONE);
            }
            tv_username.setText(UserUtils.subStringStr(jsonBean.getNickName(), 10));
            GlideUtils.getInstance(mContext).loadCircleImageView(jsonBean.getAvatar(), user_image);
            tv_score.setText("积分: " + String.valueOf(jsonBean.getForumScore()));
            tv_experence.setText("经验: " + String.valueOf(jsonBean.getForumExperience()));

        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_my_qr) {
            getMyQr();
        } else if (v.getId() == R.id.rl_feedback) {
            startActivity(CustomerServiceActy.class);
        } else if (v.getId() == R.id.rl_subject_select) {
            startActivity(SubjectChooseActivity.class);
        } else if (v.getId() == R.id.rl_my_children) {
            startActivity(MyChildrenActivity.class);
        } else if (v.getId() == R.id.rl_community_manage) {
            // null is passed as the second argument of the community-manage route.
            RouterUtils.getInstance().intentCommunityManageActivity(mContext, null);
        } else if (v.getId() == R.id.rl_tutorial_guider) {
            startActivity(TutorialActivity.class);
        } else if (v.getId() == R.id.rl_about) {
            Html5Activity.newInstance(mContext, "http://www.school-app.example/appguide/about.html", "关于我们");
        } else if (v.getId() == R.id.rl_version_update) {
            // The version check is handed to the upgrade library's Beta.checkUpgrade, which
            // decides what to show.
            Beta.checkUpgrade();
        } else if (v.getId() == R.id.rl_share) {
            String title = "我正在用“家校美”APP做家校沟通！";
            String description = "“家校美”用来家校沟通，好用到口碑炸裂，你们学校难道还没开始用它？";
            String thumbImagePath = "http://cdn.school-app.example/token.png";
            String url = "http://www.school-app.example/appguide/share_wx.html";
            // The share object is built from fixed title, description, thumbnail and link strings.
            // The dialog is added to the fragment manager under the tag "shareApp".
            ShareObj textObj = ShareObj.buildAppObj(title, description, thumbImagePath, url);
            ShareDialog.newInstance(textObj).show(getFragmentManager(), "shareApp");
        }else if(v.getId()==R.id.rl_score_store){
            startActivity(ScoreStoreActivity.class);
        }else if(v.getId()==R.id.rl_score_rule){
            String url="";
            // The rules page is chosen by role: a teacher flag of 1 opens the teacher page, and
            // any other value opens the parent page.
            if(UserUtils.getIsTeacher()==1){
                url="http://www.school-app.example/appguide/integralTeacher.html";
            }else{
                url="http://www.school-app.example/appguide/integralParent.html";
            }
            Html5Activity.newInstance(mContext, url, "积分说明");
        }else if(v.getId()==R.id.tv_score_details){
            startActivity(ScoreDetailActivity.class);
        }else if(v.getId() == R.id.iv_setting) {
            // The settings icon and the avatar both open UserInfoActivity and pass the stored
            // teacher flag as the "isRen" extra.
            Intent intent =new Intent(mContext, UserInfoActivity.class);
            intent.putExtra("isRen",UserUtils.getIsTeacher());
            startActivity(intent);

        }else if(v.getId()==R.id.user_image){
            Intent intent =new Intent(mContext, UserInfoActivity.class);
            intent.putExtra("isRen",UserUtils.getIsTeacher());
            startActivity(intent);
        }else if(v.getId()==R.id.ll_score){
            // The score block and the score details text both open ScoreDetailActivity.
            startActivity(ScoreDetailActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so it is called here directly to
        // rerun both refresh requests. This also calls super.onResume again.
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Requests the user's QR code. A network error shows a failure toast, and an empty body shows
     * a separate toast. Any non-empty string is passed to QrCodeActy with the title "我的二维码".
     */
    private void getMyQr() {
        HttpManager.get("community/getMyQRCode").execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("网络异常,获取二维码失败");
            }

            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    showToast("服务器返回数据为空");
                } else {
                    QrCodeActy.ShowQrCode(getContext(), s, "我的二维码");
                }
            }
        });
    }

    /**
     * Fetches the bound-subject list and sets the label to "已设置" if any entry has type 2, and to
     * "未设置" otherwise. For types [1, 2] the label reads set; for an empty list or [1, 3] it reads
     * unset. On failure the error consumer does nothing, so the label keeps its previous text.
     */
    public void getBindSubject() {
        Observable<List<BindSubjectData>> subjectObservable = HttpManager.get("bind/getTeacherBindSubjectList.do")
                .execute(new TypeToken<List<BindSubjectData>>() {
                }.getType());
        subjectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<BindSubjectData>>() {
                    @Override
                    public void accept(List<BindSubjectData> bindSubjectData) throws Exception {
                        boolean flag = false;
                        // The loop keeps going after a match; the result only depends on whether
                        // any entry has type 2.
                        for (BindSubjectData data : bindSubjectData) {
                            if (data.type == 2) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            tv_subject_name.setText("已设置");
                        } else {
                            tv_subject_name.setText("未设置");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    @Subscribe
    public void onMessageEvent(AvatarEntry event) {
        // Reloads the circular avatar from the URL carried by the event, posted when another
        // screen changes it.
        GlideUtils.getInstance(mContext).loadCircleImageView(event.getUrl(), user_image);
    }

    @Subscribe
    public void onMessageEvent(ChangeNickNameEntry event) {
        // Uses the same limit of 10 as checkManyInfo and checkManyFromNet, so the displayed name
        // stays consistent.
        tv_username.setText(UserUtils.subStringStr(event.getName(), 10));
    }
}
