/*
 * Checks that the SQLiteUtils singleton keeps lists in slots, each slot split by an optional key.
 * Writing the same slot and key again replaces the list. deleteCache removes one key, and
 * deleteAllCache clears a whole slot without touching other slots. A missing slot or key reads
 * back as null.
 */
package com.dorlarix.yangjiang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteUtilsTest {

    /**
     * Gson's TypeToken keeps the generic List<String> type, so getCache can turn the stored data
     * back into a list of strings.
     */
    private static final java.lang.reflect.Type LIST = new TypeToken<List<String>>() {
    }.getType();

    @Test
    public void cachesPerSlotAndKeyAndForgetsWhatIsDeleted() {
        SQLiteUtils cache = SQLiteUtils.getInstance();
        cache.addCache(Arrays.asList("a", "b"), 6, "1");
        cache.addCache(Arrays.asList("c"), 6, "2");
        // Stored without a key, so it is read back at 303 by passing a null key.
        cache.addCache(Arrays.asList("x"), 9);

        List<String> page1 = cache.getCache(6, "1", LIST);
        assertEquals(Arrays.asList("a", "b"), page1);
        assertEquals(Arrays.asList("x"), cache.getCache(9, null, LIST));
        assertNull(cache.getCache(7, "1", LIST));

        // Writing slot 6, key "1" again replaces ["a","b"] with ["d"].
        cache.addCache(Arrays.asList("d"), 6, "1");
        assertEquals(Arrays.asList("d"), cache.getCache(6, "1", LIST));

        cache.deleteCache(6, "1");
        assertNull(cache.getCache(6, "1", LIST));
        assertEquals(Arrays.asList("c"), cache.getCache(6, "2", LIST));

        // Clears every key of slot 6, while slot 9 keeps its list.
        cache.deleteAllCache(6);
        assertNull(cache.getCache(6, "2", LIST));
        assertEquals(Arrays.asList("x"), cache.getCache(9, null, LIST));
    }
}
