package com.cyverio.dfcxdriver.beta.commonlib.utils;

import java.math.BigDecimal;

/**
 * double 保留位数
 */

public class BigDecimalUtil {

    /**
     * double 保留一位小数
     */
    public static double keepOne(Double data) {
        return keep(data, 1);
    }

    /**
     * double 保留一位小数
     */
    public static String keepOneStr(Double data) {
        return keepStr(data, 1);
    }

    /**
     * double 保留两位小数
     */
    public static double keepTwo(Double data) {
        return keep(data, 2);
    }

    /**
     * double 保留两位小数
     */
    public static String keepTwoStr(Double data) {
        return keepStr(data, 2);
    }

    /**
     * double 保留位数
     *
     * @param data     为null时按0处理
     * @param position 保留的小数位数
     */
    public static double keep(Double data, int position) {
        if (data == null) {
            data = 0d;
        }
        // BigDecimal.valueOf uses the shortest decimal form of the double, so halves round up.
        // keep(2.675, 2) gives 2.68.
        BigDecimal bd = BigDecimal.valueOf(data);
        bd = bd.setScale(position, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * double 保留位数
     *
     * @param data     为null时按0处理
     * @param position 保留的小数位数
     */
    public static String keepStr(Double data, int position) {
        if (data == null) {
            data = 0d;
        }
        BigDecimal bd = BigDecimal.valueOf(data);
        bd = bd.setScale(position, BigDecimal.ROUND_HALF_UP);
        // toString keeps zeros up to the scale, so keepStr(3.0, 2) gives "3.00".
        return bd.toString();
    }

    /**
     * double 保留位数 向上取整
     *
     * @param data     为null时按0处理
     * @param position 保留的小数位数
     */
    public static double roundUp(Double data, int position) {
        if (data == null) {
            data = 0d;
        }
        BigDecimal bd = BigDecimal.valueOf(data);
        // ROUND_UP rounds away from zero. roundUp(1.21, 1) gives 1.3 and roundUp(-1.21, 1) gives
        // -1.3.
        bd = bd.setScale(position, BigDecimal.ROUND_UP);
        return bd.doubleValue();
    }

    /**
     * double 保留位数 向上取整
     *
     * @param data     为null时按0处理
     * @param position 保留的小数位数
     */
    public static String roundUpStr(Double data, int position) {
        if (data == null) {
            data = 0d;
        }
        BigDecimal bd = BigDecimal.valueOf(data);
        bd = bd.setScale(position, BigDecimal.ROUND_UP);
        return bd.toString();
    }

}
