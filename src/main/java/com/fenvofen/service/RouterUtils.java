package com.fenvofen.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.widget.toast.SingleToast;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

/**
 * Every service-backed method repeats the same steps: register, fetch the Router singleton, look
 * up, null-check, look up again, cast, call. The lookup key is whatever getSimpleName returns for
 * the interface. For example, TranscriptService.class.getSimpleName() yields "TranscriptService",
 * so renaming an interface changes its key.
 */
public class RouterUtils {
    /*各组件的 AppLike 类名*/
    private static String NotifyAppLike = "com.fenvofen.mall.notify.compontent.applike.NotifyAppLike";
    /**
     * The AppLike classes are named only as plain strings, so nothing from the feature modules is
     * referenced at compile time. The compiler does not check these names, and a wrong one shows
     * up only when the method runs.
     */
    private static String TranscriptAppLike = "com.fenvofen.mall.transcript.compontent.applike.TranscriptAppLike";
    private static String VoteAppLike = "com.fenvofen.mall.vote.compontent.applike.VoteAppLike";
    private static String ContactAppLike = "com.fenvofen.contact.compontent.applike.ContactAppLike";
    private static String ManagerstudentAppLike = "com.fenvofen.managerstudent.compontent.applike.ManagerstudentAppLike";
    private static String HotShareAppLike = "com.fenvofen.mall.hot_share.compontent.applike.HotShareAppLike";
    private static String LiveAppLike = "com.fenvofen.liveclass.compontent.applike.LiveAppLike";
    private static String RegistrationAppLike = "com.fenvofen.mall.join.compontent.applike.RegistrationAppLike";
    private static String HobbiesAppLike = "com.fenvofen.mall.forum.compontent.applike.ForumAppLike";
    private static String DataAppLike = "com.fenvofen.mall.study_data.compontent.applike.DataAppLike";
    private static String LiveClassWorkAppLike = "com.fenvofen.mall.homework.compontent.applike.HomeWorkAppLike";
    private static String HomeWorkAppLike = "com.fenvofen.mall.homework.compontent.applike.HomeWorkAppLike";
    private static String HomeAppLike = "com.fenvofen.jxm_home.compontent.applike.HomeAppLike";
    /**
     * Backs the personal-center pages plus QR handling, login, sharing, tutorial, customer
     * service, score mall and hascontrol routes.
     */
    private static String PCenterAppLike = "com.fenvofen.jxm_pcenter.compontent.applike.PCenterAppLike";
    private static String AppStoreAppLike = "com.fenvofen.appstore.compontent.applike.AppStoreAppLike";
    /**
     * Backs the chat list, contacts, chat login and logout, the unread count, notification reset,
     * cache clearing and the community pages.
     */
    private static String ChatAppLike = "com.fenvofen.jxm_content.compontent.applike.ChatAppLike";
    private static String ActiveJoinAppLike = "com.fenvofen.activity_join.compontent.applike.ActiveAppLike";
    private static String BookletAppLike = "com.fenvofen.errorbook.compontent.applike.BookletAppLike";
    private static String PhoneMallAppLike = "com.fenvofen.phonemall.compontent.applike.PhoneMallAppLike";
    /**
     * Used both for the development-class home fragment and page and for the bind-child dialog in
     * getBindChild.
     */
    private static String DevelopmentclassWorkAppLike = "com.fenvofen.mall.developmentclass.compontent.applike.DevelopmentclassWorkAppLike";

    /**
     * Returns a fresh object on every call rather than a shared one. Because all fields are static
     * and no method keeps state, any two instances behave the same.
     */
    public static RouterUtils getInstance(){
        return new RouterUtils();
    }

    //获取transcriptFragment
    public Fragment getTranscriptHomeFragment(){
        // Registration runs on every call rather than once, so callers do not have to register the
        // transcript component themselves before asking for its fragment.
        Router.registerComponent(TranscriptAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        // A null result means the component provides no TranscriptService under that key. In that
        // case the call is skipped and the method returns null, so callers must null-check before
        // attaching the fragment.
        if (child_router.getService(TranscriptService.class.getSimpleName()) != null){
            // getService runs a second time here instead of reusing the value just checked. The
            // cast assumes the stored object implements TranscriptService; if it does not, a
            // ClassCastException is thrown.
            final TranscriptService service = (TranscriptService) child_router.getService(TranscriptService.class.getSimpleName());
            ts_fragment = service.getHomeFragment();
        }
        // Null when the lookup failed, otherwise whatever the service's getHomeFragment produced.
        return ts_fragment;
    }

    /**
     * 返回通知首页
     * @return
     */
    public Fragment getNotifyHomeFragment(){
        // NotifyService is shared with the article, dialog and refresh methods below. Each method
        // registers and looks up on its own, so they can be called in any order.
        Router.registerComponent(NotifyAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // The notify component's home fragment, or null if the service was not found.
            ts_fragment = service.getNotifyFragment();
        }

        return ts_fragment;
    }

    /***
     * 返回通知文章模块
     * @return
     */
    public Fragment getNotifyArticleFragment(){
        Router.registerComponent(NotifyAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // Same lookup as getNotifyHomeFragment, but asks the service for the article fragment
            // instead.
            ts_fragment = service.getArticleFragment();
        }
        return ts_fragment;
    }

    /***
     * 返回全部儿童对话框
     */
    public DialogFragment getAllChildDialogFragment(Bundle bundle){
        // The dialog getters hand the caller's Bundle to the service as is. Which keys the dialog
        // reads from it is therefore up to the notify component, not to this class.
        Router.registerComponent(NotifyAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // Null when NotifyService is absent, so check before calling show on the returned
            // dialog.
            ts_fragment = service.getAllChildDialogFragment(bundle);
        }
        return ts_fragment;
    }

    /***
     * 返回绑定儿童对话框
     */
    public DialogFragment getBindChild(Bundle bundle){
        // Unlike the neighbouring dialog getters, the bind-child dialog comes from the
        // development-class component through DevelopmentclasskService, not from NotifyService.
        Router.registerComponent(DevelopmentclassWorkAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(DevelopmentclasskService.class.getSimpleName()) != null){
            final DevelopmentclasskService service = (DevelopmentclasskService) child_router.getService(DevelopmentclasskService.class.getSimpleName());
            // The Bundle is forwarded unchanged to getBindChildFragment. The result is null if the
            // service is missing.
            ts_fragment = service.getBindChildFragment(bundle);
        }
        return ts_fragment;
    }

    /***
     * 返回加入社区对话框
     */
    public DialogFragment getJoinCommunityDialogFragment(Bundle bundle){
        Router.registerComponent(NotifyAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // The service method is getAddCommunityDialogFragment; this wrapper exposes it under
            // the name getJoinCommunityDialogFragment.
            ts_fragment = service.getAddCommunityDialogFragment(bundle);
        }

        return ts_fragment;
    }

    /***
     * 返回创建社区对话框
     */
    public DialogFragment getCreatCommunity(Bundle bundle){
        Router.registerComponent(NotifyAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            ts_fragment = service.getCreatCommunityDialogFragment(bundle);
        }
        return ts_fragment;
    }



    /***
     * 返回加入新学校对话框
     */
    public DialogFragment getJoinNewSchool(Bundle bundle){
        Router.registerComponent(NotifyAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // Forwards the Bundle to getJoinNewSchoolDialogFragment and returns null when
            // NotifyService is missing.
            ts_fragment = service.getJoinNewSchoolDialogFragment(bundle);
        }
        return ts_fragment;
    }

    /***
     * 返回老师选择班级
     */
    public DialogFragment getTeacherChooseClass(Bundle bundle){
        Router.registerComponent(NotifyAppLike);
        DialogFragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(NotifyService.class.getSimpleName()) != null){
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // Maps to the service's getChooseTeacherClassFragment, with the same null result when
            // the service is absent.
            ts_fragment = service.getChooseTeacherClassFragment(bundle);
        }
        return ts_fragment;
    }

    /***
     * 个人中心controller
     */
    public Fragment getUserCenterHomeFragment(){
        // Registers the personal-center component before asking PCenterService for its main
        // fragment. The same service also handles QR results and sharing further down.
        Router.registerComponent(PCenterAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(PCenterService.class.getSimpleName()) != null){
            final PCenterService service = (PCenterService) child_router.getService(PCenterService.class.getSimpleName());
            ts_fragment = service.getMainFragment();
        }
        return ts_fragment;
    }

    /***
     * 应用模块主界面controller
     */
    public Fragment getAppStoreHomeFragment(){
        Router.registerComponent(AppStoreAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(AppStoreService.class.getSimpleName()) != null){
            final AppStoreService service = (AppStoreService) child_router.getService(AppStoreService.class.getSimpleName());
            // Null when AppStoreService is not found under its simple name.
            ts_fragment = service.getHomeFragment();
        }
        return ts_fragment;
    }

    /***
     * 聊天
     */
    public Fragment getChatListFragment(){
        // The chat list and contact getters share ChatService with the login, logout,
        // unread-count, reset and cache methods. Each call repeats the registration and lookup.
        Router.registerComponent(ChatAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(ChatService.class.getSimpleName()) != null){
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            ts_fragment = service.getChatListFragment();
        }
        return ts_fragment;
    }
    /***
     * 聊天
     */
    public Fragment getChatContactFragment(){
        Router.registerComponent(ChatAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(ChatService.class.getSimpleName()) != null){
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Asks ChatService for its contact fragment. The result is null when the chat
            // component provides no service.
            ts_fragment = service.getContactFragment();
        }
        return ts_fragment;
    }

    /**
     * 聊天登录
     *
     */
    public void loginEMChat(String openId,LoginResult loginResult) {
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Delegates with the same openId and callback. From here on, whether and when
            // loginResult is called is up to the chat service.
            service.checkEmLogin(openId,loginResult);
        }else{
            // When ChatService is missing, the callback still fires through loginFail with a fixed
            // message saying the component is not loaded. A caller waiting on LoginResult
            // therefore gets an answer either way.
            loginResult.loginFail("组件未加载");
        }
    }

    /***
    * 组件名 通知首页
    */
    public void intentNotifyHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(NotifyAppLike);
        UIRouter.getInstance().openUri(mContext, "notify://home", intentBundle);
    }

    /***
     * 组件名 创建通知
     */
    public void intentNotifyCreateActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(NotifyAppLike);
        UIRouter.getInstance().openUri(mContext, "notify://create", intentBundle);
    }

    /***
     * 组件名 跳转到通知详情页面
     */
    public void intentNotifyDetailActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(NotifyAppLike);
        // The notify details page. Any identifier the page needs must already be in intentBundle,
        // because nothing is added here.
        UIRouter.getInstance().openUri(mContext, "notify://details", intentBundle);
    }

    /***
     * 组件名 跳转到成绩登记首页
     */
    public void intentTranscriptHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(TranscriptAppLike);
        // Opens the transcript home page. The transcript fragment getter above reaches the same
        // component through its service instead.
        UIRouter.getInstance().openUri(mContext, "transcript://home", intentBundle);
    }

    /***
     * 组件名 跳转签字页面
     */
    public void intentTranscriptSignActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(TranscriptAppLike);
        UIRouter.getInstance().openUri(mContext, "transcript://sign", intentBundle);
    }

    /***
     * 组件名 跳转投票首页
     */
    public void intentVoteHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(VoteAppLike);
        // The vote component is reached both by URI here and through VoteService in
        // getVoteFragment.
        UIRouter.getInstance().openUri(mContext, "vote://home", intentBundle);
    }

    /***
     * 组件名 跳转话题首页
     */
    public void intentHotShareHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HotShareAppLike);
        UIRouter.getInstance().openUri(mContext, "hotshare://home", intentBundle);
    }

    /***
     * 跳转直播首页
     */
    public void intentLiveHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(LiveAppLike);
        // The live component serves its home, agreement and result pages, plus the push and SDK
        // service calls further down.
        UIRouter.getInstance().openUri(mContext, "live://home", intentBundle);
    }

    /***
     * 展示协议
     */
    public void intentLiveAgreement(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(LiveAppLike);
        UIRouter.getInstance().openUri(mContext, "live://agree", intentBundle);
    }

    /***
     * 展示成绩
     */
    public void intentLiveResultActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(LiveAppLike);
        UIRouter.getInstance().openUri(mContext, "live://result", intentBundle);
    }

    /**极光初始化*/
    public void initJpush(Context mContext){
        // The push initialisation, alias and live SDK methods all go through the live component's
        // LiveClassService. When that service is absent they do nothing and give no notice.
        Router.registerComponent(LiveAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(LiveClassService.class.getSimpleName()) != null){
            final LiveClassService service = (LiveClassService) child_router.getService(LiveClassService.class.getSimpleName());
            // The caller's Context is passed straight through. This method does not decide which
            // kind of Context is suitable.
            service.initJpush(mContext);
        }
    }

    /**设置别名*/
    public void setAlisa(Context mContext, String uid, int sequence){
        Router.registerComponent(LiveAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(LiveClassService.class.getSimpleName()) != null){
            final LiveClassService service = (LiveClassService) child_router.getService(LiveClassService.class.getSimpleName());
            // uid and sequence are forwarded unchanged to the service's setAlisa.
            service.setAlisa(mContext, uid, sequence);
        }
    }

    /**初始化直播sdk*/
    public void initCCLive(Context mContext){
        Router.registerComponent(LiveAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(LiveClassService.class.getSimpleName()) != null){
            final LiveClassService service = (LiveClassService) child_router.getService(LiveClassService.class.getSimpleName());
            // Live SDK setup runs only if LiveClassService is found. Otherwise the call silently
            // returns.
            service.initCCLive(mContext);
        }
    }

    /**登录退出时候删除别名*/
    public void removeAlisa(Context mContext, String uid, int sequence){
        // The counterpart of setAlisa, called on logout. It reaches the same LiveClassService but
        // calls its JpushLoginOut.
        Router.registerComponent(LiveAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(LiveClassService.class.getSimpleName()) != null){
            final LiveClassService service = (LiveClassService) child_router.getService(LiveClassService.class.getSimpleName());
            service.JpushLoginOut(mContext, sequence);
        }
    }

    /***
    * 报名类别首页
    *  registration
    */
    public void intentRegistrationHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(RegistrationAppLike);
        // Opens the registration home page. No service is looked up.
        UIRouter.getInstance().openUri(mContext, "registration://home", intentBundle);
    }

    /***
    * 数据体检首页
     * study_data
    */
    public void intentDataHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(DataAppLike);
        UIRouter.getInstance().openUri(mContext, "data://home", intentBundle);
    }

    /***
     * 数据体检系统装备跳转
     */
    public void intentDataDetailActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(DataAppLike);
        UIRouter.getInstance().openUri(mContext, "data://detail", intentBundle);
    }

    /***
     * 数据体检系统装备跳转
     */
    public void intentActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(DataAppLike);
        UIRouter.getInstance().openUri(mContext, "data://home", intentBundle);
    }

    /***
     * hobbies
     * 跳转兴趣社区首页
     */
    public void intentHobbiesHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HobbiesAppLike);
        UIRouter.getInstance().openUri(mContext, "forum://home", intentBundle);
    }

    /***
     * 作业
     * 跳转作业首页
     */
    public void intentHomeWorkHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeWorkAppLike);
        // Opens the homework home page. The detail, nameList and create routes near the end use
        // the same component.
        UIRouter.getInstance().openUri(mContext, "homework://home", intentBundle);
    }

    /***
     * 跳转直播首页
     * liveclass://class
     */
    public void intentLiveClassHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeWorkAppLike);
        UIRouter.getInstance().openUri(mContext, "liveclass://class", intentBundle);
    }

    /***
     * 学生通信录首页
     */
    private void intentStuContactActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(ContactAppLike);
        UIRouter.getInstance().openUri(mContext, "contact://home", intentBundle);
    }

    /***
     * 家长管理系统首页
     */
    public void intentMangerParentHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(ManagerstudentAppLike);
        // The parent home and the school admin home share the managerstudent component and differ
        // only in the URI host.
        UIRouter.getInstance().openUri(mContext, "managerstudent://parentHome", intentBundle);
    }

    /***
     * 学校管理员系统首页
     */
    public void intentSchoolHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(ManagerstudentAppLike);
        UIRouter.getInstance().openUri(mContext, "managerstudent://schoolHome", intentBundle);
    }

    /***
     * 个人中心首页
     */
    public void intentPCenterHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(PCenterAppLike);
        UIRouter.getInstance().openUri(mContext, "pcenter://home", intentBundle);
    }

    /***
     * 创建社区
     */
    public void intentCreateCommunityActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        // Chat page hosts such as CreateCommunity are mixed case. They are passed exactly as
        // written, so a new route must use the same spelling the chat component expects.
        UIRouter.getInstance().openUri(context, "chat://CreateCommunity", intentBundle);
    }

    /***
     * 跳转社区信息
     */
    public void intentCenterCommunityActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        UIRouter.getInstance().openUri(context, "chat://center", intentBundle);
    }

    /***
     * 跳转搜索好友
     */
    public void intentSearchFriendActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        UIRouter.getInstance().openUri(context, "chat://SearchFriend", intentBundle);
    }

    /***
     * 跳转二维码详情
     */
    public void intentQrContentActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(PCenterAppLike);
        // QR content lives in the personal-center component, not the chat one, even though the
        // community pages around it are chat routes.
        UIRouter.getInstance().openUri(context, "pcenter://QrContent", intentBundle);
    }

    /***
     * 申请加入详情
     */
    public void intentCommunityJoinInfoActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        UIRouter.getInstance().openUri(context, "chat://CommunityJoinInfo", intentBundle);
    }

    /***
     * 别人的个人中心
     */
    public void intentOthersAccountCenter(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        // Another user's account center is served by the chat component, not by pcenter.
        UIRouter.getInstance().openUri(context, "chat://OthersAccountCenter", intentBundle);
    }

    /**
     * 处理扫码结果
     */
    public void dealQrResult(@NonNull Context mContext, Intent intentBundle){
        Router.registerComponent(PCenterAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(PCenterService.class.getSimpleName()) != null){
            final PCenterService service = (PCenterService) child_router.getService(PCenterService.class.getSimpleName());
            // The Intent arrives as an Intent, not a Bundle, and is handed whole to PCenterService
            // together with the Context.
            service.dealQrResult(mContext, intentBundle);
        }else{
            // When the personal-center service is missing, the user sees a short toast instead of
            // nothing happening. This differs from the share methods, which stay silent.
            SingleToast.shortToast("未加载相应组件");
        }
    }

    /**
     * 跳转多选成员
     */

    public void intentPickMemberMultipleActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        // Opens the multi-select member picker in the chat component.
        UIRouter.getInstance().openUri(context, "chat://PickMemberMultiple", intentBundle);
    }

    /***
     * 跳转登录
     */
    public void intentLoginActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(PCenterAppLike);
        // The login page is a pcenter route, so login depends on the personal-center component
        // being present.
        UIRouter.getInstance().openUri(context, "pcenter://Login", intentBundle);
    }

    /**
     * 跳转错题本
     * @param context
     */
    public void intentBookletHomeActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(BookletAppLike);
        UIRouter.getInstance().openUri(context, "booklet://home", intentBundle);
    }

    /**
     * 跳转到home
     */
    public void intentHomeActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeAppLike);
        UIRouter.getInstance().openUri(context, "home://main", intentBundle);
    }

    /**获取活动报名首页*/
    public Fragment getActiveJoinFragment(){
        Router.registerComponent(ActiveJoinAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(ActiveService.class.getSimpleName()) != null){
            final ActiveService service = (ActiveService) child_router.getService(ActiveService.class.getSimpleName());
            // Returns the active component's fragment, or null when ActiveService is not found.
            ts_fragment = service.getActiveFragment();
        }
        return ts_fragment;
    }

    /**
     * Returns the hotshare community-share fragment through HotShareService. The result is null
     * when that service is missing.
     */
    public Fragment getCommunityShareFragment(){
        Router.registerComponent(HotShareAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(HotShareService.class.getSimpleName()) != null){
            final HotShareService service = (HotShareService) child_router.getService(HotShareService.class.getSimpleName());
            ts_fragment = service.getCommunityShareFragment();
        }
        return ts_fragment;
    }

    /**
     * Returns VoteService's fragment, or null when the vote component provides no service.
     */
    public Fragment getVoteFragment(){
        Router.registerComponent(VoteAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(VoteService.class.getSimpleName()) != null){
            final VoteService service = (VoteService) child_router.getService(VoteService.class.getSimpleName());
            ts_fragment = service.getVoteFragment();
        }
        return ts_fragment;
    }

    /**
     * Returns DataService's study-data fragment, or null when the lookup fails.
     */
    public Fragment getStudyDataFragment(){
        Router.registerComponent(DataAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(DataService.class.getSimpleName()) != null){
            final DataService service = (DataService) child_router.getService(DataService.class.getSimpleName());
            ts_fragment = service.getStudyDataFragment();
        }
        return ts_fragment;
    }

    /**跳转到创建活动页面*/
    public void getActiveCreateActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ActiveJoinAppLike);
        UIRouter.getInstance().openUri(context, "active://create", intentBundle);
    }

    public void getTranscriptCreateActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(TranscriptAppLike);
        UIRouter.getInstance().openUri(context, "transcript://create", intentBundle);
    }

    public void getTranscriptSettingActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(TranscriptAppLike);
        UIRouter.getInstance().openUri(context, "transcript://setting", intentBundle);
    }

    /**
     * 跳转对话详情
     */
    public void getHotTalkDetailActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(HotShareAppLike);
        UIRouter.getInstance().openUri(context, "hotshare://hottalkdetail", intentBundle);
    }

    /**
     * 跳转新建话题页面
     */
    public void getHotShareCreate(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(HotShareAppLike);
        UIRouter.getInstance().openUri(context, "hotshare://create", intentBundle);
    }

    /**
     * 跳转活动详情
     */
    public void getActiveDetailActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(ActiveJoinAppLike);
        UIRouter.getInstance().openUri(context, "active://activedetail", intentBundle);
    }

    /**
     * 跳转到投票详情
     */
    public void getVoteDetailActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(VoteAppLike);
        UIRouter.getInstance().openUri(context, "vote://votedetail", intentBundle);
    }

    public void getTranscriptDetailActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(TranscriptAppLike);
        UIRouter.getInstance().openUri(context, "transcript://detail", intentBundle);
    }

    /***
     * 跳转到投票创建页面
     * @param context
     * @param intentBundle
     */
    public void getVoteCreateActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(VoteAppLike);
        UIRouter.getInstance().openUri(context, "vote://create", intentBundle);
    }

    public void getStudyDataCreateActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(DataAppLike);
        UIRouter.getInstance().openUri(context, "data://create", intentBundle);
    }

    /**
     * 数据体检搜索
     *
     */
    public void getStudyDataSearchActivity(@NonNull Context context, @Nullable Bundle intentBundle){
        Router.registerComponent(DataAppLike);
        UIRouter.getInstance().openUri(context, "data://search", intentBundle);
    }

    /**
     * 社区管理
     *
     */
    public void intentCommunityManageActivity(Context context,Bundle intentBundle){
        Router.registerComponent(ChatAppLike);
        // The parameters carry no nullness annotations here, but the Bundle is forwarded to
        // openUri the same way as in the annotated methods.
        UIRouter.getInstance().openUri(context, "chat://CommunityManage", intentBundle);
    }


    /**
     * Same delegation as loginEMChat, except that when ChatService is absent nothing is called, so
     * LoginResult gets no answer in that case.
     */
    public void CheckEmLogin(String openId,LoginResult loginResult) {
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            service.checkEmLogin(openId, loginResult);
        }
    }
    /**
     * 聊天退出登录
     * @param openId
     */
    public void emLoginOut(String openId){
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();

        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Passes only the openId to the chat service's logout. Nothing happens when the
            // service is missing.
            service.emLoginOut(openId);
        }
    }

    /**
     * 分享文章
     * @param fragmentManager
     * @param bundle
     */
    public void shareToOther( FragmentManager fragmentManager, Bundle bundle){
        Router.registerComponent(PCenterAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(PCenterService.class.getSimpleName()) != null) {
            final PCenterService service = (PCenterService) child_router.getService(PCenterService.class.getSimpleName());
            // Forwards the caller's FragmentManager and Bundle so the personal-center service can
            // show its share UI on the caller's screen.
            service.shareToOther(fragmentManager, bundle);
        }
    }

    /**
     * 分享聊天内容
     * @param fragmentManager
     * @param bundle
     */
    public void shareChatToOther( FragmentManager fragmentManager, Bundle bundle){
        Router.registerComponent(PCenterAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(PCenterService.class.getSimpleName()) != null) {
            final PCenterService service = (PCenterService) child_router.getService(PCenterService.class.getSimpleName());
            // Same path as shareToOther, but calls shareChatToOther for chat content.
            service.shareChatToOther(fragmentManager, bundle);
        }
    }

    /**跳到帮助使用*/
    public void intentTutorialActivity(Context context) {
        Router.registerComponent(PCenterAppLike);
        // A null Bundle is passed, so the tutorial page opens with no extras.
        UIRouter.getInstance().openUri(context, "pcenter://tutor", null);
    }

    /***
     * 跳转社区搜索
     * @param context
     */
    public void intentCommnunitySearchActy(Context context) {
        Router.registerComponent(ChatAppLike);
        // Also passes a null Bundle. The search page starts with no preset arguments.
        UIRouter.getInstance().openUri(context, "chat://CommnunitySearch", null);
    }

    /**获取未读聊天消息*/
    public int getUnreadMsg() {
        // Starts at 0, so a missing chat service reads as no unread messages rather than an error.
        // For example, with the chat component absent, the method returns 0.
        int unread = 0;
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Overwritten only when ChatService is found.
            unread = service.getUnreadMsg();
        }
        return unread;
    }

    /**
     * 推送消息红点状态
     */
    public void pushNotifyRedRead(boolean flag){
        Router.registerComponent(HomeAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(HomeService.class.getSimpleName()) != null) {
            final HomeService service = (HomeService) child_router.getService(HomeService.class.getSimpleName());
            // The flag is passed unchanged to notifyRedRead. This is the only method here that
            // reaches HomeService.
            service.notifyRedRead(flag);
        }
    }

    /**
     * 通知首页刷新
     */
    public void pushNotifyHomeFragment(boolean flag){
        Router.registerComponent(NotifyAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(NotifyService.class.getSimpleName()) != null) {
            final NotifyService service = (NotifyService) child_router.getService(NotifyService.class.getSimpleName());
            // Forwards the flag to sendeventNoticeUpdate on NotifyService. The call is skipped
            // when the service is absent.
            service.sendeventNoticeUpdate(flag);
        }
    }

    /**
     * 推送管理后台
     */
    public void pushManagerFragment(String schollName, String schollOpenId, int isCreate){
        Router.registerComponent(ManagerstudentAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(ManagerStudentService.class.getSimpleName()) != null) {
            final ManagerStudentService service = (ManagerStudentService) child_router.getService(ManagerStudentService.class.getSimpleName());
            // School name, open id and the int isCreate are forwarded as is to sendCommunity. What
            // each isCreate value means is defined by ManagerStudentService.
            service.sendCommunity(schollName,schollOpenId,isCreate);
        }
    }

    /**初始化通知栏数量*/
    public void resetNotifycation(){
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Calls resetNotify on ChatService. Nothing happens if the chat component provides no
            // service.
            service.resetNotify();
        }
    }

    /**清除通讯录缓存*/
    public void clearContactCache(){
        Router.registerComponent(ChatAppLike);
        Router child_router = Router.getInstance();
        if (child_router.getService(ChatService.class.getSimpleName()) != null) {
            final ChatService service = (ChatService) child_router.getService(ChatService.class.getSimpleName());
            // Clears the contact cache through ChatService, and only when that service is found.
            service.clearContactCache();
        }
    }

    public void intentCommunityManageNew(Context context,Bundle intentBundle) {
        Router.registerComponent(ChatAppLike);
        UIRouter.getInstance().openUri(context, "chat://CommunityManageNew", intentBundle);
    }

    /**
     * 跳转手机专柜首页
     */
    public void intentPhoneMallHomeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(PhoneMallAppLike);
        // The phone mall component serves the mall, exchange and pay-result pages.
        UIRouter.getInstance().openUri(mContext, "phonemall://mall", intentBundle);
    }

    /**
     * 跳转兑换界面
     */
    public void intentPhoneExchangeActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(PhoneMallAppLike);
        UIRouter.getInstance().openUri(mContext, "phonemall://exchange", intentBundle);
    }

    /**
     * 跳转客服界面
     * @param mContext
     * @param intentBundle
     */
    public void intentCustomerServiceActivity(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(PCenterAppLike);
        // Customer service is a pcenter route, not a phone mall one.
        UIRouter.getInstance().openUri(mContext, "pcenter://customer", intentBundle);
    }

    /**
     * 跳转专柜支付结果
     * @param mContext
     * @param intentBundle
     */
    public void intentPhonemallPayResult(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(PhoneMallAppLike);
        UIRouter.getInstance().openUri(mContext, "phonemall://payresult", intentBundle);
    }

    /**
     * Returns the development-class home fragment, or null when DevelopmentclasskService is
     * absent. The same service supplies the bind-child dialog.
     */
    public Fragment getDevelopmentclassFragment(){
        Router.registerComponent(DevelopmentclassWorkAppLike);
        Fragment ts_fragment = null;
        Router child_router = Router.getInstance();

        if (child_router.getService(DevelopmentclasskService.class.getSimpleName()) != null){
            final DevelopmentclasskService service = (DevelopmentclasskService) child_router.getService(DevelopmentclasskService.class.getSimpleName());
            ts_fragment = service.getDCHomeFragment();
        }
        return ts_fragment;
    }
    /***
     * 跳转到发展班
     */
    public void intentDevelopmentClass(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(DevelopmentclassWorkAppLike);
        UIRouter.getInstance().openUri(mContext, "developmentclass://home", intentBundle);
    }

    /***
     * 作业详情
     */
    public void intentHomeworkDetail(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeWorkAppLike);
        UIRouter.getInstance().openUri(mContext, "homework://detail", intentBundle);
    }

    /***
     * 作业已提交名单
     */
    public void intentHomeworkNameList(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeWorkAppLike);
        UIRouter.getInstance().openUri(mContext, "homework://nameList", intentBundle);
    }

    /***
     * 创建作业
     */
    public void intentHomeworkCreate(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HomeWorkAppLike);
        UIRouter.getInstance().openUri(mContext, "homework://create", intentBundle);
    }

    /**
     * 跳转hotshare详情
     */
    public void intentHotshareDetail(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(HotShareAppLike);
        UIRouter.getInstance().openUri(mContext, "hotshare://hotShareDetail", intentBundle);
    }

    public void intentToAppUninstallActy(@NonNull Context mContext, @Nullable Bundle intentBundle) {
        Router.registerComponent(AppStoreAppLike);
        // The scheme is written as appStore, in mixed case, while every other scheme in this class
        // is lower case.
        UIRouter.getInstance().openUri(mContext, "appStore://uninstall", intentBundle);
    }
    public void intentToAppMainActy(@NonNull Context mContext, @Nullable Bundle intentBundle){
        Router.registerComponent(AppStoreAppLike);
        UIRouter.getInstance().openUri(mContext, "appStore://home", intentBundle);
    }

    public void intentScoreMallHome(@NonNull Context mContext, @Nullable Bundle intentBundle) {
        Router.registerComponent(PCenterAppLike);
        UIRouter.getInstance().openUri(mContext, "pcenter://scoremall", intentBundle);
    }
    public void intentHasControl(@NonNull Context mContext, @Nullable Bundle intentBundle) {
        Router.registerComponent(PCenterAppLike);
        UIRouter.getInstance().openUri(mContext, "pcenter://hascontrol", intentBundle);
    }

}
