/*
 * Builds a cursor handle for Compose: cursorHandle passes the shape and a CursorHandlePopupContent
 * block to n1.c_2.a, and that block calls defaultCursorHandle, which sizes a modifier to
 * cursorHandleWidth by cursorHandleHeight and draws it with DrawCursorHandleModifier. Both
 * functions compute change bits from their arguments. They run their body only when composer.M
 * returns true and otherwise call composer.P. At the end, each attaches a restart object holding
 * its arguments to what composer.q returns.
 */
package app.pages;

import l0.y1_2;

public abstract class CursorHandleKt {

    public static final float cursorHandleHeight = 25.0f;

    /**
     * 50 divided by 2.4142137 gives about 20.71.
     */
    public static final float cursorHandleWidth = cursorHandleHeight * 2 / 2.4142137f;

    public static final void cursorHandle(k0.m_2 shape, x0.p_2 modifier, long elevation, l0.t_2 composer, int flags) {
        composer.V(1776202187);

        // Shape adds 4 or 2, modifier 32 or 16, and 0x80 is always set; with both unchanged and
        // flags 0 the masked value is 0x92, which is 146.
        int composerFlags = (composer.e(shape) ? 4 : 2) | flags | (composer.e(modifier) ? 32 : 16) | 0x80;

        // 0x93 keeps bits 0, 1, 4 and 7, and 146 is bits 1, 4 and 7, so the second argument is
        // false only when bit 0 is clear and both shape and modifier report unchanged.
        if (composer.M(composerFlags & 1, (composerFlags & 0x93) != 146)) {
            composer.R();

            int maskedFlags;
            // The caller's elevation is kept only when bit 0 of flags is set and composer.w()
            // returns false; every other path replaces it with the packed NaN marker.
            if ((flags & 1) != 0 && !composer.w()) {
                composer.P();
                // 0x380 covers bits 7 to 9, so this removes the 0x80 set above before the flags
                // are passed on.
                maskedFlags = composerFlags & ~0x380;
            } else {
                maskedFlags = composerFlags & ~0x380;
                // both packed halves NaN marks an unspecified position
                elevation = 9205357640488583168L;
            }
            composer.p();

            // Bits 1 to 3 keep the shape's value: 4 when e reported a change and 2 when not, plus
            // any of those bits already set in flags.
            int functionRefHashcode = maskedFlags & 14;

            Object previousValue = composer.J();

            // A value of 4 in these bits means shape changed, so the collector is rebuilt.
            if (functionRefHashcode == 4 || previousValue == l0.n_2.a) {
                previousValue = new w.m0_2(1, shape);
                composer.e0(previousValue);
            }

            m5.c_2 targetCollector = (m5.c_2) previousValue;

            x0.p_2 resultModifier = d2.k_2.a(modifier, targetCollector);

            // The shape's bits are ORed with 432 for n1.c_2.a, and the content block goes through
            // t0.i_2.d under its own fixed key.
            n1.c_2.a(shape, x0.c_2.I, t0.i_2.d(-1653527038, new CursorHandlePopupContent(elevation, resultModifier), composer), composer, functionRefHashcode | 432);
        } else {
            composer.P();
        }

        // q returns null when no restart is needed; otherwise the lambda re-runs cursorHandle with
        // the original arguments.
        y1_2 endRestartGroupArgs = composer.q();
        if (endRestartGroupArgs != null) {
            CursorHandleRestart lambda = new CursorHandleRestart(shape, modifier, elevation, flags);
            endRestartGroupArgs.d = lambda;
        }
    }

    public static final void defaultCursorHandle(x0.p_2 modifier, l0.t_2 composer, int composerFlags, int flags) {
        composer.V(694251107);

        int defaultModifier = flags & 1;
        int dirtyFlags;
        // Bit 0 of flags marks a defaulted modifier, which is later replaced by x0.m_2.a.
        if (defaultModifier != 0) {
            // 6 sets bits 1 and 2 together, a value that a compared modifier, which adds 4 or 2,
            // never produces.
            dirtyFlags = composerFlags | 6;
        } else {
            boolean changed = composer.e(modifier);
            dirtyFlags = (changed ? 4 : 2) | composerFlags;
        }

        // For a defaulted modifier 6 & 3 is 2, so when bit 0 of composerFlags is clear it passes
        // false, as an unchanged modifier does.
        if (composer.M(dirtyFlags & 1, (dirtyFlags & 3) != 2)) {
            if (defaultModifier != 0) {
                modifier = x0.m_2.a;
            }

            // Width about 20.71, then height 25, in that order.
            x0.p_2 paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, cursorHandleWidth, cursorHandleHeight);

            x0.p_2 coloredModifier = x0.a_2.a(paddedModifier, DrawCursorHandleModifier.instance);

            t.c_2.a(composer, coloredModifier);
        } else {
            composer.P();
        }

        y1_2 endRestartGroupArgs = composer.q();
        if (endRestartGroupArgs != null) {
            // The lambda captures modifier after that replacement.
            DefaultCursorHandleRestart lambda = new DefaultCursorHandleRestart(modifier, composerFlags, flags);
            endRestartGroupArgs.d = lambda;
        }
    }
}
