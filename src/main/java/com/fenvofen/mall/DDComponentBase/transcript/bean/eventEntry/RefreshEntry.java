/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry;

public class RefreshEntry {
}
