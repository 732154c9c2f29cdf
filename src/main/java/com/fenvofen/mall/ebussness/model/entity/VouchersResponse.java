package com.fenvofen.mall.ebussness.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of Voucher objects that starts empty rather than null, so it can be looped over
 * without a check unless reassigned.
 */
public class VouchersResponse {
    public List<Voucher> vouchers = new ArrayList<>();

    @Override
    public String toString() {
        return "VouchersResponse{" +
                "vouchers=" + vouchers +
                '}';
    }
}
