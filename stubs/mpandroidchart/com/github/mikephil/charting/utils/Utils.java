// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for chart labels.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Rounds the number half up to digitCount decimals and, when separateThousands is set, groups
     * the integer digits by three with commas: formatNumber(12345.678f, 1, true) is "12,345.7".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            return String.valueOf(number);
        }
        BigDecimal value = new BigDecimal(Float.toString(number))
                .setScale(Math.max(digitCount, 0), RoundingMode.HALF_UP);
        String text = value.toPlainString();
        boolean negative = value.signum() < 0;
        if (negative) {
            text = text.substring(1);
        }
        int dot = text.indexOf('.');
        String integer = dot < 0 ? text : text.substring(0, dot);
        String fraction = dot < 0 ? "" : text.substring(dot);
        if (separateThousands) {
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < integer.length(); i++) {
                if (i > 0 && (integer.length() - i) % 3 == 0) {
                    grouped.append(',');
                }
                grouped.append(integer.charAt(i));
            }
            integer = grouped.toString();
        }
        return (negative ? "-" : "") + integer + fraction;
    }
}
