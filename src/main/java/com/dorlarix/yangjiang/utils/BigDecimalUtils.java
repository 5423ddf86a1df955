/*
 * Formats a decimal string for display, truncated to two places and stripped of trailing zeros.
 */
package com.dorlarix.yangjiang.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BigDecimalUtils {


    /***
     * BigDecimal类型格式化，向下取两位小数并去掉末尾的0
     */
    public static String BigFecimal(String b){
        if(TextUtils.isEmpty(b)){
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(b);
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        // FLOOR rounds toward negative infinity, so "2.349" gives "2.34" and "-1.001" gives
        // "-1.01". The pattern has no integer digit, so 0.5 formats as ".50", which still parses
        // back.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        String str = decimalFormat.format(bigDecimal);
        BigDecimal b1 = new BigDecimal(str);
        String a = b1.stripTrailingZeros().toPlainString();
        // Zero is set to "0" explicitly, whatever scale stripTrailingZeros leaves on it.
        if (BigDecimal.ZERO.compareTo(b1) == 0) {
            a = "0";
        }
        return a;
    }
}
