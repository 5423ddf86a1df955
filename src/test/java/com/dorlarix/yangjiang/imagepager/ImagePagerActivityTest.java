/*
 * Checks the image viewer under Robolectric against a stub server that is started before and
 * stopped after each test. Tapping the avatar on the mine screen must open a viewer with one page
 * and no indicator dots. A viewer started with a URL list and an index must open on that page and
 * keep exactly one dot lit as the pages change. Both tests also wait for the stub server to see a
 * GET for a shown image. litDot reads the lit dot so the tests can follow page changes.
 */
package com.dorlarix.yangjiang.imagepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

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
     * Gives the index of the dot whose drawable came from point_white, or -1 when no dot is lit. A
     * second lit dot fails the assertion at once, so a returned index also proves that the dot is
     * the only lit one.
     */
    private static int litDot(LinearLayout dots) {
        int lit = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            Drawable drawable = ((ImageView) dots.getChildAt(i)).getDrawable();
            // A drawable does not keep its resource id, so the Robolectric shadow's record of the
            // resource that created it is what tells the lit image apart.
            if (shadowOf(drawable).getCreatedFromResId() == R.mipmap.point_white) {
                assertEquals("one lit dot", -1, lit);
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void theAvatarOpensAlone() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.img_moment_user));
        ImagePagerActivity viewer = AppHarness.open(main, ImagePagerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // A single image gets no dots at all, not one dot.
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.ll_indicator)).getChildCount());
        // The test waits until the stub server has seen the GET for this user's avatar file, so
        // the viewer must really load the image.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/files/avatars/u-pilot-1.png") != null));
    }

    @Test
    public void itPagesThroughTheImagesItIsGivenFromTheOneAsked() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.filesUrl() + "notices/notice-1.png",
                server.filesUrl() + "notices/notice-h1-a.png", server.filesUrl() + "notices/notice-h1-b.png"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1);
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        LinearLayout dots = viewer.findViewById(R.id.ll_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, litDot(dots));

        pager.setCurrentItem(2);
        // The condition is never true, so idleUntil waits out its whole 100 limit. That gives the
        // pager's page-change handling time to move the lit dot before it is read.
        AppHarness.idleUntil(() -> false, 100);
        assertEquals(2, litDot(dots));
        pager.setCurrentItem(0);
        AppHarness.idleUntil(() -> false, 100);
        assertEquals(0, litDot(dots));
        // notice-1.png is the image on page 0, the page that was shown last.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/files/notices/notice-1.png") != null));
    }
}
