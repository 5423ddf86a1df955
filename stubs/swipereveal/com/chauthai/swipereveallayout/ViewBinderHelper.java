// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai, not served by any registry):
// remembers, per item id, whether its row is open, so recycled rows show the right state and the
// states survive saveStates/restoreStates. Written from the app's callers.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the open/closed state of swipe rows by item id.
 */
public class ViewBinderHelper {

    private static final String BUNDLE_OPEN_IDS = "ViewBinderHelper_open_ids";

    private final Set<String> openIds = new HashSet<>();

    /** Ties the row to the item id and shows the item's saved state at once. */
    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        swipeLayout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout view, boolean opened) {
                if (opened) {
                    openIds.add(id);
                } else {
                    openIds.remove(id);
                }
            }
        });
        if (openIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(BUNDLE_OPEN_IDS, new ArrayList<>(openIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.containsKey(BUNDLE_OPEN_IDS)) {
            openIds.clear();
            ArrayList<String> ids = inState.getStringArrayList(BUNDLE_OPEN_IDS);
            if (ids != null) {
                openIds.addAll(ids);
            }
        }
    }
}
