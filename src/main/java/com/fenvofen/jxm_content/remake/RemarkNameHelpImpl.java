/*
 * Keeps remark names in a process-wide singleton backed by an in-memory map and a private
 * SharedPreferences file, and writes them into TextViews. updateRemarkNames fetches the logged-in
 * user's full remark list on a pool thread and stores every entry in both places through setName;
 * RemarkNameIntentService is one way to trigger it. The setting methods look in memory first via
 * getName. If nothing is found, they read the preferences through RxJava on an io thread and set
 * the text on the main thread. When no remark exists anywhere, they use the given username. Keys
 * are the owner's id followed by the other user's id.
 */
package com.fenvofen.jxm_content.remake;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.chat.utils.EaseSmileUtils;
import com.fenvofen.jxm_content.chat.utils.EaseUI;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class RemarkNameHelpImpl implements RemarkNameHelp {
    /**
     * Holder class: the JVM initialises INSTANCE on first access to it, so the singleton is
     * created lazily and once without explicit locking.
     */
    private static final class RemarkNameHelpImplIner {
        private static final RemarkNameHelpImpl INSTANCE = new RemarkNameHelpImpl();
    }

    private static final String TAG = "RemarkNameHelpImpl";

    /**
     * Memory copy of the remarks, keyed by the two user ids joined together. A ConcurrentHashMap
     * is used because the pool thread writes while the UI thread reads; it rejects null keys and
     * values.
     */
    private Map<String, String> remarkNames = new ConcurrentHashMap<>();//服务器返回备注集合

    /**
     * Cached pool used only by updateRemarkNames, so each refresh runs off the caller's thread.
     */
    ExecutorService executorService = Executors.newCachedThreadPool();//获取线程池

    private SharedPreferences mSharedPreferences;
    /**
     * One Editor reused by every setName call; apply queues the disk write without blocking the
     * caller.
     */
    private SharedPreferences.Editor editor;//sp本地存储

    /**
     * Opens the preferences file through EaseUI's context, so that context must be available
     * before the first getInstance call.
     */
    @SuppressLint("CommitPrefEdits")
    private RemarkNameHelpImpl() {
        mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_REMARK_NAME", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static RemarkNameHelpImpl getInstance() {

        return RemarkNameHelpImplIner.INSTANCE;
    }

    @Override
    public String getName(String key) {
        // The owner's id is prefixed here, so callers pass only the other user's id: own id "u1"
        // and key "u2" look up "u1u2". Returns null when nothing is cached, which callers treat
        // the same as an empty remark.
        Log.d(TAG, " :getName " + UserUtils.getOwnUserId() + key);
        return remarkNames.get(UserUtils.getOwnUserId() + key);
    }
    /**
     * Reads preferences on whatever thread subscribes. It emits exactly one value, which is ""
     * when nothing is stored, and then completes.
     */
    public Observable<String> getNameAsyns (final String userId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> sub) throws Exception {
                try {
                    // Same composed key as getName, but read from disk, so remarks saved in an
                    // earlier run are found before the server list has been reloaded.
                    String name = mSharedPreferences.getString(UserUtils.getOwnUserId()+userId,"");
                    sub.onNext(name);
                    sub.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    sub.onError(e);
                }
            }
        });
    }

    @Override
    public void setName(String key, String value) {

        // Unlike getName, the key is stored exactly as given, so callers must already have joined
        // both ids; a null value would throw from the map.
        remarkNames.put(key, value);
        editor.putString(key, value);
        editor.apply();

    }

    /**
     * 获取登陆用户备注名集合
     */
    public void updateRemarkNames() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                MainService service = DataResource.createService(MainService.class);
                Call<HttpResponse<List<RemarkNameEntity>>> remarks = service.getMyAllRemarks();
                // A blocking execute is used because this already runs on a pool thread. Any
                // exception is printed and swallowed, entries stored before it stay, and nothing
                // is ever removed from either store.
                try {//备注数据缓存map和sp中
                    Response<HttpResponse<List<RemarkNameEntity>>> response = remarks.execute();
                    if (response.isSuccessful()) {
                        HttpResponse<List<RemarkNameEntity>> responseBody = response.body();
                        if (responseBody.isValid()) {
                            List<RemarkNameEntity> message = responseBody.message;
                            for (RemarkNameEntity item : message) {
                                // startUserId + endUserId matches getName's key only when
                                // startUserId is the logged-in user. A null remark becomes ""
                                // because the map cannot hold null.
                                setName(item.startUserId + item.endUserId, item.remark == null ? "" : item.remark);
                                Log.d(TAG, "updateRemarkNamesrun: "+item.startUserId + item.endUserId);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动服务获取备注名
     */
    public void updateRemarkNameByService(Context mContext) {
        // The service's onHandleIntent only calls updateRemarkNames, so the fetch still runs on
        // this class's pool and not on the service thread.
        Intent mIntent = new Intent(mContext, RemarkNameIntentService.class);
        mContext.startService(mIntent);
    }

    /**
     * Sets textView to the remark for userId, or to username when neither memory nor disk has one.
     */
    public void settingRemarkName(final String userId, final String username, final TextView textView) {
        String remarkName = getName(userId);
        // A cached "" also counts as missing, so the disk is consulted.
        if (TextUtils.isEmpty(remarkName)) {//内存中没有则从sp读取
            Observable<String> ob = getNameAsyns(userId);
            // The preferences are read on an io thread and the result is delivered on the main
            // thread, where the TextView must be touched. The disk value is not copied back into
            // memory.
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.isEmpty(s)){
                        textView.setText(username);
                    }else {
                        textView.setText(s);
                    }
                }
            });
        } else {
            textView.setText(remarkName);
        }
    }

    /**
     * Uses the same lookup as the three-argument overload but writes a chat line. With isPrefix,
     * the name and txt are joined as "name:txt" (remark "Bob" with txt "hi" gives "Bob:hi") and
     * passed through EaseSmileUtils. Without it, only txt is shown and the name goes unused.
     */
    public void settingRemarkName(final String userId, final String username, final String txt, final TextView textView, final Spannable content, final boolean isPrefix) {

        String remarkName = getName(userId);
        if (TextUtils.isEmpty(remarkName)) {//内存中没有则从sp读取
            Observable<String> ob = getNameAsyns(userId);
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.isEmpty(s)){
                        if (isPrefix) {
                            textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), username + ":" + txt), TextView.BufferType.SPANNABLE);
                        } else {
                            textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), txt), TextView.BufferType.SPANNABLE);
                        }
                    }else {
                        if (isPrefix) {
                            textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), s + ":" + txt), TextView.BufferType.SPANNABLE);
                        } else {
                            textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), txt), TextView.BufferType.SPANNABLE);
                        }
                    }
                    // A non-null content replaces the text just set, so in that case the name
                    // lookup has no visible effect.
                    if (null != content) {
                        textView.setText(content);
                    }

                }
            });
        } else {
            if (isPrefix) {
                textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), remarkName + ":" + txt), TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(EaseSmileUtils.getSmiledText(textView.getContext(), txt), TextView.BufferType.SPANNABLE);
            }
            if (null != content) {
                textView.setText(content);
            }
        }

    }
    /**
     * 大礼物接收者名称
     */
    public void settingBigGiftReceiverName(final String userId, final String username, final TextView textView, final GiftListBean.GiftItemBean mGiftItemBean) {
        String remarkName = getName(userId);
        if (TextUtils.isEmpty(remarkName)) {//内存中没有则从sp读取
            Observable<String> ob = getNameAsyns(userId);
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.isEmpty(s)){
                        String gift;
                        // Send count and gift name go into the HTML as they are, while the
                        // receiver name goes through htmlEncode, so a name like "A&B" is shown
                        // literally instead of being parsed as markup.
                        gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                                "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(username) + " </font><big><big>";
                        textView.setText(Html.fromHtml(gift));
                    }else {
                        String gift;
                        gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                                "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(s) + " </font><big><big>";
                        textView.setText(Html.fromHtml(gift));
                    }
                }
            });
        } else {
            String gift;
            // This string is built the same way in all three branches; only the encoded name
            // differs.
            gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                    "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(remarkName) + " </font><big><big>";
            textView.setText(Html.fromHtml(gift));
        }
    }

    /**
     * 小礼物接收者名称
     */
    public void settingSmallGiftReceiverName(final String userId, final String username, final TextView textView, final GiftListBean.GiftItemBean mGiftItemBean) {
        // Produces exactly the same markup as settingBigGiftReceiverName, reached through a
        // separate entry point.
        String remarkName = getName(userId);
        if (TextUtils.isEmpty(remarkName)) {//内存中没有则从sp读取
            Observable<String> ob = getNameAsyns(userId);
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    if (TextUtils.isEmpty(s)){
                        String gift;
                        gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                                "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(username) + " </font><big><big>";
                        textView.setText(Html.fromHtml(gift));
                    }else {
                        String gift;
                        gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                                "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(s) + " </font><big><big>";
                        textView.setText(Html.fromHtml(gift));
                    }
                }
            });
        } else {
            String gift;
            gift = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>" +
                    "<br><br><big><big><font color = #ffffff > @" + TextUtils.htmlEncode(remarkName) + " </font><big><big>";
            textView.setText(Html.fromHtml(gift));
        }
    }
}
