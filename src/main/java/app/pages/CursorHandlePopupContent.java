/*
 * The content block that cursorHandle hands to n1.c_2.a. g receives the composer and its change
 * flags. It then either places the handle at the offset packed in size, inside a layout node that
 * is newly inserted or reused, or passes the given modifier straight to defaultCursorHandle when
 * no offset is set.
 */
package app.pages;

import l0.t1_2;

public final class CursorHandlePopupContent implements m5.e_2 {

    /**
     * Set from cursorHandle's elevation argument: two floats packed in one long, with the NaN pair
     * meaning none.
     */
    public final long size;

    /**
     * The caller's modifier already combined with the remembered collector in cursorHandle.
     */
    public final x0.p_2 modifier;

    public CursorHandlePopupContent(long size, x0.p_2 modifier) {
        this.size = size;
        this.modifier = modifier;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        l0.t_2 composer = (l0.t_2) obj;
        // Only the low bits decide whether the body runs: with bit 0 clear and 2 in the low two
        // bits, composer.M gets false.
        int intValue = ((Number) obj2).intValue();
        // When M returns false the whole body is skipped through P.
        if (composer.M(intValue & 1, (intValue & 3) != 2)) {
            long packedSize = size;
            // both packed halves NaN marks an unspecified size
            if (packedSize != 9205357640488583168L) {
                // Each branch has its own group key so the two layouts never share slots.
                composer.U(-1244013944);
                // The high 32 bits hold the first float and the low 32 the second.
                float intBitsToFloat = Float.intBitsToFloat((int) (packedSize >> 32));
                // Worked example: 0x3F80000040000000 gives 1.0f from the high half and 2.0f from
                // the low half.
                float intBitsToFloat2 = Float.intBitsToFloat((int) (packedSize & 4294967295L));
                x0.p_2 offsetModifier = androidx.compose.foundation.layout.a_2.h(modifier, intBitsToFloat, intBitsToFloat2, 0.0f, 0.0f, 12);
                t1.m0_2 measurePolicy = t.k_2.d(x0.c_2.I, false);
                // The hash of composer.T is compared with what composer.J() returns below, before
                // it is written.
                int hashCode = Long.hashCode(composer.T);
                t1_2 localMap = composer.k();
                x0.p_2 materialized = x0.a_2.c(composer, offsetModifier);
                v1.j_2 nodeCompanion = v1.j_2.F;
                // getClass() only forces a null check; the companion is not used further.
                nodeCompanion.getClass();
                v1.a0_2 factory = v1.i_2.b;
                composer.X();
                // S means a new node is inserted; otherwise the existing node is reused.
                if (composer.S) {
                    composer.j(factory);
                } else {
                    composer.h0();
                }
                l0.b_2.q(measurePolicy, composer, v1.i_2.e);
                l0.b_2.q(localMap, composer, v1.i_2.d);
                v1.h_2 setHash = v1.i_2.f;
                // The hash is written only on insert or when it differs from the stored value.
                if (composer.S || !n5.i_2.a(composer.J(), Integer.valueOf(hashCode))) {
                    b7.e_2.r(hashCode, composer, hashCode, setHash);
                }
                l0.b_2.q(materialized, composer, v1.i_2.c);
                // Flags 1 makes defaultCursorHandle replace the null modifier with x0.m_2.a.
                CursorHandleKt.defaultCursorHandle(null, composer, 0, 1);
                // true closes the node, false closes the group opened by U.
                composer.o(true);
                composer.o(false);
            } else {
                composer.U(-1243644858);
                // Without an offset, the caller's modifier goes straight to defaultCursorHandle,
                // and flags 0 keep it rather than defaulting it.
                CursorHandleKt.defaultCursorHandle(modifier, composer, 0, 0);
                composer.o(false);
            }
        } else {
            composer.P();
        }
        return z4.l_2.a;
    }
}
