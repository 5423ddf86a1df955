// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the callback
// of its time picker. Written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called with the picked time and the view the picker was opened for.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
