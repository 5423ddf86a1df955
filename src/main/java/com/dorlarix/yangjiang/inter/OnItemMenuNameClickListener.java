/*
 * Callback that receives a clicked item's menu name as a string.
 */
package com.dorlarix.yangjiang.inter;

public interface OnItemMenuNameClickListener {
    void onItemClick(String menuname);
}
