/*
 * Carries one product's data as public fields: identity, text, images, kinds, comment summary,
 * categories and money amounts. Money is kept as whole ints, and the getters divide by 100.0 to
 * give decimal values, while toString prints the raw ints. The list fields start as empty
 * ArrayLists, but the two String arrays start null.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  商品数据
 *
 */
public class EGoodsDTO {

    public String goodsId;
    public String goodsName;
    public String introduction;
    /**
     * Kept in hundredths, so getPrice turns 1999 into 19.99.
     */
    public int price;
    public String suggestImage;
    public List<IdValuePairDTO> images = new ArrayList<>();
    public String html;
    public int state;
    public int sellCount;
    public List<KindDTO> kindDTOList = new ArrayList<>();
    public List<NameValuePairDTO> commentSummary = new ArrayList<>();
    public int pupolarLevel;
    public String brand;
    /**
     * Null until assigned; toString passes it to Arrays.toString, which prints null instead of
     * throwing.
     */
    public String[]  ageCategoryList;

    public String[] goodsCategoryList;
    public int discountPrice;//VIP折扣价
    public int experienceOff;//使用体验金减免
    public int voucherOff;//使用优惠券减免
    public String expressTemplateId;//快递模板id

    public double getPrice() {
        return price /100.0;
    }

    public double getDiscountPrice() {
        return discountPrice/100.0;
    }

    /**
     * Uses the same hundredths rule as getPrice, so an experienceOff of 500 reads as 5.0.
     */
    public double getexperienceOff() {
        return experienceOff/100.0;
    }

    /**
     * Shares its name with the field, which Java allows; a stored 250 gives 2.5.
     */
    public double voucherOff() {
        return voucherOff/100.0;
    }

    @Override
    public String toString() {
        return "EGoodsDTO{" +
                "goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", introduction='" + introduction + '\'' +
                ", price=" + price +
                ", suggestImage='" + suggestImage + '\'' +
                ", images=" + images +
                ", html='" + html + '\'' +
                ", state=" + state +
                ", sellCount=" + sellCount +
                ", kindDTOList=" + kindDTOList +
                ", commentSummary=" + commentSummary +
                ", pupolarLevel=" + pupolarLevel +
                ", brand='" + brand + '\'' +
                ", ageCategoryList=" + Arrays.toString(ageCategoryList) +
                ", goodsCategoryList=" + Arrays.toString(goodsCategoryList) +
                ", discountPrice=" + discountPrice +
                ", experienceOff=" + experienceOff +
                ", voucherOff=" + voucherOff +
                ", expressTemplateId='" + expressTemplateId + '\'' +
                '}';
    }
}
