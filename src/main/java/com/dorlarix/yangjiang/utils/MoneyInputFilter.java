package com.dorlarix.yangjiang.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: at most decimalLength digits after the point (default 2) and, when
 * set, a value no more than maxValue. Typed or pasted text that would break either rule is
 * dropped. Deletions, and text that is not a number (the screens set "无"), pass.
 */
public class MoneyInputFilter implements InputFilter {

    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > decimalLength) {
            return "";
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException e) {
            // not a number: nothing more to check
        }
        return null;
    }
}
