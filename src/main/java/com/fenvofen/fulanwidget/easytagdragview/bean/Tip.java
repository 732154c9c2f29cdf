/*
 * Contract for an item carrying an editable text tip and an integer id.
 */
package com.fenvofen.fulanwidget.easytagdragview.bean;

public interface Tip
{
    void setTip(String tip);
    String getTip();
    void setId(int id) ;
    int getId();
}
