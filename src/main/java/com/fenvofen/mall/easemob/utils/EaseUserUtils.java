/*
 * Resolves chat users' avatars and display names into views and signs the current account into the
 * Hyphenate chat server. Profile lookups go through three tiers: the EaseUI profile provider
 * captured at class load, a ChatInfoDao cache keyed by user id, and the remote EbusinessService
 * getUserInfo call, whose successful results are written back to the DAO so later lookups hit the
 * cache. Every nickname write goes through setFlUserNick, which hands the id and name to
 * RemarkNameHelpImpl. EMLogin drives a progress dialog through the SDK login callbacks and shares
 * the static progressShow flag with that dialog's cancel listener.
 */
package com.fenvofen.mall.easemob.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.jxm_content.chat.utils.EaseUI;
import com.fenvofen.jxm_content.chat.db.ChatInfo;
import com.fenvofen.mall.easemob.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.EaseUser;
import com.fenvofen.mall.easemob.model.ChatUserInfo;
import com.fenvofen.mall.easemob.model.RemarkNameHelpImpl;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EaseUserUtils {
    /**
     * Read once in the static block; if EaseUI has no provider registered by then, this stays null
     * and getUserInfo returns null for every name.
     */
    static EaseUI.EaseUserProfileProvider userProvider;
    private static EbusinessService sService;
    private static final String TAG = "EaseUserUtils";
    /**
     * Set true when EMLogin starts and false when the user cancels the dialog; onError does
     * nothing visible once it is false.
     */
    private static boolean progressShow;

        static {
        // Runs on the first use of the class, so the profile provider must already be registered
        // with EaseUI at that point.
        userProvider = EaseUI.getInstance().getUserProfileProvider();
        sService = DataResource.createService(EbusinessService.class);
    }
    
    /**
     * get EaseUser according username
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username){
        // With no provider the result is null, which callers treat as an unknown user and fall
        // back to the default avatar or the raw id.
        if(userProvider != null)
            return userProvider.getUser(username);
        
        return null;
    }
    
    /**
     * set user avatar
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView){
        EaseUser user = getUserInfo(username);
        if(user != null && user.getAvatar() != null){
            // Any exception thrown while starting the Glide load leaves the default avatar in
            // place instead.
            try {
                GlideUtils.getInstance(context).loadCircleImageView(user.getAvatar(),imageView);
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.ease_default_avatar);
            }
        
        }else{
            imageView.setImageResource(R.drawable.ease_default_avatar);
        }
    }

    /**
     * set user avatar
     * @param username
     *
     */
    public static void setFlUserAvatar(Context context, String username, ImageView imageView){

            // The username argument goes straight to Glide as the image source, with no profile
            // lookup, so callers must pass an avatar address here.
            try {
                GlideUtils.getInstance(context).loadCircleImageView(username,imageView);
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.ease_default_avatar);
            }


    }
    
    /**
     * set user's nickname
     */
    public static void setUserNick(String username,TextView textView){
        // A null TextView makes the call a no-op.
        if(textView != null){
            EaseUser user = getUserInfo(username);
            if(user != null && user.getNick() != null){
                // The provider's username, not the argument, is passed on as the id for the
                // remark-name lookup.
                setFlUserNick(user.getUsername(), user.getNick(), textView);
            }else{
                // With no profile or no nickname, the id itself is shown as the name.
                setFlUserNick(username, username,textView);
            }
        }
    }

    /**
     * set user's nickname
     */
    public static void setFlUserNick(String fromUserId, String nickname, TextView view){
        RemarkNameHelpImpl.getInstance().settingRemarkName(fromUserId, nickname, view);
    }

    /**
     * A cached user is drawn from the in-memory copy, or else from the database on an io thread.
     * An uncached user is fetched over the network, and the views are filled later on the
     * callback. A server error message, an HTTP failure or a transport error all fall back to
     * setUserAvatar and setUserNick.
     */
    public static void setNameAndAvatar(final Context context, final String userId, final ImageView imageView, final TextView nickTextView) {
        final ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(context);
        boolean isExist = chatInfoDao.checkExistById(userId);
        if (isExist) {

                if (Constant.DEBUG) {
                    Log.d(TAG, "setNameAndAvatar checkExistById: " + isExist);
                }
                // A null here means the row exists but is not held in memory, so it is loaded
                // asynchronously and delivered on the main thread before the views are touched.
                final ChatInfo result = chatInfoDao.getItemByIdFromMemory(userId);
                if (result != null){
                    setChatView(result, context, imageView, nickTextView);
                }else {
                    chatInfoDao.getItemByIdAsyc(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatInfo>() {
                        @Override
                        public void accept(@NonNull ChatInfo chatInfo) throws Exception {
                            setChatView(chatInfo, context, imageView, nickTextView);
                        }
                    });
                }

        } else {
            Call<ChatUserInfo> userInfo = sService.getUserInfo(userId);
            userInfo.enqueue(new Callback<ChatUserInfo>() {
                @Override
                public void onResponse(Call<ChatUserInfo> call, Response<ChatUserInfo> response) {
                    if (response.isSuccessful()) {
                        // A non-empty message field marks a server-side error even on HTTP
                        // success; only an empty one is treated as a valid profile.
                        if (TextUtils.isEmpty(response.body().message)) {
                            ChatUserInfo body = response.body();
                            // Caching the body makes the next call for this id take the
                            // checkExistById branch and skip the network.
                            chatInfoDao.addNewInfo(body);
                            GlideUtils.getInstance(context).loadCircleImageView(body.avator, imageView);
                            EaseUserUtils.setFlUserNick(userId, body.getName(), nickTextView);
                        }else {
                            //服务器返回了错误信息，使用本地资料显示
                            EaseUserUtils.setUserAvatar(context, userId, imageView);
                            EaseUserUtils.setUserNick(userId, nickTextView);


                        }
                    } else {
                        //请求未成功，使用本地资料显示
                        EaseUserUtils.setUserAvatar(context, userId, imageView);
                        EaseUserUtils.setUserNick(userId, nickTextView);

                    }
                }

                @Override
                public void onFailure(Call<ChatUserInfo> call, Throwable t) {

                        EaseUserUtils.setUserAvatar(context, userId, imageView);
                        EaseUserUtils.setUserNick(userId, nickTextView);

                }
            });
        }
    }

    private static void setChatView(ChatInfo result, Context context, ImageView imageView, TextView nickTextView) {
        GlideUtils.getInstance(context).loadCircleImageView(result.getAvatar(), imageView);
        setFlUserNick(result.getUserId(),result.getName(),nickTextView);
    }


    /**
     * Returns a display name synchronously. On a cache miss, execute() blocks the calling thread
     * until the response arrives, so callers must run this off the main thread.
     */
    public static String getNickById(Context context, String userId) {

        final ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(context);
        boolean isExist = chatInfoDao.checkExistById(userId);
        // A one-element array holds the nickname.
        final String[] nickname = {null};
        if (isExist) {
            ChatInfo chatInfo = chatInfoDao.getItemById(userId);
            nickname[0] = chatInfo.getName();

        } else {
            Call<ChatUserInfo> userInfo = sService.getUserInfo(userId);
            try {
                Response<ChatUserInfo> response = userInfo.execute();
                if (response.isSuccessful()) {
                    if (TextUtils.isEmpty(response.body().message)) {
                        ChatUserInfo body = response.body();
                        chatInfoDao.addNewInfo(body);
                        nickname[0] = body.getName();


                    }else {
                        // A server error message yields the fixed name "admin" rather than the
                        // placeholder used for HTTP or transport failures.
                        nickname[0] = "admin";
                    }
                } else {
                    nickname[0] = "某位用户";
                }
            } catch (Exception e) {

                // Any exception from the request, such as an I/O error, gives the same placeholder
                // text as an unsuccessful HTTP status.
                nickname[0] = "某位用户";

            }

        }
        return nickname[0];
    }
    /**
     * 选人界面拼接userIds
     * @param userIdList
     * @return
     */
    public static String getUserIds(List<String> userIdList) {
        // Joins the ids with commas, for example ["a","b","c"] becomes "a,b,c"; an empty list
        // gives "".
        String userIds = "";
        for (int i = 0; i < userIdList.size(); i++){
            if (i == 0) {
                userIds += userIdList.get(i);
            } else {
                userIds = userIds + "," + userIdList.get(i);
            }
        }
        return userIds;
    }

    /**
     * Logs the given user id into the chat server with a fixed password. On success it loads local
     * groups and conversations, dismisses the dialog, finishes every tracked activity and the
     * caller. On error, unless the user cancelled, it signs the user out of the app accounts.
     */
    public static void EMLogin(String userId, final AbActivity activity){
        final String currentUsername = userId;
        final String currentPassword = "PLACEHOLDER_PASSWORD";
        // Reset for each login so that a cancel from an earlier attempt does not suppress this
        // attempt's error handling.
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("EMLogin()", "EMClient.getInstance().onCancel");
                progressShow = false;
            }
        });
        pd.setMessage(activity.getString(R.string.logining));
        // show() can throw if the activity's window is already gone; the failure is only logged
        // and the login still proceeds.
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (Constant.DEBUG) {
                    Log.d("EMLogin()", "===== EM login: onSuccess: ");
                }

                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The dialog is dismissed only while the activity is alive and the dialog is still
                // up, which avoids dismissing a dialog whose window has been torn down.
                if (!activity.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(activity);
                dbSharedPreferences.switchGotoHost();
                // Every activity in the application's list is finished, then the caller too, so no
                // earlier screen is left in the stack after login.
                for (AbActivity abActivity : FLApplication.getAllActivity()) {
                    {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== onSuccess: getAllActivity and finish it " + abActivity.getClass().getSimpleName());
                        }
                        abActivity.finish();
                    }
                }
                activity.finish();

            }

            @Override
            public void onProgress(int progress, String status) {
                if (Constant.DEBUG) {
                    Log.d("EMLogin()", "===== EM login: onProgress: ");
                }
            }

            @Override
            public void onError(final int code, final String message) {

                if (Constant.DEBUG) {
                    Log.d("EMLogin()", "===== EM login: onError: " + code);
                }
                // Once the user has cancelled the dialog, errors are dropped: no toast and no
                // logout.
                if (!progressShow) {
                    return;
                }
                // SDK callbacks may arrive off the main thread, so the dialog, toast and logout
                // work is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(activity, "消息系统登陆失败, 请重新登陆.", Toast.LENGTH_SHORT).show();
                        for (AbActivity a : FLApplication.getAllActivity()) {
                            a.removeProgressDialog();
                        }
                        // A chat login failure also signs the user out of the app account and the
                        // mTencent session, so both logins must be redone.
                        AccountCore.getInstance(activity).logoutAll();
                        FLApplication.app.mTencent.logout(activity);
                        // Only a WXEntryActivity caller is closed on error; other callers stay
                        // open so the user can retry from them.
                        if (activity instanceof WXEntryActivity) {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}
