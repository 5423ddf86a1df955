/*
 * Checks MoneyInputFilter through an EditText fed one key at a time, with one decimal place
 * allowed and a maximum of 100.
 */
package com.dorlarix.yangjiang.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    @Test
    public void keepsTheDecimalsAndTheMaximumItIsGiven() {
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalLength(1);
        filter.setMaxValue(100);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});

        for (String key : new String[]{"9", "9", ".", "5", "7"}) {
            field.append(key);
        }
        // In "99.5", the key "7" would add a second decimal place, so it is dropped.
        assertEquals("99.5", field.getText().toString());

        field.setText("");
        for (String key : new String[]{"1", "0", "1"}) {
            field.append(key);
        }
        // "1" and "0" give 10. The last "1" would make 101, which is over the maximum of 100, so
        // it is refused.
        assertEquals("10", field.getText().toString());
    }
}
