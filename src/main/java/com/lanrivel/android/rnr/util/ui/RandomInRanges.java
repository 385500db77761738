/*
 * Holds every integer of the inclusive ranges added, for example (3, 5) stores 3, 4 and 5, and
 * picks one uniformly; if min is above max the list stays empty and getRandom throws.
 */
package com.lanrivel.android.rnr.util.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomInRanges {

    private static final String TAG = RandomInRanges.class.getSimpleName();

    private final List<Integer> range = new ArrayList<Integer>();

    public RandomInRanges(int min, int max) {
        addRange(min, max);
    }

    final void addRange(int min, int max) {
        for (int i = min; i <= max; i++)
            range.add(i);
    }

    public int getRandom() {
        return range.get(new Random().nextInt(range.size()));
    }

}
