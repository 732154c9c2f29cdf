/*
 * Wraps the list of goods categories, each a GoodsTypeEntity, and prints it for logging.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.List;

public class GoodsCatoryResponse {
public List<GoodsTypeEntity>goodsCategories;

    @Override
    public String toString() {
        return "GoodsCatoryResponse{" +
                "goodsCategories=" + goodsCategories +
                '}';
    }
}
