/*
 * Holds the key name OpenUpdate for values put into an Android Bundle.
 */
package com.fenvofen.mall.DDComponentBase.baseService.constant;

public class BundleConfig {
  public static String OpenUpdate = "OpenUpdate";
}
