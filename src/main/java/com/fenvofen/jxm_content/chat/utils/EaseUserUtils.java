/*
 * Resolves a chat user's display name and avatar, and handles login to the chat service. Lookups
 * go through the local ChatInfoDao store, then the server via Retrofit's MainService, with the
 * EaseUI user profile provider as the last fallback; a server result is saved to the store so
 * later lookups stay local. Every name placed on a TextView goes through RemarkNameHelpImpl, so a
 * remark the user set takes the place of the plain name. EMLogin shows a progress dialog, logs in,
 * and on success loads local groups and conversations and closes the calling activity.
 */
package com.fenvofen.jxm_content.chat.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.ChatInfo;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.chat.entity.EaseUser;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.retrofit.DataResource;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EaseUserUtils {
    private static final String TAG = "EaseUserUtils";
    /**
     * Shared by every EMLogin call: set when the dialog opens, cleared when the user cancels it,
     * and read in onError to decide whether to dismiss and toast.
     */
    private static boolean progressShow;
    /**
     * Read once when the class is first loaded; if no provider was set by then it stays null and
     * getUserInfo returns null.
     */
    static EaseUI.EaseUserProfileProvider userProvider = EaseUI.getInstance().getUserProfileProvider();
    /**
     * Retrofit service created once and reused for every user lookup.
     */
    private static MainService sService = DataResource.createService(MainService.class);


    /***
     * get EaseUser according username
     *
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username) {
        // Null when there is no provider or the provider does not know username.
        return userProvider != null ? userProvider.getUser(username) : null;
    }

    /***
     * set user avatar
     *
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        // Falls back to the default avatar when the user or the avatar is unknown, or when the
        // image call throws.
        EaseUser user = getUserInfo(username);

        if (user != null && user.getAvatar() != null) {
            try {
                GlideUtils.getInstance(context).loadCircleImageView(user.getAvatar(), imageView);
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.jxm_content_ease_default_avatar);
            }
        } else {
            imageView.setImageResource(R.drawable.jxm_content_ease_default_avatar);
        }
    }

    public static void setFlUserAvatar(Context context, String userAvatar, ImageView imageView) {


        try {
            // Same default-avatar fallback, but for an avatar URL the caller already has.
            GlideUtils.getInstance(context).loadCircleImageView(userAvatar, imageView);
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.jxm_content_ease_default_avatar);
        }


    }

    /***
     * set user's nick
     *
     * @param username
     */
    public static void setUserNick(String username, TextView textView) {
        // A null textView is ignored. With a known nick the profile's own user name and nick are
        // passed on; otherwise username fills both, so the remark lookup still runs.
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            if (user != null && user.getNick() != null) {
                setFlUserNick(user.getUsername(), user.getNick(), textView);
            } else {
                setFlUserNick(username, username, textView);

            }
        }
    }

    /***
     * set user's nick
     *
     * @param username
     */
    public static void setFlUserNick(String userId, String username, TextView textView) {

        //看他的备注名
        RemarkNameHelpImpl.getInstance().settingRemarkName(userId, username, textView);
    }

    /***
     * set user's nick and avatar
     *
     * @param userId
     */
    public static void setNameAndAvatar(final Context context, final String userId, final ImageView imageView, final TextView textView) {
        //case 1:
        final ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(context);
        // Case 1, user already stored: the memory copy is used without blocking, and only when it
        // is absent is the row loaded on an io thread and applied on the main thread.
        boolean isExist = chatInfoDao.checkExistById(userId);
        if (isExist) {
            if (Constant.DEBUG)
                Log.d(TAG, "setNameAndAvatar checkExistById: " + isExist);
            final ChatInfo itemByIdFromMemory = chatInfoDao.getItemByIdFromMemory(userId);//不阻塞的方法
            if (itemByIdFromMemory != null) {
                setChatView(itemByIdFromMemory, context, imageView, textView);
            } else {
                chatInfoDao.getItemByIdAsyc(userId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ChatInfo>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull ChatInfo chatInfo) throws Exception {
                                setChatView(chatInfo, context, imageView, textView);
                            }
                        });
            }
        } else {//db中不存在
            //case 2:
            Call<ChatUserInfo> userInfo = sService.getUserInfo(userId);
            // Case 2, user not stored: an async server request. A successful response with an
            // empty message field counts as success, and its body is stored and shown; a non-empty
            // message, an HTTP error or a network failure falls back to setUserAvatar and
            // setUserNick.
            userInfo.enqueue(new Callback<ChatUserInfo>() {//异步
                @Override
                public void onResponse(Call<ChatUserInfo> call, Response<ChatUserInfo> response) {
                    if (response.isSuccessful()) {
                        if (TextUtils.isEmpty(response.body().message)) {
                            // success
                            final ChatUserInfo body = response.body();
                            //保存到db
                            chatInfoDao.addNewInfo(body);
                            // The name is shown through the remark lookup, with body.getName as
                            // the default.
                            GlideUtils.getInstance(context).loadCircleImageView(body.avator, imageView);
                            //获取他的备注名
                            setFlUserNick(userId, body.getName(), textView);
                        } else {
                            setUserAvatar(context, userId, imageView);
                            setUserNick(userId, textView);
                        }
                    } else {//请求未成功
                        setUserAvatar(context, userId, imageView);
                        setUserNick(userId, textView);
                    }
                }

                @Override
                public void onFailure(Call<ChatUserInfo> call, Throwable t) {
                    setUserAvatar(context, userId, imageView);
                    setUserNick(userId, textView);
                }
            });
        }
    }

    /**
     * Shared by both store paths: avatar load plus remark-aware name.
     */
    private static void setChatView(ChatInfo chatInfo, Context context, ImageView imageView, TextView textView) {
        GlideUtils.getInstance(context).loadCircleImageView(chatInfo.getAvatar(), imageView);
        setFlUserNick(chatInfo.getUserId(), chatInfo.getName(), textView);
    }

    /**
     * A user not stored yet is asked for with a blocking request, so call this off the main
     * thread then.
     */
    public static String getNickById(final Context context, final String userId) {
        final ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(context);
        // The store lookup is synchronous. For a new user, success stores the row and returns its
        // name; a server message gives "admin"; an HTTP error or any exception gives "某位用户".
        boolean isExist = chatInfoDao.checkExistById(userId);
        // One-element array only to hold the result across branches.
        final String[] nickname = new String[]{null};
        if (isExist) {
            ChatInfo chatInfo = chatInfoDao.getItemById(userId);
            nickname[0] = chatInfo.getName();
        } else {
            Call<ChatUserInfo> userInfo = sService.getUserInfo(userId);
            try {//同步
                Response<ChatUserInfo> response = userInfo.execute();
                    if (response.isSuccessful()) {
                        if (TextUtils.isEmpty(response.body().message)) {
                            // success
                            ChatUserInfo body = response.body();
                            //保存到db
                            chatInfoDao.addNewInfo(body);
                            nickname[0] = body.getName();
                        } else {
                            nickname[0] = "admin";

                        }
                    } else {
                        nickname[0] = "某位用户";
                    }
            } catch (Exception e) {
                    nickname[0] = "某位用户";
            }
        }

        return nickname[0];
    }


    /**
     * Joins with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c"; an empty list
     * gives "".
     */
    public static String getUserIds(List<String> userIdList) {
        String userIds = "";
        for (int i = 0; i < userIdList.size(); i++) {
            if (i == 0) {
                userIds += userIdList.get(i);
            } else {
                userIds += "," + userIdList.get(i);
            }
        }

        return userIds;
    }

    /**
     * 登录em
     * 不再强制用户输入em密码：使用统一默认密码
     *
     * @param userId
     */
    public static void EMLogin(String userId, final Activity activity) {
        String currentPassword = "YOUR_EM_PASSWORD";
        // Set before the dialog shows, so an error arriving before any cancel still reports.
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        // Cancelling only hides the dialog and clears progressShow; the login itself carries on,
        // and a later success still finishes the activity.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                Log.d("EMLogin()", "EMClient.getInstance().onCancel");

                progressShow = false;
            }
        });
        pd.setMessage(activity.getString(R.string.jxm_content_logining));

        // show can throw if the activity window is gone; login then proceeds without the dialog.
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EMClient.getInstance().login(userId, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (Constant.DEBUG)
                    Log.d("EMLogin()", "===== EM login: onSuccess: ");
                // ** manually load all local groups and conversation 手动加载所有本地组和对话
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded after login so chat lists have data before
                // the activity closes.
                EMClient.getInstance().chatManager().loadAllConversations();

                // Dismisses only while the activity is alive and the dialog is up, avoiding a
                // window error on a finishing activity.
                if (!activity.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }

                // The calling activity is closed on every success.
                activity.finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                if (Constant.DEBUG)
                    Log.d("EMLogin()", "===== EM login: onProgress: ");
            }

            @Override
            public void onError(final int code, final String message) {
                if (Constant.DEBUG)
                    Log.d("EMLogin()", "===== EM login: onError: " + code);
                // Skipped when the user cancelled the dialog, so no toast appears after a cancel;
                // dismiss and toast are posted to the UI thread.
                if (progressShow) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, "消息系统登陆失败, 请重新登陆.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
