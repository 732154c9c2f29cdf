// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: recorder drafts (the stand-in keeps none).
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {
    public void deleteDraft(Intent data) {
    }
}
