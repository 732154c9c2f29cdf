/*
 * Event payload wrapping the mdelete string, which is set in the constructor and exposed through a
 * getter and setter.
 */
package com.fenvofen.mall.homework.entity;

public class EventBusDelete {
    private String mdelete;
    public EventBusDelete(String delete){
        this.mdelete=delete;
    }

    public String getMdelete() {
        return mdelete;
    }

    public void setMdelete(String mdelete) {
        this.mdelete = mdelete;
    }

  
}
