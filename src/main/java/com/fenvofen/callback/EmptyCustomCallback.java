/*
 * LoadSir callback that supplies layout_error, the same layout ErrorCallback uses.
 */
package com.fenvofen.callback;

import com.kingja.loadsir.callback.Callback;
import com.mrzhang.componentservice.R;

public class EmptyCustomCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }


}
