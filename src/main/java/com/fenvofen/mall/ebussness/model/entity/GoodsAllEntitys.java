/*
 * Holds a list of goods DTOs together with a separate count, and judges emptiness from the list
 * alone.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.List;

public class GoodsAllEntitys{

        public List<EGoodsDTO> list;
        public int count;

    @Override
    public String toString() {
        return "GoodsAllEntitys{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }

    /**
     * Checks only the list, so with list null and count 5 this still returns true.
     */
    public boolean isEmpty() {
            return list == null || list.size() == 0;
        }
}
