package com.fenvofen.mall.DDComponentBase.transcript.uitls;

import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;

/**
 * The transcript lists' gap (px) below every row.
 */
public class SpaceItemDecoration extends LinearSpacesItemDecoration {
    public SpaceItemDecoration(int space) {
        super(space);
    }
}
