package com.dorlarix.yangjiang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Steps the apply area's tests share: reaching a screen from the home menu as a user does, tapping
 * views by their text, and writing a picture file for the picker's part.
 */
public final class ApplyTestSteps {

    private ApplyTestSteps() {
    }

    /** The main screen of a seeded user once the home tab has loaded its menu and cached lists. */
    public static MainActivity_ mainScreen(StubServer server, String userId) {
        LauncherActivity_ launcher = AppHarness.startLoggedIn(server, userId);
        MainActivity_ main = AppHarness.open(launcher, MainActivity_.class);
        assertTrue("home menu and cached lists", AppHarness.idleUntil(() ->
                AppHarness.visibleTexts(main).contains("更多功能")
                        && SQLiteUtils.getInstance().getCache(9, null, List.class) != null
                        && SQLiteUtils.getInstance().getCache(14, null, List.class) != null
                        && SQLiteUtils.getInstance().getCache(15, null, List.class) != null));
        return main;
    }

    /**
     * Taps the home menu entry with this label, through "更多功能" when the home row does not show it,
     * and returns the screen it starts.
     */
    public static <T extends Activity> T menu(MainActivity_ main, String label, Class<T> expected) {
        if (findText(main.getWindow().getDecorView(), label) != null) {
            click(main, label);
            return AppHarness.open(main, expected);
        }
        click(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        click(all, label);
        return AppHarness.open(all, expected);
    }

    /** Like AppHarness.open, keeping the screen's controller to play its later lifecycle (a return to it). */
    public static <T extends Activity> ActivityController<T> openControlled(Activity from, Class<T> expected) {
        Intent next = AppHarness.nextScreen(from);
        assertNotNull("expected " + expected.getSimpleName() + " to open", next);
        assertTrue(expected.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The agent's arrival application, opened from the home menu, once its lists have loaded. */
    public static PortApplyActivity_ arrivalApplication(StubServer server) {
        PortApplyActivity_ screen = menu(mainScreen(server, "u-agent-1"), "进港申请", PortApplyActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/customers/getCompanyUser") != null
                && server.lastRequest("GET", "/app/biz/basic/params/areaList") != null
                && server.lastRequest("GET", "/app/biz/basic/params/channelList") != null
                && server.lastRequest("GET", "/app/job/basic/params/prediction/extend") != null));
        AppHarness.idleUntil(() -> false, 200);
        return screen;
    }

    /** Taps the view showing this text (or its nearest clickable parent) on the screen. */
    public static void click(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text (or its nearest clickable parent) in the latest dialog. */
    public static void clickInDialog(String text) {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Lets a second pass, as before a user's next tap: the app's double-click filter ignores a tap
     * on the same view within a second of the device clock, and PictureSelector opens no second
     * picker within 800 ms of the wall clock.
     */
    public static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void click(View root, String text) {
        AppHarness.idleUntil(() -> findOrScroll(root, text) != null, 5000);
        View view = findOrScroll(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        // a button of this text before a label of the same text
        List<TextView> same = new ArrayList<>();
        all(root, text, same);
        for (TextView candidate : same) {
            if (candidate.hasOnClickListeners()) {
                view = candidate;
                break;
            }
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppHarness.tap(view);
        AppHarness.idleUntil(() -> false, 50);
    }

    /** The texts of the latest dialog's text views. */
    public static String dialogTexts() {
        AppHarness.idleUntil(() -> false, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The text view showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void all(View root, String text, List<TextView> out) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), text, out);
            }
        }
    }

    /** Like findText, scrolling the lists of the screen through their rows when the text is not bound yet. */
    private static TextView findOrScroll(View root, String text) {
        TextView found = findText(root, text);
        if (found != null) {
            return found;
        }
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found = findText(root, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void lists(View root, List<RecyclerView> out) {
        if (root instanceof RecyclerView) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Hands the screen that opened the picker the result the picker set when it finished. */
    public static void returnResult(Activity opener, Activity picker) {
        assertTrue("the picker finished", picker.isFinishing());
        shadowOf(opener).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHarness.idleUntil(() -> false, 50);
    }

    /**
     * Plays PictureSelector's part once the screen has opened it: hands the screen the picked files
     * as PictureSelector 2.7.3 returns them (a content uri as path, the file as real path, and the
     * crop result as cut path when the picker crops).
     */
    public static void pickPictures(Activity opener, boolean cropped, File... files) {
        Intent started = AppHarness.nextScreen(opener);
        assertNotNull("the picture selector was opened", started);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            LocalMedia media = new LocalMedia();
            media.setId(1000 + i);
            media.setPath("content://media/external/images/media/" + (1000 + i));
            media.setRealPath(files[i].getAbsolutePath());
            media.setFileName(files[i].getName());
            media.setMimeType("image/png");
            media.setChooseModel(PictureMimeType.ofImage());
            media.setSize(files[i].length());
            media.setWidth(64);
            media.setHeight(64);
            media.setChecked(true);
            if (cropped) {
                media.setCut(true);
                media.setCutPath(files[i].getAbsolutePath());
            }
            picked.add(media);
        }
        shadowOf(opener).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        AppHarness.idleUntil(() -> false, 50);
    }

    /** The row of a list (the list's direct child) that holds the view showing this text. */
    public static View rowOf(View root, String text) {
        AppHarness.idleUntil(() -> findOrScroll(root, text) != null, 5000);
        View view = findOrScroll(root, text);
        assertNotNull("no row shows \"" + text + "\"", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Writes a photo-like PNG (a red ring on white), as a camera or the gallery would hold it. */
    public static File writePicture(File dir, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 64, 64);
        graphics.setColor(java.awt.Color.RED);
        graphics.setStroke(new BasicStroke(6));
        graphics.drawOval(8, 8, 48, 48);
        graphics.dispose();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
