package com.dorlarix.yangjiang.utils.listener;

/**
 * Click on a list row, given by its position.
 */
public interface OnItemClickListener {
    void onItemClickListener(int position);
}
