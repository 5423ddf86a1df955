/*
 * Robolectric tests for creating moments from the Moments tab on a fresh stub server, covering
 * images, a video, text-only moments reached by long press, folded text in the feed, and the
 * real-name gate on the add button. media copies a seeded store file into the app's cache
 * directory and wraps it as picked media. pick waits for the grid, taps its add cell and answers
 * the picker request with those files. posted polls the store for the user's moment with the given
 * content, and the feed helpers of MomentFeedTest pull to refresh and read the rows. pause
 * advances the main looper a second so a second tap on the same view counts as a new click.
 */
package com.dorlarix.yangjiang.activity.moment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.fragment.MomentFeedTest;
import com.dorlarix.yangjiang.fragment.MomentFragment;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MomentCreateTest {

    /** The upload host's public base that the app writes before each uploaded key. */
    static final String MEDIA_BASE = "http://media.harbor.example/";

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** The Moments tab of a user whose real name is on record (the main screen fetched it). */
    private MomentFragment tabOfVerifiedUser(String userId) {
        MomentFragment tab = MomentFeedTest.openMomentTab(server, userId);
        // Waits until a non-empty ID card is cached; without one the add button shows the
        // real-name dialog instead, as the last test shows.
        assertTrue(AppHarness.idleUntil(() -> !TextUtils.isEmpty(UserCacheManager.getIdCard())));
        return tab;
    }

    /** A file the user picks: bytes of a seeded file, written to the device. */
    static LocalMedia media(StubServer server, String seededKey, String name, String mimeType) {
        // Written under the given name in the cache directory, replacing any earlier file of that
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(server.store().file(seededKey));
        } catch (IOException e) {
            // An IOException is turned into an AssertionError so the test fails.
            throw new AssertionError(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        // Every picked file claims a duration of 1000 ms.
        media.setDuration(1000);
        return media;
    }

    /** Taps the grid's add cell and plays the picker: hands the screen back the picked files. */
    static void pick(Activity screen, RecyclerView grid, LocalMedia... picked) {
        // Waits until every adapter item has a view, so the last child is the add cell; the result
        // is not checked.
        AppHarness.idleUntil(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        AppHarness.tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Checks that the screen asked for the picker under CHOOSE_REQUEST, the code under which
        // the result is then delivered.
        assertEquals(PictureConfig.CHOOSE_REQUEST, started.requestCode);
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Arrays.asList(picked)));
        // The picked files go back under EXTRA_RESULT_SELECTION with RESULT_OK, as a picker
        // result.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** A user's pause: a second tap on the same view within a second is taken as a double click. */
    static void pause() {
        // idleFor advances the looper clock by one second and runs any tasks that come due
        // meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the text of a choice in the latest dialog. */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.tap(find(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first, returns the first TextView whose text equals the given text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stored moment of the user with this content, once there. */
    private JsonObject posted(String userId, String content) {
        // A one-element array lets the lambda store the record it found.
        JsonObject[] found = new JsonObject[1];
        AppHarness.idleUntil(() -> (found[0] = server.store().first("moments",
                record -> userId.equals(Json.str(record, "user_id")) && content.equals(Json.str(record, "content")))) != null);
        // The outcome of idleUntil is ignored; this assertion fails with the content in its
        // message.
        assertNotNull("moment not posted: " + content, found[0]);
        return found[0];
    }

    private MomentCreateTwoActivity_ openCreate(MomentFragment tab, boolean longPress) {
        View add = tab.getView().findViewById(R.id.lin_add_moment);
        if (longPress) {
            add.performLongClick();
        } else {
            AppHarness.tap(add);
        }
        return AppHarness.open(tab.getActivity(), MomentCreateTwoActivity_.class);
    }

    @Test
    public void aMomentWithImagesIsUploadedPostedAndFirstInTheFeed() {
        MomentFragment tab = tabOfVerifiedUser("u-pilot-1");
        UserCacheManager.setUserLocation("阳江市"); // the device's location service found the city
        MomentCreateTwoActivity_ screen = openCreate(tab, false);
        assertEquals("阳江市", screen.tv_location.getText().toString());

        LocalMedia first = media(server, "moments/sunrise-1.png", "pick-1.png", "image/png");
        LocalMedia second = media(server, "moments/sunrise-2.png", "pick-2.png", "image/png");
        pick(screen, screen.recyclera, first, second);
        assertEquals(3, screen.recyclera.getAdapter().getItemCount()); // two pictures and the add cell
        AppHarness.type(screen.et_moment_content, "傍晚的港池");
        AppHarness.tap(screen.findViewById(R.id.tv_right));

        JsonObject moment = posted("u-pilot-1", "傍晚的港池");
        assertEquals("阳江市", Json.str(moment, "area"));
        assertEquals("yangjiang", Json.str(moment, "station"));
        JsonArray pictures = moment.getAsJsonArray("pictures");
        // Both picked images become pictures of the moment.
        assertEquals(2, pictures.size());
        for (int i = 0; i < 2; i++) {
            JsonObject picture = pictures.get(i).getAsJsonObject();
            // Pictures are stored with type 1; the video test expects 2.
            assertEquals(1, Json.integer(picture, "type", 0));
            // Cutting off MEDIA_BASE leaves the store key, which lies under image/moment/ and the
            // user's id.
            String key = Json.str(picture, "photo").substring(MEDIA_BASE.length());
            assertTrue(key, key.startsWith("image/moment/u-pilot-1/"));
            // The uploaded bytes equal the picked files, in the order they were picked.
            assertArrayEquals(server.store().file(i == 0 ? "moments/sunrise-1.png" : "moments/sunrise-2.png"),
                    server.store().file(key));
            // A thumbnail is uploaded for each picture as well.
            assertNotNull(server.store().file(Json.str(picture, "thumb").substring(MEDIA_BASE.length())));
        }
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // back on the feed, a pull at the top shows it first
        MomentFeedTest.pullDownAtTheTop(tab, 0);
        String id = Json.str(moment, "moment_id");
        assertTrue(AppHarness.idleUntil(() -> id.equals(MomentFeedTest.feedIds(tab, 0).get(0))));
        View row = MomentFeedTest.feedRow(tab, 0, id);
        assertEquals("傍晚的港池", MomentFeedTest.text(row, R.id.tv_comment));
        assertEquals("阳江市", MomentFeedTest.text(row, R.id.tv_moment_address));
        assertEquals("李海生", MomentFeedTest.text(row, R.id.tv_user_name));
    }

    @Test
    public void aMomentWithAVideoUploadsTheVideoAndItsThumbnail() {
        MomentFragment tab = tabOfVerifiedUser("u-pilot-1");
        MomentCreateTwoActivity_ screen = openCreate(tab, false);
        LocalMedia video = media(server, "videos/harbor.mp4", "pick.mp4", "video/mp4");
        // no codec here: the device's decoder gives the first frame
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        pick(screen, screen.recyclera, video);
        // A picked video hides the grid and shows the video box instead.
        assertEquals(View.GONE, screen.recyclera.getVisibility());
        assertEquals(View.VISIBLE, screen.rl_create_video.getVisibility());
        AppHarness.type(screen.et_moment_content, "靠泊视频");
        AppHarness.tap(screen.findViewById(R.id.tv_right));

        JsonObject picture = posted("u-pilot-1", "靠泊视频").getAsJsonArray("pictures").get(0).getAsJsonObject();
        // The video's entry has type 2, and its key keeps the .mp4 ending.
        assertEquals(2, Json.integer(picture, "type", 0));
        String key = Json.str(picture, "photo").substring(MEDIA_BASE.length());
        assertTrue(key, key.endsWith(".mp4"));
        assertArrayEquals(server.store().file("videos/harbor.mp4"), server.store().file(key));
        // The thumbnail made from the retriever's frame is uploaded too.
        assertNotNull(server.store().file(Json.str(picture, "thumb").substring(MEDIA_BASE.length())));
    }

    @Test
    public void aLongPressGivesATextMomentWhichNeedsTextAndMayHideThePlace() {
        MomentFragment tab = tabOfVerifiedUser("u-pilot-1");
        UserCacheManager.setUserLocation("阳江市");
        MomentCreateTwoActivity_ screen = openCreate(tab, true);
        // A long press opens the screen with no picture grid.
        assertEquals(View.GONE, screen.recyclera.getVisibility());

        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // With no text and no files, posting is refused before any POST reaches the server.
        assertEquals("请先填写内容或上传文件。", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("POST", "/app/moment/moments"));

        AppHarness.tap(screen.findViewById(R.id.img_select_location));
        choose("不显示位置");
        // The location choice is read from the dialog by its visible text.
        assertEquals("不显示位置", screen.tv_location.getText().toString());
        AppHarness.type(screen.et_moment_content, "今天休班。");
        // The pause keeps the second tap on the send button from counting as a double click.
        pause();
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        JsonObject moment = posted("u-pilot-1", "今天休班。");
        // A hidden place is stored as an empty area.
        assertEquals("", Json.str(moment, "area"));
        assertEquals(0, moment.getAsJsonArray("pictures").size());
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
    }

    @Test
    public void aTextMomentWhoseFirstThreeLinesAreEmptyShowsFoldedInTheFeed() {
        MomentFragment tab = tabOfVerifiedUser("u-pilot-1");
        MomentCreateTwoActivity_ screen = openCreate(tab, true);
        // Three empty lines come before the text.
        String content = "\n\n\n今天休班。\n明天早班。";
        AppHarness.type(screen.et_moment_content, content);
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        String id = Json.str(posted("u-pilot-1", content), "moment_id");
        assertTrue(AppHarness.idleUntil(screen::isFinishing));

        MomentFeedTest.pullDownAtTheTop(tab, 0);
        assertTrue(AppHarness.idleUntil(() -> id.equals(MomentFeedTest.feedIds(tab, 0).get(0))));
        View row = MomentFeedTest.feedRow(tab, 0, id);
        assertEquals("李海生", MomentFeedTest.text(row, R.id.tv_user_name));
        // The feed folds this text, ending the row's text with "...全文".
        assertTrue(MomentFeedTest.text(row, R.id.tv_comment).endsWith("...全文"));
    }

    @Test
    public void withoutARealNameTheAddButtonAsksForItAndOpensOnceItIsVerified() {
        // u-pilot-2 has no ID card on record.
        MomentFragment tab = MomentFeedTest.openMomentTab(server, "u-pilot-2");
        // Waits until the user's token has been fetched and the cached ID card is still empty; the
        // outcome is not checked.
        AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/token/u-pilot-2") != null
                && TextUtils.isEmpty(UserCacheManager.getIdCard()));
        AppHarness.tap(tab.getView().findViewById(R.id.lin_add_moment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RealNameDialog);
        Intent next;
        // Drains every started intent to show the create screen never opened; intents without a
        // component are allowed.
        while ((next = shadowOf(tab.getActivity()).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null
                    || !MomentCreateTwoActivity_.class.getName().equals(next.getComponent().getClassName()));
        }

        // a 15-digit number passes the dialog's own check, but the 13th month is no birth date
        TextView name = dialog.findViewById(R.id.real_name);
        TextView idCard = dialog.findViewById(R.id.idcard);
        AppHarness.type(name, "陈启帆");
        AppHarness.type(idCard, "441702931315031");
        AppHarness.tap(dialog.findViewById(R.id.queren));
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/v3/users/verified") != null));
        // The server answers 400, leaves the dialog open and stores no ID card.
        assertEquals(400, server.lastRequest("GET", "/app/user/v3/users/verified").status());
        // Runs pending main-thread work so the dialog has had its chance to react to the 400.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("", Json.str(server.store().first("users", "user_id", "u-pilot-2"), "idCard"));

        // An 18-digit number replaces the refused one in the same dialog.
        AppHarness.type(idCard, "441702199303150319");
        AppHarness.tap(dialog.findViewById(R.id.queren));
        assertTrue(AppHarness.idleUntil(() -> !dialog.isShowing()));
        assertEquals("441702199303150319", Json.str(server.store().first("users", "user_id", "u-pilot-2"), "idCard"));
        // Both the cached ID card and the cached user take the new number.
        assertEquals("441702199303150319", UserCacheManager.getIdCard());
        assertEquals("441702199303150319", UserCacheManager.getUser().getIdCard());
        // The pause keeps the second tap on the add button from counting as a double click.
        pause();
        AppHarness.tap(tab.getView().findViewById(R.id.lin_add_moment));
        // After verification, the same add button opens the create screen.
        assertNotNull(AppHarness.open(tab.getActivity(), MomentCreateTwoActivity_.class));
    }
}
