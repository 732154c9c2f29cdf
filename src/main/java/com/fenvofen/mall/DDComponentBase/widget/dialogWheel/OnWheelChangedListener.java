package com.fenvofen.mall.DDComponentBase.widget.dialogWheel;

/**
 * Receives the wheel plus its value before and after the change.
 */
public interface OnWheelChangedListener {
    /**
     * 当前值变化时调用
     *
     * @param wheel  the wheel view whose current value changed
     */
     void onChanged(WheelView wheel, int oldValue, int newValue);
}
