/*
 * Callback for actions whose success yields only a message string.
 */
package com.fenvofen.mall.ebussness.ui.iview;

public abstract class CommenActionView extends AMVPSView{
    public abstract void showSussess(String msg);
}
