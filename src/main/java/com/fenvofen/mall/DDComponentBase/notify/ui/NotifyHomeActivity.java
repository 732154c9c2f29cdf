package com.fenvofen.mall.DDComponentBase.notify.ui;

/**
 * The notice home under the older name: the notice list of notify://home.
 */
public class NotifyHomeActivity extends com.fenvofen.mall.notify.ui.MainActivity {
}
