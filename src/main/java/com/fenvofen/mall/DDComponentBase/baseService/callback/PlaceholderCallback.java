/*
 * LoadSir state callback that shows the layout_placeholder layout while this state is active.
 */
package com.fenvofen.mall.DDComponentBase.baseService.callback;

import com.fenvofen.mall.R;
import com.kingja.loadsir.callback.Callback;

public class PlaceholderCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_placeholder;
    }
}
