// Stand-in for TimePickerDialog 1.0.1 (com.jzxiang.pickerview), which no package registry serves; written from the app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Told the picked time when the user confirms a time picker.
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
