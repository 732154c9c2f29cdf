package com.fenvofen.mall.DDComponentBase.widget.dialogWheel;

/**
 * Receives the clicked wheel and the index of the tapped item.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
