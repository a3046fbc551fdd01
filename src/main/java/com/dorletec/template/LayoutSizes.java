/*
 * Holds layout numbers: three fixed sizes, a helper that turns a size into a density-scaled
 * height, and Expanded, a value type whose equality and hashing cover all four of its fields.
 */
package com.dorletec.template;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LayoutSizes {
    public static final List<Integer> sizes = CollectionsKt.listOf(new Integer[]{128, 96, 72});

    /** Scales a size by the density with a 1.4 line-height factor. */
    public static double scaledHeight(double size, float density) {
        // Example: size 16 at density 2.0 gives 16 × 2.0 × 1.4 = 44.8.
        return size * density * 1.4;
    }

    public static final class Expanded {
        public final int titleLines;
        public final int bodyLines;
        public final int imageDp;
        public final double totalDp;

        /**
         * totalDp comes first here, although it is the last field and the last value in toString.
         */
        public Expanded(double totalDp, int titleLines, int bodyLines, int imageDp) {
            this.titleLines = titleLines;
            this.bodyLines = bodyLines;
            this.imageDp = imageDp;
            this.totalDp = totalDp;
        }

        @Override
        public final int hashCode() {
            // Folds in each field with a factor of 31. For example, titleLines 1, bodyLines 2,
            // imageDp 72 and totalDp 0.0 give ((1 × 31 + 2) × 31 + 72) × 31 + 0 = 33945.
            int hash = Integer.hashCode(titleLines) * 31;
            int withBody = (hash + Integer.hashCode(bodyLines)) * 31;
            int withImage = (withBody + Integer.hashCode(imageDp)) * 31;
            return Double.hashCode(totalDp) + withImage;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Expanded)) {
                return false;
            }
            Expanded expanded = (Expanded) other;
            if (titleLines != expanded.titleLines) {
                return false;
            }
            if (bodyLines != expanded.bodyLines) {
                return false;
            }
            if (imageDp != expanded.imageDp) {
                return false;
            }
            // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps
            // equals in step with Double.hashCode.
            return Double.compare(totalDp, expanded.totalDp) == 0;
        }

        @Override
        public final String toString() {
            return "Expanded(titleLines=" + titleLines + ", bodyLines=" + bodyLines + ", imageDp=" + imageDp + ", totalDp=" + totalDp + ")";
        }
    }
}
