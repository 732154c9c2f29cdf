package com.fenvofen.phonemall.bean;

import java.util.List;

/**
 * 我的售后申请记录。
 */
public class ServiceHistoryBean {
    private int count;
    private List<ExchangeDto> list;

    public int getCount() {
        return count;
    }

    public List<ExchangeDto> getList() {
        return list;
    }
}
