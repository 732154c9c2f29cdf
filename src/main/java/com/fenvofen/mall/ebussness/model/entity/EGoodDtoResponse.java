/*
 * Wrapper holding one EGoodsDTO under the field name dto; null until set.
 */
package com.fenvofen.mall.ebussness.model.entity;

public class EGoodDtoResponse {

    public EGoodsDTO dto;


}
