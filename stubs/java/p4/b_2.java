package p4;

import java.util.ArrayList;

/**
 * Stands for ZXing's AlignmentPatternFinder under its packed name (package-private in ZXing): looks in a
 * region of the image for the 1:1:1 dark-light-dark runs of an alignment pattern. b holds the centres
 * seen once, c and d are the region's left and top, e and f its width and height.
 */
public final class b_2 {
    public final x3.b_2 image;
    public final ArrayList<a_2> b = new ArrayList<>(5);
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final float moduleSize;
    private final int[] crossCheck = new int[3];

    /**
     * Unlike ZXing's finder, this one takes no ResultPointCallback and has no find to scan the
     * region's rows, so b runs only when its caller calls it, and a new centre is only added to b,
     * never reported.
     */
    public b_2(x3.b_2 image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.c = startX;
        this.d = startY;
        this.e = width;
        this.f = height;
        this.moduleSize = moduleSize;
    }

    private static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    /** Whether the three runs are each within half a module of the module size. */
    public boolean a(int[] stateCount) {
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) return false;
        return true;
    }

    /** Checks the candidate vertically; a centre seen a second time is returned, a new one kept. */
    public a_2 b(int row, int end, int[] stateCount) {
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, end);
        float centerI = crossCheckVertical(row, (int) centerJ, 2 * stateCount[1], total);
        if (!Float.isNaN(centerI)) {
            float estimated = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            for (a_2 center : b) if (center.a(estimated, centerI, centerJ)) return center.b(centerI, centerJ, estimated);
            b.add(new a_2(centerJ, centerI, estimated));
        }
        return null;
    }

    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalTotal) {
        int maxI = image.I;
        int[] count = crossCheck;
        count[0] = count[1] = count[2] = 0;
        int i = startI;
        while (i >= 0 && image.b(centerJ, i) && count[1] <= maxCount) {
            count[1]++;
            i--;
        }
        if (i < 0 || count[1] > maxCount) return Float.NaN;
        while (i >= 0 && !image.b(centerJ, i) && count[0] <= maxCount) {
            count[0]++;
            i--;
        }
        if (count[0] > maxCount) return Float.NaN;
        i = startI + 1;
        while (i < maxI && image.b(centerJ, i) && count[1] <= maxCount) {
            count[1]++;
            i++;
        }
        if (i == maxI || count[1] > maxCount) return Float.NaN;
        while (i < maxI && !image.b(centerJ, i) && count[2] <= maxCount) {
            count[2]++;
            i++;
        }
        if (count[2] > maxCount) return Float.NaN;
        int total = count[0] + count[1] + count[2];
        if (5 * Math.abs(total - originalTotal) >= 2 * originalTotal) return Float.NaN;
        return a(count) ? centerFromEnd(count, i) : Float.NaN;
    }
}
