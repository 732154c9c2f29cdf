/*
 * Holds the final payment figures: the order total as a double, whether experience funds were
 * used, the chosen voucher id, and the two deductions as ints.
 */
package com.fenvofen.mall.ebussness.model.entity;

/***
 *  最终支付backInfo数据
 */
public class FinalOrder {
      public double totalOrderPrice;
      public boolean userdExpec;
      public String voucherId;
    public int exprencePrice;
    public int voucherPrice;

    @Override
    public String toString() {
        return "FinalOrder{" +
                "totalOrderPrice=" + totalOrderPrice +
                ", userdExpec=" + userdExpec +
                ", voucherId='" + voucherId + '\'' +
                ", exprencePrice=" + exprencePrice +
                ", voucherPrice=" + voucherPrice +
                '}';
    }
}
