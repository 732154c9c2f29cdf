/*
 * Gives chat screens a text draft for each conversation. saveDraft writes to
 * EasePreferenceDraftManager's in-memory map at once and to SharedPreferences on an io thread, and
 * getDraft reads back through that manager, memory first. The two bindViewDraft overloads
 * subscribe to getDraft on an io thread and set the text on the main thread, either filling an
 * input box with the cursor at the end or showing a marked preview line. One shared instance is
 * reached through getInstance.
 */
package com.fenvofen.jxm_content.chat.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.ChatMessageHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChatMessageHelpImpl implements ChatMessageHelp {

    /**
     * Returns the holder's instance; the holder class is only initialised on the first call, and
     * the JVM runs that initialisation once even with concurrent callers.
     */
    public static ChatMessageHelp getInstance() {
        return ChatMessageHelpImpl.ChatMessageHelpImplPrivider.INSTANCE;
    }

    /**
     * Reads on the calling thread, so it may touch SharedPreferences; returns null when no draft
     * exists for id under the current user.
     */
    @Override
    public String getDraftSyse(final String id) {
        String chatDraft = EasePreferenceDraftManager.getInstance().getChatDraft(id);
        return chatDraft;
    }

    /**
     * The lookup runs again on each subscription, on whatever scheduler the subscriber picks; it
     * emits the draft once when present, emits no item when none exists, and sends a lookup
     * failure to onError.
     */
    @Override
    public Observable<String> getDraft(final String id) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> subscriber) throws Exception {
                try {
                    String chatDraft = EasePreferenceDraftManager.getInstance().getChatDraft(id);
                    if (chatDraft != null) {   //判空   异步
                        subscriber.onNext(chatDraft);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * The memory write comes first so a getDraft right after this call already sees txt while the
     * disk write is still pending; txt must not be null, since ConcurrentHashMap rejects null
     * values.
     */
    @Override
    public void saveDraft(final String id, final String txt) {
        //内存缓存   同步
        EasePreferenceDraftManager.getInstance().setMemoryChatDraftSsyn(id, txt);

        // Fire-and-forget disk write on an io thread; the result of subscribe is not kept, so it
        // cannot be cancelled from here.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {

                EasePreferenceDraftManager.getInstance().setChatDraft(id, txt);
                if (e.isDisposed()) {
                    return;
                }//已取消订阅则不再继续
            }
        }).subscribeOn(Schedulers.io()) //线程调度 放子线程订阅        磁盘异步
                .subscribe();
    }

    /**
     * The draft arrives on the main thread, as view calls require; an empty or absent draft leaves
     * the field's current text as it is.
     */
    @Override
    public void bindViewDraft(final EditText v, final String id) {
        final Observable<String> draft = getInstance().getDraft(id);
        draft.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String chatDraft) throws Exception {
                        if (!TextUtils.isEmpty(chatDraft)) {
                            v.setText(chatDraft);
                            //光标移到文本末尾
                            v.setSelection(v.getText().length());
                        }
                    }
                });


    }

    /**
     * Shows the draft with a leading "[草稿]" marker, e.g. draft "hi" becomes "[草稿]hi"; an empty
     * draft sets nothing, so the view keeps its previous text.
     */
    public void bindViewDraft(final TextView v, final String id) {
        final Observable<String> draft = getInstance().getDraft(id);
        draft.subscribeOn(Schedulers.io())//在订阅期间发生的耗时事件放子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String chatDraft) throws Exception {
                        StringBuilder draftBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(chatDraft)) {
                            draftBuilder.append("[草稿]");
                        }
                        StringBuilder chatDrafts = draftBuilder.append(chatDraft);
                        chatDrafts.toString();
                        if (!TextUtils.isEmpty(chatDraft))
                            v.setText(chatDrafts.toString());

                    }
                });
    }

    /**
     * Holder for lazy, thread-safe creation of the single instance.
     */
    private static final class ChatMessageHelpImplPrivider {
        private static final ChatMessageHelp INSTANCE = new ChatMessageHelpImpl();
        //会在静态代码块首次调用能保证是应该在使用前就已经被初始完毕
    }
}
