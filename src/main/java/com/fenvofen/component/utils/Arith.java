package com.fenvofen.component.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class Arith {
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 除法，保留 10 位小数，四舍五入
     */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
