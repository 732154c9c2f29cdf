/*
 * Response type that adds an OrderInfo under message to the fields inherited from HttpStateModel.
 */
package com.fenvofen.mall.ebussness.model.entity;

import com.fenvofen.mall.ebussness.model.entity.pay.OrderInfo;
import com.fenvofen.mall.model.HttpStateModel;

public class SignOrderResponse extends HttpStateModel {
public OrderInfo message;

    /**
     * Prints only message, not the inherited fields.
     */
    @Override
    public String toString() {
        return "SignOrderResponse{" +
                "message=" + message +
                '}';
    }
}
