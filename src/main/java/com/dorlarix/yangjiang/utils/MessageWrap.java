/*
 * Holds a Bitmap in a public mutable field; each factory call returns a new wrapper, with the
 * bitmap given or left null.
 */
package com.dorlarix.yangjiang.utils;

import android.graphics.Bitmap;

public class MessageWrap {
    public Bitmap bitmap;

    public static MessageWrap getInstance(Bitmap bitmap) {
        return new MessageWrap(bitmap);
    }

    public static MessageWrap getInstance() {
        return new MessageWrap();
    }

    private MessageWrap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private MessageWrap() {
    }

}
