/*
 * Searches bitMatrix for a rectangular cluster of hits, meaning points where bitMatrix.b returns
 * true, around a start position, and returns four corner positions. The constructor fixes a square
 * start box and throws NotFoundException when the box does not fit. findCorners then pushes each
 * side of the box outward, using hasBlackRun to test a whole edge, until a full pass finds no hits
 * on any edge. After that it walks diagonals with findBlackPoint inward from each corner of the
 * final box. The search ends in NotFoundException when the box reaches the matrix limits or when
 * any corner gets no hit.
 */
package app.qr;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.detector.MathUtils;

import t3.l_2;

import x3.b_2;

/**
 * Детектор прямоугольной области.
 * Находит углы области с чёрными точками вокруг заданной точки изображения.
 */
public final class QrDetector {
    public final b_2 bitMatrix;
    public final int maxX;
    public final int minX;
    public final int maxY;
    public final int minY;
    public final int aX;
    public final int aY;

    /**
     * Starts from a 10-wide box centred on (H/2, I/2) of bitMatrix, so x is taken from H and y
     * from I, matching the bounds used below.
     */
    public QrDetector(b_2 bitMatrix) throws NotFoundException {
        this(bitMatrix, 10, bitMatrix.H / 2, bitMatrix.I / 2);
    }

    public QrDetector(
            b_2 bitMatrix, int initSize, int x, int y) throws NotFoundException {

        this.bitMatrix = bitMatrix;

        // Throughout the class, x coordinates are checked against aY (bitMatrix.H) and y
        // coordinates against aX (bitMatrix.I), so the two must stay paired this way.
        this.aX = bitMatrix.I;
        this.aY = bitMatrix.H;

        // Example: initSize 10, x 50 and y 40 give halfsize 5, an x range of 45..55 and a y range
        // of 35..45; with H 100 and I 80 the box passes the check below.
        int halfsize = initSize / 2;
        minX = x - halfsize;
        maxX = x + halfsize;
        minY = y - halfsize;
        maxY = y + halfsize;

        if (minY < 0 || minX < 0 || maxY >= aX || maxX >= aY) throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Returns true at the first position from start to end, both inclusive, where bitMatrix.b is
     * true. When horizontal, it walks x along row fixed, otherwise y along column fixed. An empty
     * range (start > end) returns false.
     */
    public boolean hasBlackRun(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = start; x <= end; x++) if (bitMatrix.b(x, fixed)) return true;
        } else {
            for (int y = start; y <= end; y++) if (bitMatrix.b(fixed, y)) return true;
        }

        return false;
    }

    /**
     * Takes dist samples from (x1,y1) toward (x2,y2), where dist is the rounded distance, rounds
     * each sample and returns the first hit; the end point itself is never sampled. Example:
     * (10,20) to (13,16) has distance 5 and steps 0.6 and -0.8, so samples are taken at i 0..4. A
     * zero distance takes no samples and returns null.
     */
    public l_2 findBlackPoint(float x1, float y1, float x2, float y2) {
        int dist =
                MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
        float xstep = (x2 - x1) / dist;
        float ystep = (y2 - y1) / dist;
        for (int i = 0; i < dist; i++) {
            float x = x1 + i * xstep;
            float y = y1 + i * ystep;
            if (bitMatrix.b(MathUtils.round(x), MathUtils.round(y))) return new l_2(MathUtils.round(x),
                    MathUtils.round(y));
        }
        return null;
    }

    public l_2[] findCorners() throws NotFoundException {
        boolean foundOnBorder = true;
        boolean sizeExceeded = false;
        int left = minX;
        int right = maxX;
        int up = minY;
        int down = maxY;
        boolean foundOnRight = false, foundOnBottom = false, foundOnLeft = false, foundOnTop = false;

        // Расширяем прямоугольник, пока на его границах находятся чёрные точки
        mainLoop:
        while (foundOnBorder) {
            // Each pass clears the flag and any side that moves over a hit sets it again, so the
            // loop stops only after a full pass with no hits on any edge.
            foundOnBorder = false;
            // The first test always runs. Until this side has met a hit, it keeps stepping outward
            // over empty columns. Once foundOnRight is set, which lasts for all later passes, the
            // side moves only while its edge column still has a hit.
            for (boolean first = true; (first || !foundOnRight) && right < aY; ) {
                first = hasBlackRun(up, down, right, false);
                if (first) {
                    right++;
                    foundOnRight = true;
                    foundOnBorder = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }

            // Reaching the matrix limit on any side stops the search with sizeExceeded, which
            // becomes NotFoundException below.
            if (right >= aY) {
                sizeExceeded = true;
                break mainLoop;
            }

            // The bottom edge follows the same rules as the right side, testing row down across
            // left..right.
            for (boolean first = true; (first || !foundOnBottom) && down < aX; ) {
                first = hasBlackRun(left, right, down, true);
                if (first) {
                    down++;
                    foundOnBottom = true;
                    foundOnBorder = true;
                } else if (!foundOnBottom) {
                    down++;
                }
            }

            if (down >= aX) {
                sizeExceeded = true;
                break mainLoop;
            }

            // The left and top edges move toward 0 under the same rules, each testing the current
            // span of the opposite axis.
            for (boolean first = true; (first || !foundOnLeft) && left >= 0; ) {
                first = hasBlackRun(up, down, left, false);
                if (first) {
                    left--;
                    foundOnLeft = true;
                    foundOnBorder = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break mainLoop;
            }

            for (boolean first = true; (first || !foundOnTop) && up >= 0; ) {
                first = hasBlackRun(left, right, up, true);
                if (first) {
                    up--;
                    foundOnTop = true;
                    foundOnBorder = true;
                } else if (!foundOnTop) {
                    up--;
                }
            }

            if (up < 0) {
                sizeExceeded = true;
                break mainLoop;
            }
        }

        if (sizeExceeded) throw NotFoundException.getNotFoundInstance();

        l_2 lb = null, tl = null, tr = null, rb = null;
        // w, the box width, caps the diagonal length for all four corners.
        int i = 1;
        int w = right - left;
        // Walks growing diagonals across the bottom-left corner, from (left, down-i) to (left+i,
        // down); i starts at 1, so the first diagonal is the shortest.
        while (lb == null && i < w) {
            lb =
                    findBlackPoint(left, down - i, left + i, down);
            i++;
        }
        if (lb == null) throw NotFoundException.getNotFoundInstance();
        i = 1;
        while (tl == null && i < w) {
            tl =
                    findBlackPoint(left, up + i, left + i, up);
            i++;
        }
        if (tl == null) throw NotFoundException.getNotFoundInstance();
        i = 1;
        while (tr == null && i < w) {
            tr =
                    findBlackPoint(right, up + i, right - i, up);
            i++;
        }
        if (tr == null) throw NotFoundException.getNotFoundInstance();
        i = 1;
        while (rb == null && i < w) {
            rb =
                    findBlackPoint(right, down - i, right - i, down);
            i++;
        }
        if (rb == null) throw NotFoundException.getNotFoundInstance();

        // Each corner is shifted by one unit, with directions chosen by whether rb's x is below
        // half of aY. Example: with aY 100 and rb x 40, the first branch gives tl x-1, y+1 and rb
        // x+1, y-1. The order is always tl, lb, tr, rb.
        final float offset = 1.0f;
        final float rbx = rb.a, rby = rb.b, lbx = lb.a, lby = lb.b, trx = tr.a,
                try_ = tr.b, tlx = tl.a, tly = tl.b;
        if (rbx < aY / 2f)
            return new l_2[]{
                    new l_2(tlx - offset, tly + offset),
                    new l_2(lbx + offset, lby + offset),
                    new l_2(trx - offset, try_ - offset),
                    new l_2(rbx + offset, rby - offset)};
        else
            return new l_2[]{
                    new l_2(tlx + offset, tly + offset),
                    new l_2(lbx + offset, lby - offset),
                    new l_2(trx - offset, try_ + offset),
                    new l_2(rbx - offset, rby - offset)};
    }
}
