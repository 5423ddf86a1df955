/*
 * Runs Robolectric checks of snapshot reports. Picking photos or videos on the home screen opens
 * the report screen, which uploads the picked files and their thumbnails through the app's
 * UploadManager and then posts the report to the server, whose store the tests read back. Helpers
 * feed picked media in through the home screen's onActivityResult, register first frames for video
 * copies, swap in an UploadManager that cannot connect, and wait for a stored report by its text.
 * The tests cover a normal post, a picture that cannot be decoded, upload failures followed by a
 * retry, removal from the grid, a video copy that fails, and the own and all report lists with
 * their delete rules.
 */
package com.dorlarix.yangjiang.activity.moment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.adapter.SnapshotItemAdapter;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.fragment.MomentFeedTest;
import com.dorlarix.yangjiang.httpinterface.moment.Snapshot;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Logs the given user in and returns the main screen that the login lands on.
     */
    private MainActivity_ openMain(String userId) {
        return AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
    }

    /** The picker hands the home screen the picked files under its request code 110. */
    private static void pickOnTheHomeScreen(MainActivity_ main, LocalMedia... picked) throws Exception {
        // Builds the result intent the picture picker returns, with the picked items under the
        // picker's selection key.
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Arrays.asList(picked)));
        // onActivityResult is protected, so it is called by reflection; the lookup is made on
        // Activity, and invoke still dispatches to the home screen's override.
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(main, 110, Activity.RESULT_OK, result);
    }

    /** The report screen that the home screen opens for the picked files (see the first test). */
    private static SnapshotCreateTwoActivity_ reportScreenOf(MainActivity_ main, LocalMedia... picked) throws Exception {
        pickOnTheHomeScreen(main, picked);
        // nextScreen reads the intent the home screen started; the list is put back into it for
        // the reason given in the first test.
        Intent next = AppHarness.nextScreen(main);
        next.putParcelableArrayListExtra("datalist", new ArrayList<>(Arrays.asList(picked)));
        // setup runs the lifecycle through resume, so the screen is ready to use when it is
        // returned.
        return Robolectric.buildActivity(SnapshotCreateTwoActivity_.class, next).setup().get();
    }

    /**
     * No codec here: the device's decoder gives a first frame for each copy that the screen makes
     * of a picked video within the next minute (the stand-in compressor names a copy by its second).
     */
    private static void framesOfTheCopiesToCome() {
        // Copies go into a folder named 0 under the public Downloads directory, each named VIDEO_
        // plus a timestamp precise to the second.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "0");
        long now = new Date().getTime();
        // One frame per second over the next 60 seconds covers whichever second the copy is named
        // in; a copy made at 14:03:27, for example, gets a name ending in _140327.mp4.
        for (int second = 0; second < 60; second++) {
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now + second * 1000L));
            // Registers a small blank bitmap as the frame at time 1 for that path.
            ShadowMediaMetadataRetriever.addFrame(new File(folder, "VIDEO_" + name + ".mp4").getAbsolutePath(), 1,
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
    }

    /** The screen shows the picked video once its copy is ready. */
    private static void videoShown(SnapshotCreateTwoActivity_ screen) {
        // One item in dataList means the copy is ready, and the video panel is then visible.
        assertTrue(AppHarness.idleUntil(() -> screen.dataList.size() == 1));
        assertEquals(View.VISIBLE, screen.rl_create_video.getVisibility());
    }

    /** Points the app's uploads at a store that can't be reached; returns the one it used. */
    private static UploadManager unreachableStore() {
        // The manager in use is returned so that the test can put it back before submitting again.
        UploadManager uploads = MyApplication.uploadManager;
        MyApplication.uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{"127.0.0.1:1"})).useHttps(false).build());
        return uploads;
    }

    /** The report with this text, once the server has stored it. */
    private JsonObject posted(String content) {
        // A one-element array lets the lambda pass out the record it finds; the assignment inside
        // the condition keeps the match from the polling pass that succeeds.
        JsonObject[] stored = new JsonObject[1];
        assertTrue(AppHarness.idleUntil(() -> (stored[0] = server.store().first("snapshots",
                record -> content.equals(Json.str(record, "content")))) != null));
        return stored[0];
    }

    /**
     * Reads the snapshot ids in adapter order.
     */
    private static List<String> shown(SnapshotListActivity_ screen) {
        List<String> ids = new ArrayList<>();
        for (Snapshot snapshot : ((SnapshotItemAdapter) screen.mRecyclerView.getAdapter()).getData()) {
            ids.add(snapshot.getSnapshot_id());
        }
        return ids;
    }

    private static View row(SnapshotListActivity_ screen, int position) {
        RecyclerView list = screen.mRecyclerView;
        // Scrolls so that the row gets laid out, then waits for its holder to appear.
        list.scrollToPosition(position);
        AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aReportFromTheHomePhotoPickUploadsItsImagesAndIsPosted() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        UserCacheManager.setUserLocation("阳江市"); // the device's location service found the city
        LocalMedia first = MomentCreateTest.media(server, "snapshots/fender.png", "report-1.png", "image/png");
        LocalMedia second = MomentCreateTest.media(server, "snapshots/buoy.png", "report-2.png", "image/png");
        pickOnTheHomeScreen(main, first, second);
        Intent next = AppHarness.nextScreen(main);
        // The home screen answers the pick by starting the report screen with the picked list
        // under datalist.
        assertEquals(SnapshotCreateTwoActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("datalist"));
        // The system copies the extras as the home screen starts the report screen, and the home
        // screen then empties its list; Robolectric keeps the list itself, so the copy goes back in.
        next.putParcelableArrayListExtra("datalist", new ArrayList<>(Arrays.asList(first, second)));
        SnapshotCreateTwoActivity_ screen = Robolectric.buildActivity(SnapshotCreateTwoActivity_.class, next).setup().get();
        assertEquals("当前所在地理位置: 阳江市", screen.tv_location.getText().toString());
        assertEquals(3, screen.recycler.getAdapter().getItemCount()); // two pictures and the add cell

        AppHarness.type(screen.et_moment_content, "2号泊位缆桩松动");
        // Submitting uploads the pictures and their thumbnails first, and then posts the report.
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // Waits until the server has stored a report with this text.
        JsonObject snapshot = posted("2号泊位缆桩松动");
        assertEquals("u-pilot-1", Json.str(snapshot, "user_id"));
        assertEquals("阳江市", Json.str(snapshot, "area"));
        // The report is posted with anonymous set to false.
        assertFalse(Json.bool(snapshot, "anonymous"));
        JsonArray pictures = snapshot.getAsJsonArray("pictures");
        assertEquals(2, pictures.size());
        String[] seeded = {"snapshots/fender.png", "snapshots/buoy.png"};
        for (int i = 0; i < 2; i++) {
            JsonObject picture = pictures.get(i).getAsJsonObject();
            // Type 1 marks a picture; the video test below expects type 2.
            assertEquals(1, Json.integer(picture, "type", 0));
            // photo and thumb hold full URLs under MEDIA_BASE, and cutting that prefix off gives
            // the store key.
            String key = Json.str(picture, "photo").substring(MomentCreateTest.MEDIA_BASE.length());
            // Picture keys sit under image/snapshot/ followed by the user's id.
            assertTrue(key, key.startsWith("image/snapshot/u-pilot-1/"));
            String thumb = Json.str(picture, "thumb").substring(MomentCreateTest.MEDIA_BASE.length());
            // Uploads may still be landing after the post, so the test waits for both the picture
            // and its thumbnail.
            assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null && server.store().file(thumb) != null));
            // The uploaded bytes match the seeded files in pick order: the first pick matches
            // fender and the second matches buoy.
            assertArrayEquals(server.store().file(seeded[i]), server.store().file(key));
        }
        // After a successful post the screen closes itself and shows the success toast.
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        assertEquals("发布随手拍成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoPickedAgainAfterADeleteIsPostedWithItsOwnThumbnail() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        // This has to run before the screen makes its copy, because frames are looked up by the
        // copy's path.
        framesOfTheCopiesToCome();
        LocalMedia first = MomentCreateTest.media(server, "videos/harbor.mp4", "first.mp4", "video/mp4");
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, first);
        videoShown(screen);
        // Deleting the video brings back the picture grid, so that another item can be picked.
        AppHarness.tap(screen.findViewById(R.id.ll_del));
        assertEquals(View.VISIBLE, screen.recycler.getVisibility());
        MomentCreateTest.pause();
        // Picks a second copy of the same video through the grid.
        MomentCreateTest.pick(screen, screen.recycler, MomentCreateTest.media(server, "videos/harbor.mp4", "second.mp4", "video/mp4"));
        videoShown(screen);

        AppHarness.type(screen.et_moment_content, "港池漂浮物");
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        JsonArray pictures = posted("港池漂浮物").getAsJsonArray("pictures");
        assertEquals(1, pictures.size());
        JsonObject video = pictures.get(0).getAsJsonObject();
        // Type 2 marks a video.
        assertEquals(2, Json.integer(video, "type", 0));
        // The uploaded video is byte for byte the hosted source, and the video also has its own
        // thumbnail in the store.
        assertArrayEquals(server.store().file("videos/harbor.mp4"),
                server.store().file(Json.str(video, "photo").substring(MomentCreateTest.MEDIA_BASE.length())));
        assertNotNull(server.store().file(Json.str(video, "thumb").substring(MomentCreateTest.MEDIA_BASE.length())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void aPictureThatCannotBeDecodedIsLeftOutAndTheOthersKeepTheirOwnFiles() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        LocalMedia first = MomentCreateTest.media(server, "snapshots/fender.png", "report-1.png", "image/png");
        // Video bytes under a jpeg name and type cannot be decoded as a picture.
        LocalMedia damaged = MomentCreateTest.media(server, "videos/harbor.mp4", "damaged.jpg", "image/jpeg");
        LocalMedia last = MomentCreateTest.media(server, "snapshots/buoy.png", "report-3.png", "image/png");
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, first, damaged, last);

        AppHarness.type(screen.et_moment_content, "护舷破损");
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        JsonArray pictures = posted("护舷破损").getAsJsonArray("pictures");
        // Only the two pictures that can be decoded are posted.
        assertEquals(2, pictures.size());
        String[] seeded = {"snapshots/fender.png", "snapshots/buoy.png"};
        for (int i = 0; i < 2; i++) {
            String key = Json.str(pictures.get(i).getAsJsonObject(), "photo").substring(MomentCreateTest.MEDIA_BASE.length());
            assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null));
            // Each kept picture keeps its own file: the first matches fender and the second
            // matches buoy, not shifted by the item that was left out.
            assertArrayEquals(server.store().file(seeded[i]), server.store().file(key));
        }
    }

    @Test
    public void aReportWhoseUploadFailedIsPostedWhenSubmittedAgain() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        framesOfTheCopiesToCome();
        LocalMedia video = MomentCreateTest.media(server, "videos/harbor.mp4", "first.mp4", "video/mp4");
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, video);
        videoShown(screen);
        AppHarness.type(screen.et_moment_content, "港池漂浮物");

        // the cloud store can't be reached for the first submit
        UploadManager uploads = unreachableStore();
        // The first submit fails while uploading and shows the failure toast.
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        assertTrue(AppHarness.idleUntil(() -> "发布随手拍失败，请稍后重试。".equals(ShadowToast.getTextOfLatestToast())));
        // Puts the working manager back before submitting again on the same screen.
        MyApplication.uploadManager = uploads;
        MomentCreateTest.pause();
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // A second tap on the same screen must post the report; posted fails the test if the
        // report is never stored.
        posted("港池漂浮物");
    }

    @Test
    public void aReportWhosePictureUploadsFailedIsNotPostedUntilTheyAreStored() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        LocalMedia first = MomentCreateTest.media(server, "snapshots/fender.png", "report-1.png", "image/png");
        LocalMedia second = MomentCreateTest.media(server, "snapshots/buoy.png", "report-2.png", "image/png");
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, first, second);
        AppHarness.type(screen.et_moment_content, "系缆桩松动");

        // the cloud store can't be reached for the first submit
        UploadManager uploads = unreachableStore();
        // Counts the toasts before submitting, so that only the toasts from this submit are
        // counted.
        int toasts = ShadowToast.shownToastCount();
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // each thumbnail and each picture says that it failed
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 4));
        assertEquals("发布随手拍失败，请稍后重试。", ShadowToast.getTextOfLatestToast());
        // No report is posted while its uploads have failed.
        assertNull(server.store().first("snapshots", record -> "系缆桩松动".equals(Json.str(record, "content"))));

        MyApplication.uploadManager = uploads;
        MomentCreateTest.pause();
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // After the retry the report is posted and each picture's file is in the store.
        JsonArray pictures = posted("系缆桩松动").getAsJsonArray("pictures");
        for (int i = 0; i < 2; i++) {
            assertNotNull(server.store().file(Json.str(pictures.get(i).getAsJsonObject(), "photo").substring(MomentCreateTest.MEDIA_BASE.length())));
        }
    }

    @Test
    public void aPictureRemovedFromTheGridIsLeftOutOfTheReport() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        LocalMedia first = MomentCreateTest.media(server, "snapshots/fender.png", "report-1.png", "image/png");
        LocalMedia second = MomentCreateTest.media(server, "snapshots/buoy.png", "report-2.png", "image/png");
        // from Android 10 the picker gives a content URI as the path, and the file as the real path
        first.setPath("content://media/external/images/media/1");
        second.setPath("content://media/external/images/media/2");
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, first, second);
        RecyclerView grid = screen.recycler;
        // Waits for two pictures plus the add cell to be laid out.
        AppHarness.idleUntil(() -> grid.getChildCount() == 3);
        // Removes the first picture with its delete control.
        AppHarness.tap(grid.getChildAt(0).findViewById(R.id.ll_del));
        assertEquals(2, grid.getAdapter().getItemCount()); // the second picture and the add cell

        AppHarness.type(screen.et_moment_content, "浮标移位");
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        JsonArray pictures = posted("浮标移位").getAsJsonArray("pictures");
        assertEquals(1, pictures.size());
        String key = Json.str(pictures.get(0).getAsJsonObject(), "photo").substring(MomentCreateTest.MEDIA_BASE.length());
        assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null));
        // The one picture posted is buoy, the second pick.
        assertArrayEquals(server.store().file("snapshots/buoy.png"), server.store().file(key));
    }

    @Test
    public void aVideoThatCouldNotBeCopiedIsNotSubmitted() throws Exception {
        MainActivity_ main = openMain("u-pilot-1");
        LocalMedia video = MomentCreateTest.media(server, "videos/harbor.mp4", "港池 录像.mp4", "video/mp4");
        video.setRealPath("file:" + video.getPath()); // a URI the compressor can't read
        SnapshotCreateTwoActivity_ screen = reportScreenOf(main, video);
        // The video item is in dataList even though its copy cannot be made.
        assertTrue(AppHarness.idleUntil(() -> screen.dataList.size() == 1));
        ShadowDialog.getLatestDialog().cancel(); // the user leaves the wait with the back key
        AppHarness.type(screen.et_moment_content, "港池漂浮物");
        AppHarness.tap(screen.findViewById(R.id.tv_right));
        // Submitting still fetches an upload token.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/qiniu/token") != null));
        assertTrue(AppHarness.idleUntil(() -> "发布随手拍失败，请稍后重试。".equals(ShadowToast.getTextOfLatestToast())));
        // No report is posted to the server.
        assertNull(server.lastRequest("POST", "/app/moment/snapshots"));
    }

    @Test
    public void theListsShowOnesOwnReportsOrAllAndOnlyOnesOwnCanBeDeleted() {
        MainActivity_ main = openMain("u-pilot-1");
        AppHarness.tap(main.findViewById(R.id.footer_mine_ll));
        // The Mine page's views appear after the tab tap, so the test waits for the entry before
        // tapping it.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.lin_snapshot) != null));
        AppHarness.tap(main.findViewById(R.id.lin_snapshot));
        // Opened from Mine, the list shows only the user's own reports, under its own title.
        SnapshotListActivity_ mine = AppHarness.open(main, SnapshotListActivity_.class);
        assertEquals("我的随手拍", mine.tv_title.getText().toString());
        assertTrue(AppHarness.idleUntil(() -> shown(mine).size() == 1));
        assertEquals("s-2", shown(mine).get(0));
        View own = row(mine, 0);
        assertEquals("航道12号浮标灯不亮。", MomentFeedTest.text(own, R.id.tv_comment));
        // The user's own report shows the delete button.
        assertEquals(View.VISIBLE, own.findViewById(R.id.bt_delete).getVisibility());

        AppHarness.tap(own.findViewById(R.id.bt_delete));
        // Confirms the delete with the dialog's yes button.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The row leaves the list, and the record is gone from the store after a DELETE to the
        // report's path.
        assertTrue(AppHarness.idleUntil(() -> shown(mine).isEmpty()));
        assertEquals(null, server.store().first("snapshots", "snapshot_id", "s-2"));
        assertNotNull(server.lastRequest("DELETE", "/app/moment/snapshots/s-2"));

        // the menu opens the list of all reports of the station
        SnapshotListActivity_ all = Robolectric.buildActivity(SnapshotListActivity_.class,
                new Intent(main, SnapshotListActivity_.class)).setup().get();
        assertEquals("随手拍", all.tv_title.getText().toString());
        assertTrue(AppHarness.idleUntil(() -> shown(all).size() == 2));
        // The all list holds s-1 and s-3 because s-2 was deleted above.
        assertEquals(Arrays.asList("s-1", "s-3"), shown(all));
        View others = row(all, 0);
        assertEquals("陈启帆", MomentFeedTest.text(others, R.id.tv_user_name));
        // Another user's report has its delete button hidden.
        assertEquals(View.GONE, others.findViewById(R.id.bt_delete).getVisibility());
    }

    @Test
    public void aHolderOfTheDeletePrivilegeMayDeleteAnyonesReport() {
        // Grants the delete privilege in the stored user record before the login, so the app gets
        // it with the user.
        server.store().update("users", Store.where("user_id", "u-pilot-1"),
                user -> user.getAsJsonArray("privileges").add("隐患随手拍,删除"));
        MainActivity_ main = openMain("u-pilot-1");
        SnapshotListActivity_ all = Robolectric.buildActivity(SnapshotListActivity_.class,
                new Intent(main, SnapshotListActivity_.class)).setup().get();
        // All three seeded reports show, since nothing has been deleted in this test.
        assertTrue(AppHarness.idleUntil(() -> shown(all).size() == 3));
        View others = row(all, 0);
        assertEquals("码头3号泊位护舷破损，请尽快维修。", MomentFeedTest.text(others, R.id.tv_comment));
        // With the privilege, the delete button shows on another user's report.
        assertEquals(View.VISIBLE, others.findViewById(R.id.bt_delete).getVisibility());

        AppHarness.tap(others.findViewById(R.id.bt_delete));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Deleting s-1 leaves s-2 and s-3, in that order.
        assertTrue(AppHarness.idleUntil(() -> shown(all).equals(Arrays.asList("s-2", "s-3"))));
        assertEquals(null, server.store().first("snapshots", "snapshot_id", "s-1"));
    }
}
