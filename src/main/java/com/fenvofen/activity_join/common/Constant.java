/*
 * Global mutable flags; CreateActivity sets the refresh flag after publishing.
 */
package com.fenvofen.activity_join.common;

public class Constant {

    public  static boolean  ISREFRESHACTIVITY=false;

    public static  boolean   AppForStudent =false;
}
