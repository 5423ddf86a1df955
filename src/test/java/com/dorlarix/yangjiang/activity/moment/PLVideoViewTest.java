/*
 * Runs Robolectric checks of video playback. A tap on the first cell of a row's picture grid, from
 * either the moment feed or the snapshot list, must start the player activity on the video the
 * server hosts. The player's VideoView is read through its Robolectric shadow, which records the
 * URI and the play state. Since nothing is decoded, the prepared callback is fired by hand to
 * check that the thumbnail hides. A static last-click time in ClickUtlis gates opening the player,
 * so it is reset before each test.
 */
package com.dorlarix.yangjiang.activity.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.fragment.MomentFeedTest;
import com.dorlarix.yangjiang.fragment.MomentFragment;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.utils.ClickUtlis;
import com.dorlarix.yangjiang.view.MyGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PLVideoViewTest {

    private StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = AppHarness.startServer();
        // a fresh app: the player opens only when no video was tapped in the last 5 s
        Field lastClick = ClickUtlis.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the receiver is null; without this reset its value would carry
        // over from an earlier test in the same process.
        lastClick.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** Taps the first cell of a row's picture grid. */
    private static void tapFirstCell(View row) {
        MyGridView grid = row.findViewById(R.id.main_gridview);
        assertTrue(AppHarness.idleUntil(() -> grid.getChildCount() > 0));
        // performItemClick runs the grid's item click listener for position 0 with the first child
        // view, the same way a user tap does.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }

    /** The player plays the video and shows its thumbnail until the video is ready. */
    private void assertPlays(PLVideoViewTwoActivity player) {
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(server.filesUrl() + "videos/harbor.mp4", video.getVideoURIString());
        // START is the state the shadow records once start() has been called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.imgThumb.getVisibility());
        video.getOnPreparedListener().onPrepared(new MediaPlayer()); // no codec here: the player reports ready
        assertEquals(View.GONE, player.imgThumb.getVisibility());
    }

    @Test
    public void aMomentsVideoPlaysFromTheFeed() {
        MomentFragment tab = MomentFeedTest.openMomentTab(server, "u-pilot-1");
        tapFirstCell(MomentFeedTest.feedRow(tab, 0, "m-04"));
        PLVideoViewTwoActivity player = AppHarness.open(tab.getActivity(), PLVideoViewTwoActivity.class);
        // The feed passes the thumbnail URL to the player as the thumb extra.
        assertEquals(server.filesUrl() + "videos/harbor-thumb.png", player.getIntent().getStringExtra("thumb"));
        assertPlays(player);
        AppHarness.tap(player.findViewById(R.id.img_back));
        // The back button finishes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSnapshotsVideoPlaysFromTheList() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // A plain intent with no extras opens the list of all reports.
        SnapshotListActivity_ list = Robolectric.buildActivity(SnapshotListActivity_.class,
                new Intent(main, SnapshotListActivity_.class)).setup().get();
        RecyclerView rows = list.mRecyclerView;
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter().getItemCount() == 3));
        // Row 2 may lie below the visible area, so the list is scrolled and the test waits until
        // that row's holder is bound before tapping inside it.
        rows.scrollToPosition(2);
        assertTrue(AppHarness.idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null));
        tapFirstCell(rows.findViewHolderForAdapterPosition(2).itemView);
        assertPlays(AppHarness.open(list, PLVideoViewTwoActivity.class));
    }
}
