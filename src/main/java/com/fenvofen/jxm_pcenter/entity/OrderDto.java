package com.fenvofen.jxm_pcenter.entity;

/**
 * 兑换确认信息
 */
public class OrderDto {
    private AddressDto addressDto;

    public AddressDto getAddressDto() {
        return addressDto;
    }
}
