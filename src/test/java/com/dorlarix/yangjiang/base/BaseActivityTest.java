/*
 * Checks two things: the order in which BaseActivity runs its hooks, and ActivityHelper handing a
 * large string parameter to the screen it starts. A subclass records each step, and it is launched
 * from the intent that showActivity started.
 */
package com.dorlarix.yangjiang.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen shaped like the generated Foo_ classes: layout set in onCreate, then the @AfterViews step. */
    public static class OrderActivity extends BaseActivity {
        /**
         * Each hook adds its name in the order it runs; the test compares the whole list.
         */
        final List<String> calls = new ArrayList<>();
        String bridged;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_title_bar);
            calls.add("afterViews");
        }

        @Override
        public void initView() {
            calls.add("initView:" + (findViewById(R.id.tv_title) != null));
            // Reads the map's entry back as a plain string extra of the same name.
            bridged = getIntent().getStringExtra("big");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void runsInitViewThenInitDataBeforeAfterViewsWithALargeMapHandedOn() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder big = new StringBuilder();
        // The parameter built here is large: the digits of 0 to 3999 take 14,890 characters and
        // the 4,000 two-character prefixes 8,000 more, 22,890 in all.
        for (int i = 0; i < 4000; i++) {
            big.append("港口").append(i);
        }
        Map<String, String> params = new HashMap<>();
        params.put("big", big.toString());
        ActivityHelper.showActivity(from, OrderActivity.class, params);
        // The intent is taken from the started-activity queue, not run, so the test can build the
        // screen from it.
        Intent started = shadowOf(from).getNextStartedActivity();

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, started).setup().get();

        // Expected order: initView, with the layout's title view already findable, then initData,
        // then the afterViews entry.
        assertEquals("[initView:true, initData, afterViews]", screen.calls.toString());
        assertEquals(big.toString(), screen.bridged);
    }
}
