/*
 * Declares one no-argument callback, onImputComplete, for listeners to implement.
 */
package com.fenvofen.mall.transcript.views;

public interface OnImputCompleteListener{
    void onImputComplete();
}
