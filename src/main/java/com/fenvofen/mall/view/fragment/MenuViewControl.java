/*
 * Declares one public method, getResult, which takes no arguments and returns nothing.
 */
package com.fenvofen.mall.view.fragment;

public class MenuViewControl {

    public void getResult(){
    }
}
