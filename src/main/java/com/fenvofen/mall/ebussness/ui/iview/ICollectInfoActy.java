/*
 * Declares no members, so implementing it adds no methods.
 */
package com.fenvofen.mall.ebussness.ui.iview;

public interface ICollectInfoActy {
}
