/*
 * Helpers for sorted int-keyed arrays: a size-rounding rule for growth, a binary search whose
 * negative result encodes the insertion point, and shared empty arrays to start from.
 */
package android.support.v4.d;

class c {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    /**
     * An array size that holds at least the given number of entries, rounded up to a power of two
     * so that growing one entry at a time stays cheap.
     */
    static int a(int need) {
        // Starting at 4 means a need of 0 to 4 gives 4, a need of 5 doubles once to 8, and 9
        // doubles twice to 16.
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }

    /**
     * Binary search over the first size keys. Returns the index of the key when found, else the
     * complement of the index where it would be inserted.
     */
    static int a(int[] keys, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even when low + high overflows
            // int.
            int middle = (low + high) >>> 1;
            if (keys[middle] < key) {
                low = middle + 1;
            } else if (keys[middle] > key) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        // low ends where the key belongs, from 0 to size, so the complement is always negative;
        // e.g. searching 25 in 10 20 30 ends with low 2 and returns ~2 = -3.
        return ~low;
    }
}
