/*
 * Shows an ActionSheetDialog with two items and taps the second one, found by its text. The
 * listener receives 2, since items are numbered from one, and the dialog closes afterwards.
 */
package com.dorlarix.yangjiang.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.dorlarix.yangjiang.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    @Test
    public void handsTheOneBasedIndexOfTheTappedItemAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ActionSheetDialog sheet = new ActionSheetDialog(activity).builder();
        // Both items share one listener that records the index it is given, so the list shows
        // exactly which item fired.
        sheet.addSheetItem("内贸", ActionSheetDialog.SheetItemColor.Blue, picked::add)
                .addSheetItem("外贸", ActionSheetDialog.SheetItemColor.Blue, picked::add);
        sheet.show();

        // The sheet is a plain Dialog, so it is read back as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView second = findText(dialog.getWindow().getDecorView(), "外贸");
        AppHarness.tap(second);

        assertEquals(List.of(2), picked);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, or null if none
     * does. contentEquals compares a styled CharSequence without converting it first.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
