// Stand-in for LoadSir (com.kingja.loadsir), written from this project's callers.
package com.kingja.loadsir.callback;

/** The registered content itself. */
public final class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
