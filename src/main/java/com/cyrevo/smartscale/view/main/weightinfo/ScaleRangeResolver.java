/*
 * Maps a weight to the index of the band it falls in, for the weight view. ranges is filled by
 * WeightInfoFragment.showRanges and must be non-empty before calculateIndex runs.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import com.cyrevo.android.widget.view.WeightInfoOuterTextView;

import java.util.List;

public final class ScaleRangeResolver implements WeightInfoOuterTextView.IndexCalculator {
    List<RangeBound> ranges;

    @Override
    public final int calculateIndex(float weight) {
        // Bands are kept in hundredths, so 55.37 truncates to 5537. A value below the first band,
        // or in no band at all, gives 0.
        int value = (int) (100.0f * weight);
        if (this.ranges.get(0).lower <= value) {
            for (int i = 0; i < this.ranges.size(); i++) {
                RangeBound range = this.ranges.get(i);
                if (value >= range.lower && value < range.upper) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * A half-open band [lower, upper) in hundredths.
     */
    final class RangeBound {
        int lower;
        int upper;

        private RangeBound(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
        }

        /**
         * The byte argument is ignored; this constructor only forwards to the private one.
         */
        RangeBound(int lower, int upper, byte b) {
            this(lower, upper);
        }

        @Override
        public final String toString() {
            return String.format("[%s,%s]", this.lower, this.upper);
        }
    }
}
