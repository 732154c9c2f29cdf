/*
 * LoadSir callback whose onCreateView supplies live_no_ownclass_empty2 as the view for this state.
 */
package com.fenvofen.callback;

import com.kingja.loadsir.callback.Callback;
import com.mrzhang.componentservice.R;

public class LiveNoOwnClassEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.live_no_ownclass_empty2;
    }


}
