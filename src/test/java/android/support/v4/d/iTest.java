/*
 * Tests of the int-keyed map that ViewPager keeps its pages in, covering removal, slot reuse,
 * growth past the initial capacity and toString.
 */
package android.support.v4.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The rules of the sparse int-keyed map that the pager keeps its pages in.
 */
public class iTest {

    /**
     * Joins the keys in index order with spaces, so an ordered map reads like 10 30 40.
     */
    private static String keys(i<?> map) {
        StringBuilder keys = new StringBuilder();
        for (int index = 0; index < map.b(); index++) {
            keys.append(map.d(index)).append(' ');
        }
        return keys.toString().trim();
    }

    @Test
    public void removalMarksItsSlotThenCompactionKeepsKeysInOrder() {
        i<String> map = new i<>();
        for (int key = 10; key <= 40; key += 10) {
            map.b(key, "v" + key);
        }
        // Removing 20 leaves a gap that index-based reads skip, so index 1 holds 30 afterwards.
        map.b(20);
        assertNull(map.a(20));
        assertEquals("v30", map.a(30));
        assertEquals("10 30 40", keys(map));
        assertEquals("v30", map.e(1));
    }

    @Test
    public void aMarkedSlotIsReused() {
        i<String> map = new i<>();
        map.b(10, "a");
        map.b(20, "b");
        map.b(30, "c");
        map.b(20);
        // 25 sorts between 10 and 30, where the removed 20 sat, and toString shows no trace of 20.
        map.b(25, "d");
        assertEquals("{10=a, 25=d, 30=c}", map.toString());
    }

    @Test
    public void growthPastTheCapacityKeepsOrder() {
        i<Integer> map = new i<>(2);
        // Keys go in descending, 60 down to 3, so each put lands at the front and forces shifts
        // and growth past capacity 2.
        for (int key = 20; key > 0; key--) {
            map.b(key * 3, key);
        }
        assertEquals(20, map.b());
        for (int index = 0; index < 20; index++) {
            assertEquals((index + 1) * 3, map.d(index));
            assertEquals(Integer.valueOf(index + 1), map.e(index));
        }
    }

    @Test
    public void toStringOfAnEmptyMapAndOfOneHoldingItself() {
        i<Object> map = new i<>(0);
        assertEquals("{}", map.toString());
        // A map holding itself prints a marker instead of recursing into its own toString.
        map.b(1, map);
        assertEquals("{1=(this Map)}", map.toString());
    }
}
