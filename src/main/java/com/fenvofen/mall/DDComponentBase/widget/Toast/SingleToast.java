/*
 * Static shortcuts for showing toasts, either from a string or from a string resource id. Every
 * call goes to the single DisplayToast instance, so each shown toast and cancel() act on that same
 * shared object. The short and long variants pass the platform Toast duration constants, while the
 * time variants pass the caller's value through unchanged.
 */
package com.fenvofen.mall.DDComponentBase.widget.Toast;

import android.widget.Toast;

public class SingleToast {

    /**
     * The private constructor keeps callers on the static methods.
     */
    private SingleToast() {
    }

    /**
     * 显示短时间的吐司
     *
     * @param content 提示的消息
     */
    public static void shortToast(String content) {
        DisplayToast.getInstance().display(content, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间的吐司
     *
     * @param content 提示的消息
     */
    public static void longToast(String content) {
        DisplayToast.getInstance().display(content, Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义时间的吐司
     *
     * @param content 提示的消息
     */
    public static void timeToast(String content, int time) {
        // time is passed to DisplayToast as given, with no check against the Toast duration
        // constants.
        DisplayToast.getInstance().display(content, time);
    }

    /**
     * 显示短时间的吐司
     *
     * @param contentResId 提示的消息
     */
    public static void shortToast(int contentResId) {
        // The int overloads take a resource id, not text; they are picked by argument type, so
        // passing a plain number selects these.
        DisplayToast.getInstance().display(contentResId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间的吐司
     *
     * @param contentResId 提示的消息
     */
    public static void longToast(int contentResId) {
        DisplayToast.getInstance().display(contentResId, Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义时间的吐司
     *
     * @param contentResId 提示的消息
     */
    public static void timeToast(int contentResId, int time) {
        DisplayToast.getInstance().display(contentResId, time);
    }

    public static void cancel() {
        // Dismisses whatever DisplayToast is currently showing.
        DisplayToast.getInstance().dismiss();
    }
}
