/*
 * Keeps remark names in a concurrent memory map and in the private EM_SP_REMARK_NAME preferences
 * file, and puts them into TextViews. updateRemarkNames downloads every remark on a pool thread
 * and writes each one through setName into both stores. getName reads the memory map and
 * getNameAsyns reads the file, both under the own user id followed by the other user id.
 * settingRemarkName tries memory first; when that is empty it reads the file on an io thread and
 * sets the text on the main thread. The single instance is created on the first getInstance call,
 * and EaseUI's context must be available by then.
 */
package com.fenvofen.mall.easemob.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.jxm_content.chat.utils.EaseUI;
import com.fenvofen.mall.easemob.service.RemarkNameIntentService;
import com.fenvofen.jxm_content.chat.utils.EaseSmileUtils;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfoDetail;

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

    private static final String TAG = "RemarkNameHelpImpl";

    /**
     * Memory cache keyed by own id plus other id. It is a concurrent map because updateRemarkNames
     * writes it from a pool thread while getName reads it from the caller's thread.
     */
    private Map<String, String> remarkNames = new ConcurrentHashMap<>();

    /**
     * Cached pool used by updateRemarkNames; each call submits one download task, so overlapping
     * calls run in parallel.
     */
    ExecutorService executorService = Executors.newCachedThreadPool();

    @SuppressLint("CommitPrefEdits")
    private RemarkNameHelpImpl() {
        // One preferences file holds every entry; entries are kept apart only by the user-id
        // prefix built into each key.
        mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_REMARK_NAME", Context.MODE_PRIVATE);
        // A single editor is kept and reused; each setName puts one string and applies it
        // asynchronously.
        editor = mSharedPreferences.edit();
    }

    public static RemarkNameHelpImpl getInstance() {
        return RemarkNameHelpImplIner.INSTANCE;
    }


    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor editor;

    @Override
    public String getName(String userId) {
        Log.d(TAG, " :getName "+ UserInfoDetail.getOwnUserId()+ userId);
        // Reads memory only, so it returns null until setName has filled the map in this process,
        // even if the file holds the name. Example: own id "7" and userId "42" look up key "742".
        return remarkNames.get(UserInfoDetail.getOwnUserId() + userId);
    }

    public Observable<String> getNameAsyns(final String userId){
        // Reads on the subscribing thread and emits the stored name, or "" when none is stored. It
        // emits one value and then completes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> subscriber) throws Exception {
                try {
                    // Uses the same key as getName but reads the file, so names written in an
                    // earlier process are found.
                    String remarkName = mSharedPreferences.getString(UserInfoDetail.getOwnUserId() + userId, "");
                    subscriber.onNext(remarkName);
                    subscriber.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        });
    }


    @Override
    public void setName(String userId, String name) {
        // The key is used exactly as given in both stores, while getName and getNameAsyns prepend
        // the own id themselves, so a caller must already include it.
        remarkNames.put(userId, name);
        editor.putString(userId, name);
        editor.apply();
    }


    /**
     * Holder class: the JVM initialises INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class RemarkNameHelpImplIner {
        private static final RemarkNameHelpImpl INSTANCE = new RemarkNameHelpImpl();
    }


    /**
     * Downloads every remark on a pool thread and stores each one under startUserId + endUserId.
     * Only entries whose startUserId is the own id match getName's keys. A null body or a null
     * remark is skipped; any other exception ends the loop and is only printed.
     */
    public void updateRemarkNames() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The request runs synchronously with execute(), which is why it sits on a pool
                // thread.
                EbusinessService netService = DataResource.createService(EbusinessService.class);
                final Call<HttpResponse<List<RemarkNameEntity>>> allRemarks = netService.getMyAllRemarks();
                try {
                    Response<HttpResponse<List<RemarkNameEntity>>> response = allRemarks.execute();
                    if (response.isSuccessful()) {
                        HttpResponse<List<RemarkNameEntity>> body = response.body();
                        if (body != null && body.isValid()) {
                            List<RemarkNameEntity> message = body.message;
                            for (RemarkNameEntity remarkNameEntity : message) {
                                if (remarkNameEntity.remark == null) {
                                    continue;
                                }
                                RemarkNameHelpImpl.this.setName(remarkNameEntity.startUserId + remarkNameEntity.endUserId, remarkNameEntity.remark);
                                Log.d(TAG, "updateRemarkNamesrun: " + remarkNameEntity.startUserId + remarkNameEntity.endUserId);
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
     * Starts RemarkNameIntentService, whose onHandleIntent calls updateRemarkNames; the download
     * itself still runs on this class's pool.
     */
    public void updateRemarkNameByService(Context mContext) {
        Intent intent = new Intent(mContext, RemarkNameIntentService.class);
        mContext.startService(intent);
    }




    /**
     * 设置备注名如果有备注设置备注名，没备注设置用户名
     */
    public void settingRemarkName(String userId, final String username, final TextView textView) {

        // Fast path from memory; only an empty result triggers the file read.
        String remarkName = RemarkNameHelpImpl.getInstance().getName(userId);

        if (TextUtils.isEmpty(remarkName)) {
            Observable<String> nameAsyns = RemarkNameHelpImpl.getInstance().getNameAsyns(userId);

            // Subscribes on an io thread so the preference read stays off the caller's thread, and
            // observes on the main thread because accept changes the TextView. The name read from
            // the file is not put back into the memory map, so later calls read the file again.
            nameAsyns
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String remarkName) throws Exception {
                            if (TextUtils.isEmpty(remarkName)) {
                                textView.setText(username);
                            } else {
                                textView.setText(remarkName);
                            }
                        }
                    });

        } else {
            textView.setText(remarkName);
        }
    }

    /**
     * 设置备注名如果有备注设置备注名，没备注设置用户名
     */
    public void settingRemarkName(String userId, final String username, final String txt, final TextView textView, final Spannable content, final boolean isPrefix) {

        // Uses the same lookup order as the other overload. When isPrefix is set the text becomes
        // name + ":" + txt, otherwise txt alone, and EaseSmileUtils.getSmiledText turns it into a
        // Spannable. Example: remark "Ann", txt "hi" and isPrefix true give "Ann:hi"; with no
        // remark the username takes the remark's place.
        String remarkName = RemarkNameHelpImpl.getInstance().getName(userId);

        if (TextUtils.isEmpty(remarkName)) {
            Observable<String> nameAsync = RemarkNameHelpImpl.getInstance().getNameAsyns(userId);

            nameAsync
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String s) throws Exception {
                            if (TextUtils.isEmpty(s)) {
                                Spannable spannable;
                                if(isPrefix){
                                     spannable = EaseSmileUtils.getSmiledText(textView.getContext(),username+":"+txt);
                                }else{
                                     spannable = EaseSmileUtils.getSmiledText(textView.getContext(),txt);
                                }

                                textView.setText(spannable, TextView.BufferType.SPANNABLE);

                            } else {
                                Spannable spannable;
                                if(isPrefix){
                                    spannable = EaseSmileUtils.getSmiledText(textView.getContext(), s+":"+txt);
                                }else{
                                    spannable = EaseSmileUtils.getSmiledText(textView.getContext(), txt);
                                }
                                textView.setText(spannable, TextView.BufferType.SPANNABLE);
                            }

                            // A non-null content replaces the text just set, so the name and txt
                            // show only when content is null.
                            if (content != null) {
                                textView.setText(content);
                            }
                        }
                    });

        } else {
            Spannable spannable;
            if(isPrefix){
                spannable = EaseSmileUtils.getSmiledText(textView.getContext(),remarkName+":"+txt);
            }else{
                spannable = EaseSmileUtils.getSmiledText(textView.getContext(), txt);
            }

            textView.setText(spannable, TextView.BufferType.SPANNABLE);

            if (content != null) {
                textView.setText(content);
            }
        }
    }

}
