/*
 * Holds mutable static flags and an about-page address shared across the study data module. DEBUG
 * copies ComConstant.DEBUG when the class initializes.
 */
package com.fenvofen.mall.study_data;

import com.fenvofen.constant.ComConstant;

public class Constant {
    public static boolean DEBUG = ComConstant.DEBUG ;
    public static boolean AppForStudent = false;
    public static boolean canTransmit = false;
    public static String ABOUT_URI= "http://www.guide.example/appguide/compass.html";
}
