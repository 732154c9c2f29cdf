package com.fenvofen.phonemall.view;

/**
 * Puts the given space (px) below every item of a vertical list.
 */
public class LinearSpacesItemDecoration extends com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration {

    public LinearSpacesItemDecoration(int space) {
        super(space);
    }
}
