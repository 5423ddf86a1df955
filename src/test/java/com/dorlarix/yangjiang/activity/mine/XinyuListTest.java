/*
 * Robolectric tests for the list of mottos kept in the stub store's xinyu records of u-pilot-1,
 * opened from the Mine tab on a fresh server for each test. rows counts the screen's adapter
 * items, while mottos counts the user's stored records, so each test can check the screen and the
 * server side by side. add opens the add dialog, types into its text field and presses the
 * positive button. One seeded motto is listed, then one is added and one deleted through a
 * confirmation dialog, and a blank entry is refused.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XinyuListTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static int rows(XinyuListActivity_ screen) {
        // Counts adapter items rather than laid-out children, so it reflects loaded data before
        // layout.
        return ((RecyclerView) screen.findViewById(R.id.listView)).getAdapter().getItemCount();
    }

    private int mottos() {
        // Counts only this user's records; the collection also holds records of others.
        return server.store().count("xinyu", Store.where("user_id", "u-pilot-1"));
    }

    private static void add(XinyuListActivity_ screen, String text) {
        MainScreens.click(screen, R.id.add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its view tree, not by id.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        AppHarness.type(field, text);
        MainScreens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search in child order: returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mottosAreListedAddedAndDeleted() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.lin_word));
        XinyuListActivity_ screen = AppHarness.open(main, XinyuListActivity_.class);
        // One motto is seeded for this user.
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 1));
        assertTrue(MainScreens.shows(screen, "安全引航，平安回家"));

        add(screen, "潮起潮落，守护航道");
        assertTrue(AppHarness.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 2));
        assertEquals(2, mottos());
        // The new record sits at index 3 of the whole xinyu collection, while mottos() counts 2
        // for this user, so the other records there belong to other users.
        assertEquals("潮起潮落，守护航道", Json.str(server.store().list("xinyu").get(3), "context"));
        // the newest comes first
        RecyclerView list = screen.findViewById(R.id.listView);
        // Waits until both rows are laid out, so the first tv_info found belongs to the top row.
        assertTrue(AppHarness.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("潮起潮落，守护航道", MainScreens.text(screen, R.id.tv_info));

        // a row's delete action asks first, then deletes that motto
        View older = (View) MainScreens.findText(list, "安全引航，平安回家").getParent();
        while (older.findViewById(R.id.delete_layout) == null) {
            older = (View) older.getParent();
        }
        MainScreens.click(older.findViewById(R.id.delete_layout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(MainScreens.findText(ask.getWindow().getDecorView(), "确认要删除此条心语吗？"));
        // queren is the dialog's confirm button.
        MainScreens.click(ask.findViewById(R.id.queren));
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 1));
        assertEquals(1, mottos());
        // The deleted record is the seeded one, xinyu-1.
        assertEquals(null, server.store().first("xinyu", "id", "xinyu-1"));
        // The confirmation dialog closes once the delete is done.
        assertTrue(AppHarness.idleUntil(() -> !ask.isShowing()));
    }

    @Test
    public void anEmptyMottoIsNotAdded() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.lin_word));
        XinyuListActivity_ screen = AppHarness.open(main, XinyuListActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 1));
        // Two spaces count as empty: a failure toast, and neither the store nor the list changes.
        add(screen, "  ");
        assertTrue(AppHarness.idleUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, mottos());
        assertEquals(1, rows(screen));
    }
}
