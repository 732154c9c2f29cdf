/*
 * Contract for per-chat message drafts: saving, reading asynchronously or directly, and binding a
 * draft to an input field.
 */
package com.fenvofen.mall.easemob.model;

import android.widget.EditText;

import io.reactivex.Observable;

public interface ChatMessageHelp {
    void saveDraft(String chatId, String content);

    Observable<String> getDraft(String chatId);
    String getDraftSyse(String chatId);
    void bindViewDraft(EditText msg, String chatId);
}
