/*
 * LoadSir callback whose onCreateView supplies transcript_no_content as the view for this state.
 */
package com.fenvofen.callback;

import com.kingja.loadsir.callback.Callback;
import com.mrzhang.componentservice.R;

public class TranscriptEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.transcript_no_content;
    }


}
