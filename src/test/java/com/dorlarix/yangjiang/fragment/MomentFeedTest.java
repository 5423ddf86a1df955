/*
 * Tests the Moments tab against the stub server. The tab holds two pages, 全部 and 本地, and each is a
 * MomentItemFragment with its own RecyclerView and pull-to-refresh layout. openMomentTab opens the
 * main screen, taps the tab's footer and waits until the resumed MomentFragment has both pages
 * showing moments. The static helpers then read the ids held by a page's adapter, scroll a row
 * into view, and send finger-like drags; some are public so other tests can reuse them. The tests
 * compare the shown rows with the moments, likes and comments the server stores and the requests
 * it recorded.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.adapter.MomentItemAdapter;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MomentFeedTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** The Moments tab of the main screen of a logged-in user, once its two pages have loaded. */
    public static MomentFragment openMomentTab(StubServer server, String userId) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
        AppHarness.tap(main.findViewById(R.id.footer_declare_ll));
        // A lambda cannot assign a local variable, so a one-element array carries the found
        // fragment out of the wait.
        MomentFragment[] tab = new MomentFragment[1];
        AppHarness.idleUntil(() -> {
            for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only a resumed MomentFragment counts, and if several are listed the last one
                // wins.
                if (fragment instanceof MomentFragment && fragment.isResumed()) {
                    tab[0] = (MomentFragment) fragment;
                }
            }
            // Returns only when the tab has exactly two pages and each one holds at least one
            // moment.
            return tab[0] != null && tab[0].momentItemFragments.size() == 2
                    && ids(tab[0].momentItemFragments.get(0)).size() > 0
                    && ids(tab[0].momentItemFragments.get(1)).size() > 0;
        });
        return tab[0];
    }

    /** The ids of the moments that page 0 (全部) or 1 (本地) of the tab shows. */
    public static List<String> feedIds(MomentFragment tab, int page) {
        return ids(tab.momentItemFragments.get(page));
    }

    /** The row of a moment on page 0 (全部) or 1 (本地) of the tab. */
    public static View feedRow(MomentFragment tab, int page, String momentId) {
        return row(tab.momentItemFragments.get(page), momentId);
    }

    /** Pulls page 0 (全部) or 1 (本地) of the tab down at its top, as a finger does to refresh it. */
    public static void pullDownAtTheTop(MomentFragment tab, int page) {
        MomentItemFragment shown = tab.momentItemFragments.get(page);
        // Scrolls to the top and waits until the list cannot scroll up. The downward drag, from y
        // 10 in ten 40-pixel steps to y 410, is then taken as a refresh rather than a scroll.
        shown.mRecyclerView.scrollToPosition(0);
        AppHarness.idleUntil(() -> !shown.mRecyclerView.canScrollVertically(-1));
        drag(shown.swipe_ly, 10f, 40f);
    }

    static List<String> ids(MomentItemFragment page) {
        List<String> ids = new ArrayList<>();
        // Returns an empty list while the page has no RecyclerView or adapter, so waits can poll
        // before a page is ready.
        if (page.mRecyclerView != null && page.mRecyclerView.getAdapter() != null) {
            for (Moment moment : ((MomentItemAdapter) page.mRecyclerView.getAdapter()).getData()) {
                ids.add(moment.getMoment_id());
            }
        }
        return ids;
    }

    /** The row of the moment, scrolled into view. */
    static View row(MomentItemFragment page, String momentId) {
        RecyclerView list = page.mRecyclerView;
        // An id that is not in the adapter gives position -1. No view holder ever appears for it,
        // so the wait runs out and the return throws.
        int position = ids(page).indexOf(momentId);
        list.scrollToPosition(position);
        AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and pulls it up, as a finger does to load the next page. */
    static void pullUpAtTheEnd(RecyclerView list, View refreshLayout) {
        // Scrolls to the last item and waits until the list cannot scroll further down. The drag
        // then starts 10 px above the layout's bottom and moves up 40 px per step, 400 px in all.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.idleUntil(() -> !list.canScrollVertically(1));
        drag(refreshLayout, refreshLayout.getHeight() - 10f, -40f);
    }

    /** A finger put down at y and moved ten steps of dy, then lifted. */
    static void drag(View view, float y, float dy) {
        // All events share one down time. The moves come 10 ms apart and the lift comes at 120 ms,
        // at the last move's y. For example, y 10 and dy 40 move through 50, 90 and so on up to
        // 410, and lift at 410.
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + step * dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The comment rows of a moment's row, by comment text. */
    static View commentRow(View momentRow, String comment) {
        RecyclerView comments = momentRow.findViewById(R.id.moment_comment_recycler);
        for (int i = 0; i < comments.getChildCount(); i++) {
            View child = comments.getChildAt(i);
            // endsWith is used because a comment row shows the author before the text, as in "王晓航：
            // 辛苦了！". Only attached child views are searched, so the comment must be laid out on
            // screen.
            if (text(child, R.id.tv_comment).endsWith(comment)) {
                return child;
            }
        }
        throw new AssertionError("no comment " + comment);
    }

    /** Taps the row's comment icon and then the popup's like or comment action. */
    static void popupAction(View row, int action) {
        // a user's pause: a second tap on the same view within a second is dropped as a double click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHarness.tap(row.findViewById(R.id.iv_comment));
        // The latest popup is the one that tapping the comment icon just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHarness.tap(popup.getContentView().findViewById(action));
    }

    /** Whether the feed was requested after the given request ("METHOD path"). */
    private boolean reloadedAfter(String request) {
        // Scans the requests in the order they were recorded. Once the given request has been
        // seen, any later GET of the feed path makes this return true.
        boolean seen = false;
        for (RecordedRequest recorded : server.requests()) {
            seen |= request.equals(recorded.method() + " " + recorded.path());
            if (seen && "/app/moment/moments".equals(recorded.path()) && "GET".equals(recorded.method())) {
                return true;
            }
        }
        return false;
    }

    static JsonObject storedMoment(StubServer server, String momentId) {
        return server.store().first("moments", "moment_id", momentId);
    }

    @Test
    public void theFeedShowsTheHeaderAndPagesOfAllAndOfLocalMoments() {
        MomentFragment tab = openMomentTab(server, "u-pilot-1");
        assertTrue(AppHarness.idleUntil(() -> "阳江港航圈：分享引航一线的点滴".equals(tab.tv_moment_word.getText().toString())));

        MomentItemFragment all = tab.momentItemFragments.get(0);
        // The first page holds ten moments in the order the server returns them.
        assertEquals(Arrays.asList("m-01", "m-02", "m-04", "m-03", "m-05", "m-06", "m-07", "m-08", "m-09", "m-10"), ids(all));
        View first = row(all, "m-01");
        assertEquals("陈启帆", text(first, R.id.tv_user_name));
        assertEquals("引航员", text(first, R.id.tv_user_role));
        assertEquals("阳江港引航站", text(first, R.id.tv_user_site));
        assertEquals("今天顺利完成顺达8靠泊作业，风平浪静，感谢拖轮配合。", text(first, R.id.tv_comment));
        assertEquals("1", text(first, R.id.tv_like_count));
        assertEquals("1", text(first, R.id.tv_comment_count));
        assertTrue(text(first, R.id.tv_all_likes).contains("李海生"));
        assertEquals("王晓航： 辛苦了！", text(commentRow(first, "辛苦了！"), R.id.tv_comment));

        // the next page comes at the end of the list
        pullUpAtTheEnd(all.mRecyclerView, all.swipe_ly);
        // Loading more appends two moments, and the last feed request asked for pageNumber 2.
        assertTrue(AppHarness.idleUntil(() -> ids(all).size() == 12));
        assertEquals(Arrays.asList("m-11", "m-12"), ids(all).subList(10, 12));
        assertEquals("2", server.lastRequest("GET", "/app/moment/moments").query("pageNumber"));

        // 本地 leaves out the moment posted at another station
        MomentItemFragment local = tab.momentItemFragments.get(1);
        // The local page's feed requests carry q=local. Its ten moments leave out m-03.
        assertTrue(server.requests("GET", "/app/moment/moments").stream().anyMatch(r -> "local".equals(r.query("q"))));
        assertTrue(AppHarness.idleUntil(() -> ids(local).size() == 10));
        assertFalse(ids(local).contains("m-03"));
    }

    @Test
    public void aLikeIsTakenBackAndGivenAgainAndACommentIsAddedWithTheCountsFollowing() {
        MomentFragment tab = openMomentTab(server, "u-pilot-1");
        // The test waits until the user's id card is cached before acting on any rows.
        assertTrue(AppHarness.idleUntil(() -> !TextUtils.isEmpty(UserCacheManager.getIdCard())));
        MomentItemFragment all = tab.momentItemFragments.get(0);
        View row = row(all, "m-01");

        // u-pilot-1 already likes m-01, as the seeded likes list shows, so the first tap takes the
        // like back. The count drops to 0, the stored likes empty, and the likes bar is hidden.
        popupAction(row, R.id.like);
        assertTrue(AppHarness.idleUntil(() -> "0".equals(text(row, R.id.tv_like_count))));
        assertEquals(0, storedMoment(server, "m-01").getAsJsonArray("likes").size());
        assertEquals(View.GONE, row.findViewById(R.id.lin_moment_like).getVisibility());

        popupAction(row, R.id.like);
        assertTrue(AppHarness.idleUntil(() -> "1".equals(text(row, R.id.tv_like_count))));
        assertEquals("u-pilot-1", Json.str(storedMoment(server, "m-01").getAsJsonArray("likes").get(0).getAsJsonObject(), "user_id"));
        assertTrue(text(row, R.id.tv_all_likes).contains("李海生"));

        popupAction(row, R.id.comment);
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With an empty box, confirming only shows a toast and sends no POST.
        AppHarness.tap(input.findViewById(R.id.btn_confirm));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("POST", "/app/moment/moments/m-01/comments"));

        AppHarness.type((EditText) input.findViewById(R.id.et_discuss), "注意安全");
        AppHarness.idleUntil(() -> false, 300); // the keyboard comes up 200 ms after the box opens
        AppHarness.tap(input.findViewById(R.id.btn_confirm));
        assertTrue(AppHarness.idleUntil(() -> "2".equals(text(row, R.id.tv_comment_count))));
        // Index 1 is used because the new comment is stored after the one seeded comment.
        JsonObject comment = storedMoment(server, "m-01").getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals("u-pilot-1", Json.str(comment, "user_id"));
        assertEquals("注意安全", Json.str(comment, "comment"));
        assertEquals("李海生： 注意安全", text(commentRow(row, "注意安全"), R.id.tv_comment));
    }

    @Test
    public void onlyOnesOwnCommentAndMomentCanBeDeleted() {
        MomentFragment tab = openMomentTab(server, "u-pilot-1");
        assertTrue(AppHarness.idleUntil(() -> !TextUtils.isEmpty(UserCacheManager.getIdCard())));
        MomentItemFragment all = tab.momentItemFragments.get(0);
        // Someone else's moment shows no delete button, while the user's own m-02 does. On m-02, a
        // comment by another user shows no delete icon.
        assertEquals(View.GONE, row(all, "m-01").findViewById(R.id.bt_delete).getVisibility());
        View own = row(all, "m-02");
        assertEquals(View.VISIBLE, own.findViewById(R.id.bt_delete).getVisibility());
        assertEquals(View.GONE, commentRow(own, "拍得真好").findViewById(R.id.img_delete).getVisibility());

        // Deleting the user's own comment c-03 after confirming leaves one stored comment and
        // makes the count show 1.
        AppHarness.tap(commentRow(own, "谢谢，注意休息").findViewById(R.id.img_delete));
        AppHarness.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHarness.idleUntil(() -> "1".equals(text(own, R.id.tv_comment_count))));
        assertEquals(1, storedMoment(server, "m-02").getAsJsonArray("comments").size());
        assertNotNull(server.lastRequest("DELETE", "/app/moment/moments/m-02/comments/c-03"));

        AppHarness.tap(own.findViewById(R.id.bt_delete));
        // Deleting a moment asks in a dialog with its own yes view, not an AlertDialog button.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // the feed reloads once the moment is deleted, so the reload cannot bring it back
        assertTrue(AppHarness.idleUntil(() -> reloadedAfter("DELETE /app/moment/moments/m-02")
                && Arrays.asList("m-01", "m-04", "m-03").equals(ids(all).subList(0, 3))));
        // The moment is gone from the store as well as from the list.
        assertNull(storedMoment(server, "m-02"));
    }
}
