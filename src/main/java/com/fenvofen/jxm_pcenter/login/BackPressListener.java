/*
 * Callback a fragment implements so its host activity can delegate back presses.
 */
package com.fenvofen.jxm_pcenter.login;

public interface BackPressListener {
  //  处理返回键
    void onBackPressedListener();
}
