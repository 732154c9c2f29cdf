package com.fenvofen.mall.notify.entity;

public class ReadUserList {

    public static class ReadBean {
        private String userName;
        private String avator;
    
        public String getUserName() {
            return userName;
        }
    
        public void setUserName(String userName) {
            this.userName = userName;
        }
    
        public String getAvator() {
            return avator;
        }
    
        public void setAvator(String avator) {
            this.avator = avator;
        }
    
    }
}
