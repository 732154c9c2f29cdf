/*
 * Contract for saving and reading per-id text drafts, either as an Observable or by direct return,
 * and for binding a draft to an EditText by tag.
 */
package com.fenvofen.jxm_content.chat;

import android.widget.EditText;

import io.reactivex.Observable;

public interface ChatMessageHelp {
     void saveDraft(String id, String text);

     Observable<String>  getDraft(String tag);


     String getDraftSyse(String key);

     void  bindViewDraft(final EditText edittext, final String tag);
}
