/*
 * Callback for a view click, plus a second method taking two strings.
 */
package com.dorlarix.yangjiang.inter;

import android.view.View;

/**
 * Describe:item点击事件
 */
public interface OnItemClickListener {
    void onItemClick(View view);
    void OnClickListener(String s, String s1);
}
