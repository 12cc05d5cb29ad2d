/*
 * Renders one row of the lazy picker list per call. The index picks the TokenItem from items. The
 * row shows a clickable background tinted for the selection, a semantics description, a logo, a
 * weighted column holding title and detail, and a trailing label of width 96. The click handler is
 * a TokenClickAction bound to the dialog, onSelect and the item. The test of key against selected
 * drives the background, the label text and the label color alike.
 */
package app.token.picker;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.semantics.AppendedSemanticsElement;

import e1.e0_2;
import e1.q_2;

import g2.n0_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import l0.t1_2;
import l0.t_2;
import l0.z0_2;

import t.h0_2;
import t.i0_2;
import t.o_2;

import v1.a0_2;

import x0.p_2;

import z.m0_2;

/**
 * Compose content for one picker entry: a clickable row with a logo on the
 * left, title and detail in the middle, and a trailing label that reads
 * "当前" for the currently selected entry.
 */
public final class TokenRowContent implements m5.g_2 {
    public final ArrayList items;
    public final String selected;
    public final TokenPickerDialog dialog;
    public final Consumer onSelect;

    public TokenRowContent(ArrayList items, String selected, TokenPickerDialog dialog, Consumer onSelect) {
        this.items = items;
        this.selected = selected;
        this.dialog = dialog;
        this.onSelect = onSelect;
    }

    @Override
    public final Object j(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        t_2 composer = (t_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // Bits 6 hold the scope's state: when neither is set, 4 or 2 is added according to
        // composer.e(itemScope). Bits 48 work the same way for the index, using 32 or 16. For
        // example, changed 0 with both checks true gives dirty 36.
        if ((changed & 6) == 0) {
            dirty = (composer.e(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.c(index) ? 32 : 16;
        }
        // Mask 147 keeps bits 1, 2, 16 and 128. The second argument is false only when bits 2, 16
        // and 128 are set and bit 1 is clear, which is 146. When composer.M returns false, the row
        // is skipped through composer.P.
        if (composer.M(dirty & 1, (dirty & 147) != 146)) {
            // Throws IndexOutOfBoundsException when index is outside items.
            TokenItem tokenItem = (TokenItem) this.items.get(index);
            composer.U(-1456913648);
            p_2 rowSize = androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.a_2.a, 76, 0.0f, 2);
            float padding = 12;
            p_2 clipped = p5.a_2.i(rowSize, y.c_2.a(padding));
            boolean isSelected = n5.i_2.a(tokenItem.key, this.selected);
            long surface = ThemeConstants.colorBackgroundLight;
            p_2 background = androidx.compose.foundation.a_2.a(clipped, isSelected ? q_2.a(ThemeConstants.colorGray, 0.07f) : surface, e0_2.a);
            d2.g_2 role = new d2.g_2();
            boolean invalid = composer.g(this.dialog) | composer.g(this.onSelect) | composer.e(tokenItem);
            Object clickAction = composer.J();
            z0_2 empty = l0.n_2.a;
            // A new TokenClickAction is built and passed to composer.e0 only when one of the three
            // checks returns true or composer.J() returns the l0.n_2.a sentinel. Otherwise the
            // object from composer.J() is reused.
            if (invalid || clickAction == empty) {
                clickAction = new TokenClickAction(this.dialog, this.onSelect, tokenItem);
                composer.e0(clickAction);
            }
            p_2 clickable = androidx.compose.foundation.a_2.b(background, null, role, (m5.a_2) clickAction, 11);
            boolean itemChanged = composer.e(tokenItem);
            Object semantics = composer.J();
            // The semantics lambda, a TokenRowSlot of kind 0, follows the same rule but depends
            // only on the item.
            if (itemChanged || semantics == empty) {
                semantics = new TokenRowSlot(tokenItem, 0);
                composer.e0(semantics);
            }
            AtomicInteger lastSemanticsId = d2.k_2.a;
            p_2 withSemantics = clickable.c(new AppendedSemanticsElement(true, (kotlin.jvm.functions.Function1) semantics));
            float innerPadding = 10;
            p_2 padded = androidx.compose.foundation.layout.a_2.e(withSemantics, innerPadding, padding);

            i0_2 rowPolicy = h0_2.a(t.i_2.a, x0.c_2.R, composer, 48);
            int rowKeyHash = Long.hashCode(composer.T);

            t1_2 rowLocals = composer.k();
            p_2 rowModifier = x0.a_2.c(composer, padded);

            v1.j_2.F.getClass();
            a0_2 nodeFactory = v1.i_2.b;
            // For the row node, composer.S selects composer.j(nodeFactory) or composer.h0().
            // Policy, locals, key hash and modifier are then applied in that order, and the column
            // below repeats the sequence.
            composer.X();
            if (composer.S) {
                composer.j(nodeFactory);
            } else {
                composer.h0();
            }
            l0.b_2.q(rowPolicy, composer, v1.i_2.e);
            l0.b_2.q(rowLocals, composer, v1.i_2.d);
            if (composer.S || !n5.i_2.a(composer.J(), rowKeyHash)) {

                b7.e_2.r(rowKeyHash, composer, rowKeyHash, v1.i_2.f);
            }
            l0.b_2.q(rowModifier, composer, v1.i_2.c);
            // A nonzero mark gets a coin icon for this item, a TokenRowSlot of kind 1 at size 36.
            // Mark 0 uses the shared LogoViewFactory instance, whose stored value is checked only
            // against the sentinel because it does not depend on the item.
            if (tokenItem.mark != 0) {
                composer.U(2106211316);
                boolean markChanged = composer.e(tokenItem);
                Object iconFactory = composer.J();
                if (markChanged || iconFactory == empty) {
                    iconFactory = new TokenRowSlot(tokenItem, 1);
                    composer.e0(iconFactory);
                }
                androidx.compose.ui.viewinterop.a_2.b((m5.c_2) iconFactory, androidx.compose.foundation.layout.a_2.i(36), null, composer, 48);
                composer.o(false);
            } else {
                composer.U(2106216545);
                Object logoFactory = composer.J();
                if (logoFactory == empty) {
                    logoFactory = LogoViewFactory.INSTANCE;
                    composer.e0(logoFactory);
                }
                androidx.compose.ui.viewinterop.a_2.b((m5.c_2) logoFactory, p5.a_2.i(androidx.compose.foundation.layout.a_2.i(36), y.c_2.a(innerPadding)), null, composer, 6);
                composer.o(false);
            }
            if (!(1.0f > 0.0d)) {
                u.a_2.a("invalid weight; must be greater than zero");
            }
            // Weight 1.0 gives the column the width left between the logo and the trailing label,
            // with horizontal padding 12.
            p_2 columnBase = androidx.compose.foundation.layout.a_2.f(new LayoutWeightElement(1.0f, true), padding, 0.0f, 2);
            t.p_2 columnPolicy = o_2.a(t.i_2.b, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            t1_2 columnLocals = composer.k();
            p_2 columnModifier = x0.a_2.c(composer, columnBase);
            composer.X();
            if (composer.S) {
                composer.j(nodeFactory);
            } else {
                composer.h0();
            }
            l0.b_2.q(columnPolicy, composer, v1.i_2.e);
            l0.b_2.q(columnLocals, composer, v1.i_2.d);
            if (composer.S || !n5.i_2.a(composer.J(), columnKeyHash)) {
                b7.e_2.r(columnKeyHash, composer, columnKeyHash, v1.i_2.f);
            }
            l0.b_2.q(columnModifier, composer, v1.i_2.c);
            n0_2 titleStyle = new n0_2(ThemeConstants.colorDarkGray, p2.b_2.P(16), k2.k_2.K, 0L, 0, 0L, 16777208);
            m0_2.a(tokenItem.title, null, titleStyle, 2, false, 1, 0, composer, 1597440, 938);
            n0_2 detailStyle = new n0_2(ThemeConstants.colorSlate, p2.b_2.P(12), null, 0L, 0, 0L, 16777212);
            m0_2.a(tokenItem.detail, androidx.compose.foundation.layout.a_2.g(x0.m_2.a, 4, 0.0f, 13), detailStyle, 2, false, 2, 0, composer, 1597488, 936);
            // Closes the column opened by the second composer.X. The next composer.o(true) closes
            // the row, and composer.o(false) ends the group started by composer.U.
            composer.o(true);
            String str = tokenItem.trailing;
            // For the selected entry the label always reads 当前, whatever trailing holds, and its
            // color changes from colorSlate to colorGray.
            if (n5.i_2.a(tokenItem.key, this.selected)) {
                str = "当前";
            }
            n0_2 trailingStyle = new n0_2(n5.i_2.a(tokenItem.key, this.selected) ? ThemeConstants.colorGray : ThemeConstants.colorSlate, p2.b_2.P(12), null, 0L, 0, 0L, 16777212);
            // A fixed width of 96 leaves the title column the same width in every row, whatever
            // the label's length.
            m0_2.a(str, androidx.compose.foundation.layout.a_2.m(96), trailingStyle, 2, false, 2, 0, composer, 1597488, 936);
            composer.o(true);
            composer.o(false);
        } else {
            composer.P();
        }
        return z4.l_2.a;
    }
}
