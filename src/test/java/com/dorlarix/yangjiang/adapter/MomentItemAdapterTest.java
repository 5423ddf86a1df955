/*
 * Binds one Moment through MomentItemAdapter in a bare RecyclerView and checks what its row shows.
 * Text longer than three lines ends in a fold marker and a tap toggles it. With more than three
 * comments only three are shown, plus a button that toggles to all of them. Likers are joined in
 * list order and counted. The helpers fill in only the fields the row reads. bind waits for the
 * single row to be laid out, and pause lets a second tap get past the adapter's double-click
 * filter.
 */
package com.dorlarix.yangjiang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentComment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentLikeUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The display rules of a feed row: long text folds, long comment lists fold, likers are named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device, so lines are counted
public class MomentItemAdapterTest {

    private static MomentComment comment(int i) {
        MomentComment comment = new MomentComment();
        // Ids and names are built from the index, so each comment is distinct and easy to tell
        // apart.
        comment.setComment_id("c" + i);
        comment.setUser_id("u-other");
        comment.setUse_name("评论人" + i);
        comment.setComment("第" + i + "条");
        return comment;
    }

    private static MomentLikeUser liker(String id, String name) {
        MomentLikeUser user = new MomentLikeUser();
        user.setUser_id(id);
        user.setUse_name(name);
        return user;
    }

    /** The row that the feed's adapter binds for the moment. */
    private static View bind(Moment moment) {
        // The current user id is set before binding; the first liker in the likers test has this
        // same id.
        UserCacheManager.setUserId("u-pilot-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // The moment goes into a mutable ArrayList, and the list callback does nothing.
        list.setAdapter(new MomentItemAdapter(host, R.layout.moment_item, new ArrayList<>(Collections.singletonList(moment)),
                () -> { }));
        // RecyclerView creates its rows only in a layout pass, so the test waits until the one row
        // exists.
        assertTrue(AppHarness.idleUntil(() -> list.getChildCount() == 1));
        return list.getChildAt(0);
    }

    private static Moment moment(String content, List<MomentComment> comments, List<MomentLikeUser> likers) {
        Moment moment = new Moment();
        moment.setMoment_id("m-x");
        moment.setUser_id("u-other");
        moment.setUser_name("陈启帆");
        moment.setContent(content);
        moment.setComments(comments);
        moment.setLike_users(likers);
        return moment;
    }

    /** A second tap on a view within a second is taken as a double click and dropped. */
    private static void pause() {
        // Moves the main looper's clock on by one second without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void textOverThreeLinesFoldsAndATapUnfoldsIt() {
        StringBuilder content = new StringBuilder();
        // Forty copies of a nine-character sentence make 360 characters, well over three lines at
        // row width.
        for (int i = 0; i < 40; i++) {
            content.append("今天引航作业顺利。");
        }
        View row = bind(moment(content.toString(), null, null));
        TextView text = row.findViewById(R.id.tv_comment);
        assertTrue(text.getText().toString().endsWith("...全文"));
        // With the marker removed, the folded text is a prefix of the content, so folding cuts the
        // text and does not rewrite it.
        assertTrue(content.toString().startsWith(text.getText().toString().replace("...全文", "")));
        AppHarness.tap(text);
        // Unfolded, the row shows the whole content, then four spaces and the collapse label.
        assertEquals(content + "    收起", text.getText().toString());
        pause();
        AppHarness.tap(text);
        assertTrue(text.getText().toString().endsWith("...全文"));

        // A fresh bind with one short sentence stays unfolded and carries no marker.
        View shortRow = bind(moment("短句。", null, null));
        assertEquals("短句。", text(shortRow, R.id.tv_comment));
    }

    @Test
    public void overThreeCommentsShowThreeUntilMoreIsTapped() {
        List<MomentComment> comments = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            comments.add(comment(i));
        }
        View row = bind(moment("港池", comments, null));
        RecyclerView shown = row.findViewById(R.id.moment_comment_recycler);
        View more = row.findViewById(R.id.bt_more_comment);
        // The count shows all 5 comments even though only 3 are listed.
        assertEquals("5", text(row, R.id.tv_comment_count));
        assertEquals(3, shown.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("更多评论", text(row, R.id.bt_more_comment));

        AppHarness.tap(more);
        assertEquals(5, shown.getAdapter().getItemCount());
        assertEquals("收起评论", text(row, R.id.bt_more_comment));
        pause();
        AppHarness.tap(more);
        assertEquals(3, shown.getAdapter().getItemCount());

        // With exactly three comments the button is gone, so folding starts at four. subList is
        // copied so the new moment has its own list.
        View three = bind(moment("港池", new ArrayList<>(comments.subList(0, 3)), null));
        assertEquals(View.GONE, three.findViewById(R.id.bt_more_comment).getVisibility());
        // A moment with null comments hides the whole comment section.
        assertEquals(View.GONE, bind(moment("港池", null, null)).findViewById(R.id.lin_moment_comment).getVisibility());
    }

    @Test
    public void theLikersAreNamedInOrderAndCounted() {
        List<MomentLikeUser> likers = new ArrayList<>();
        likers.add(liker("u-pilot-1", "李海生"));
        likers.add(liker("u-agent-1", "王晓航"));
        View row = bind(moment("港池", null, likers));
        assertEquals("2", text(row, R.id.tv_like_count));
        // Names are joined with a full-width comma after seven leading spaces, in list order.
        assertEquals("       李海生，王晓航", text(row, R.id.tv_all_likes));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_moment_like).getVisibility());
    }
}
