/*
 * Outer holder whose nested static MessageBean carries a single isLoad int with a getter and
 * setter.
 */
package com.fenvofen.mall.homework.entity;

public class HwDeleteRestult {

    public static class MessageBean {

        private int isLoad;

        public int getIsLoad() {
            return isLoad;
        }

        public void setIsLoad(int isLoad) {
            this.isLoad = isLoad;
        }
    }
}
