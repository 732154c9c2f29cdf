/*
 * LoadSir callback whose onCreateView supplies layout_no_bind_child as the view for this state.
 */
package com.fenvofen.callback;

import com.kingja.loadsir.callback.Callback;
import com.mrzhang.componentservice.R;

public class NoBindChildCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_no_bind_child;
    }


}
