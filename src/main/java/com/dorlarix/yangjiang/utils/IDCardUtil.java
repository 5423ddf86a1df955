package com.dorlarix.yangjiang.utils;

/**
 * Checks a resident ID number: 15 digits, or 17 digits and a check character (digit or X) that
 * matches the weighted sum of the first 17.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
