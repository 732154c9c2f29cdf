/*
 * Plain holder for one app tile: an icon resource id, a name and a red-dot flag.
 */
package com.fenvofen.mall.community.model;

public class AppsData  {
    public  int            iconRes;
    public  String name;
    public boolean isRedDot;
}
