/*
 * LoadSir callback whose onCreateView supplies layout_empty_1 as the view for this state.
 */
package com.fenvofen.callback;

import com.kingja.loadsir.callback.Callback;
import com.mrzhang.componentservice.R;

public class EmptySuggestCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_1;
    }


}
