/*
 * Builds the Compose content for a sheet that picks a TokenItem from a searchable list and can
 * show a row of action buttons. The variant field selects the body of g. Variant 0 emits the
 * rounded outer box and nests a copy of itself with variant 1. Variant 1 emits a drag handle, a
 * title row with a close control, a text field, the filtered list, and then the actions. The
 * search text lives in a state object built from an empty string on the first pass, and every pass
 * rebuilds the filtered list from items. The listener and onConfirm are only passed on to the
 * close, list and button callbacks.
 */
package app.token.picker;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import androidx.compose.ui.graphics.Shape;
import e1.e0_2;

import g2.n0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import l0.e1_2;
import l0.t1_2;
import l0.t_2;
import l0.z0_2;

import t.h0_2;
import t.i0_2;
import t.o_2;
import t.p0_2;

import t1.m0_2;

import v1.a0_2;

import x0.p_2;

/**
 * g receives the composer as arg1 and the changed flags as an Integer in arg2. Both casts throw
 * ClassCastException for any other types.
 */
public final class ListPickerContent implements m5.e_2 {
    public final int variant;
    /**
     * query is not the search text; it goes unchanged into the list content builder. height
     * reaches only the size modifier of the content column.
     */
    public final String label, subtitle; public final float height; public final ArrayList<TokenItem> items; public final String query;
    public final TokenPickerDialog listener; public final Consumer onConfirm; public final List<LabeledAction> actions;
    public ListPickerContent(ArrayList<TokenItem> items, float height, String query, TokenPickerDialog listener, Consumer onConfirm, List<LabeledAction> actions, String label, String subtitle, int variant) {
        // Every field is stored as given, without a copy. The variant-0 branch forwards each one
        // to the nested instance, so any field added here must be passed there as well.
        this.items=items; this.height=height; this.query=query; this.listener=listener; this.onConfirm=onConfirm; this.actions=actions; this.label=label; this.subtitle=subtitle; this.variant=variant;
    }
// Variant 0 draws the rounded sheet container, any other value draws the sheet's content.
@Override public Object g(Object arg1, Object arg2) {
    switch (this.variant) {
        case 0:
            {
                t_2 $composer = (t_2) arg1;
                int $changed = ((Integer) arg2).intValue();
                // The low two bits of $changed decide the arguments to M. When M returns false,
                // only P() runs; both variants follow this pattern.
                if ($composer.M($changed & 1, ($changed & 3) != 2)) {
                    // The content branch builds the same 24-unit corner shape for its column.
                    float sheetCorner = 24;
                    RoundedCornerShape sizeModifier = y.c_2.b(sheetCorner, sheetCorner);
                    p_2 sizeModifier2 = p5.a_2.i(x0.m_2.a, sizeModifier);
                    m0_2 rememberBox = t.k_2.d(x0.c_2.H, false);
                    // Each X() block below repeats one sequence. It reads the key hash and the
                    // locals, passes the modifier through x0.a_2.c, then writes the measure
                    // policy, the locals, the hash and the modifier. The hash is rewritten only
                    // when S is set or J() differs from it.
                    int compositeKeyHash = Long.hashCode($composer.T);
                    t1_2 currentCompositeLocalMap = $composer.k();
                    p_2 composed = x0.a_2.c($composer, sizeModifier2);
                    a0_2 skippableUpdate = v1.i_2.b;
                    $composer.X();
                    if ($composer.S) {
                        $composer.j(skippableUpdate);
                    } else {
                        $composer.h0();
                    }
                    l0.b_2.q(rememberBox, $composer, v1.i_2.e);
                    l0.b_2.q(currentCompositeLocalMap, $composer, v1.i_2.d);
                    v1.h_2 updateCompositeKeyHash = v1.i_2.f;
                    if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(compositeKeyHash))) {
                        b7.e_2.r(compositeKeyHash, $composer, compositeKeyHash, updateCompositeKeyHash);
                    }
                    l0.b_2.q(composed, $composer, v1.i_2.c);
                    // The variant value 1 selects the content branch, and the key -1269778027
                    // identifies that lambda. Passing 0 here would nest the container inside
                    // itself on every pass.
                    TokenIcons.wrapContent(t0.i_2.d(-1269778027, new ListPickerContent(this.items, this.height, this.query, this.listener, this.onConfirm, this.actions, this.label, this.subtitle, 1), $composer), $composer, 6);
                    // This closes the box opened by X() above. In g, every X() is matched by one
                    // o(true), in nested order.
                    $composer.o(true);
                } else {
                    $composer.P();
                }
                // Both branches return z4.l_2.a, whatever they emitted.
                return z4.l_2.a;
            }
        default:
            {
                t_2 $composer = (t_2) arg1;
                int $changed = ((Integer) arg2).intValue();
                // vertical holds x0.c_2.L and serves as the alignment for the close box and for
                // each action button box.
                androidx.compose.ui.Alignment vertical = x0.c_2.L;
                if ($composer.M($changed & 1, ($changed & 3) != 2)) {
                    // Remembered search text
                    Object rememberedQuery = $composer.J();
                    z0_2 empty = l0.n_2.a;
                    // A new state built from an empty string is handed to e0 only when J() returns
                    // the empty marker. Otherwise whatever J() returned is used, so the search
                    // text starts empty the first time the content is shown.
                    if (rememberedQuery == empty) {
                        rememberedQuery = l0.b_2.m("");
                        $composer.e0(rememberedQuery);
                    }
                    e1_2 queryState = (e1_2) rememberedQuery;
                    ArrayList items = this.items;
                    // A fresh list is built on every pass and keeps the order of items. Duplicates
                    // in items stay duplicated, and an empty items list gives an empty
                    // filteredItems.
                    ArrayList filteredItems = new ArrayList();
                    int position = 0;
                    int size = items.size();
                    while (position < size) {
                        Object element = items.get(position);
                        int nextPosition = position + 1;
                        TokenItem item = (TokenItem) element;
                        // An item is kept if either its title or its searchValue passes v5.g_2.w0
                        // against the query after I0, with true as the third argument. Each call
                        // reads queryState again, so the value is fetched up to twice per item.
                        if (v5.g_2.w0(item.title, v5.g_2.I0((String) queryState.getValue()).toString(), true) || v5.g_2.w0(item.searchValue, v5.g_2.I0((String) queryState.getValue()).toString(), true)) {
                            filteredItems.add(element);
                        }
                        position = nextPosition;
                    }
                    p_2 fillElement = androidx.compose.foundation.layout.a_2.a;
                    p_2 heightLimited = androidx.compose.foundation.layout.a_2.c(fillElement, 0.0f, this.height, 1);
                    float sheetCorner = 24;
                    RoundedCornerShape sizeModifier = y.c_2.b(sheetCorner, sheetCorner);
                    p_2 sizeModifier2 = p5.a_2.i(heightLimited, sizeModifier);
                    long borderColor = ThemeConstants.colorBorder;
                    Shape rectangleShape = e0_2.a;
                    p_2 bordered = androidx.compose.foundation.a_2.a(sizeModifier2, borderColor, rectangleShape);
                    p_2 layered = x0.a_2.a(bordered, new p0_2(1));
                    p_2 modifier = x0.a_2.a(layered, new p0_2(0));
                    p_2 columnModifier = androidx.compose.foundation.layout.a_2.f(modifier, 20, 0.0f, 2);
                    t.p_2 column = o_2.a(t.i_2.b, $composer, 0);
                    int compositeKeyHash = Long.hashCode($composer.T);
                    t1_2 currentCompositeLocalMap = $composer.k();
                    p_2 composed = x0.a_2.c($composer, columnModifier);
                    a0_2 skippableUpdate = v1.i_2.b;
                    $composer.X();
                    if ($composer.S) {
                        $composer.j(skippableUpdate);
                    } else {
                        $composer.h0();
                    }
                    l0.b_2.q(column, $composer, v1.i_2.e);
                    l0.b_2.q(currentCompositeLocalMap, $composer, v1.i_2.d);
                    v1.h_2 updateCompositeKeyHash = v1.i_2.f;
                    if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(compositeKeyHash))) {
                        b7.e_2.r(compositeKeyHash, $composer, compositeKeyHash, updateCompositeKeyHash);
                    }
                    l0.b_2.q(composed, $composer, v1.i_2.c);
                    // gap 10 is the top offset of the drag handle and, later, the value passed to
                    // t.i_2.g for the action row.
                    float gap = 10;
                    // Draws the 34x4 drag handle, with 10 of top padding, in ThemeConstants.colorLightAccent with 2
                    // corners.
                    t.k_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.g(x0.m_2.a, gap, 0.0f, 13), 34, 4).c(new HorizontalAlignElement(androidx.compose.ui.Alignment.Companion.getCenterHorizontally())), ThemeConstants.colorLightAccent, y.c_2.a(2)), $composer, 0);
                    float smallGap = 8;
                    // smallGap 8 pads the header row and also offsets the list.
                    p_2 rowModifier = androidx.compose.foundation.layout.a_2.f(fillElement, 0.0f, smallGap, 1);
                    androidx.compose.ui.Alignment.Vertical vertical2 = x0.c_2.R;
                    i0_2 rowMeasurePolicy = h0_2.a(t.i_2.a, vertical2, $composer, 48);
                    int compositeKeyHash2 = Long.hashCode($composer.T);
                    t1_2 currentCompositeLocalMap2 = $composer.k();
                    p_2 composed2 = x0.a_2.c($composer, rowModifier);
                    $composer.X();
                    if ($composer.S) {
                        $composer.j(skippableUpdate);
                    } else {
                        $composer.h0();
                    }
                    l0.b_2.q(rowMeasurePolicy, $composer, v1.i_2.e);
                    l0.b_2.q(currentCompositeLocalMap2, $composer, v1.i_2.d);
                    if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(compositeKeyHash2))) {
                        b7.e_2.r(compositeKeyHash2, $composer, compositeKeyHash2, updateCompositeKeyHash);
                    }
                    l0.b_2.q(composed2, $composer, v1.i_2.c);
                    // weight is the constant 1, so each of the guards below passes. The
                    // LayoutWeightElement calls repeat the literal 1.0f rather than reading
                    // weight.
                    double weight = 1.0f;
                    if (!(weight > 0.0d)) {
                        u.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weight 1 with fill set gives the title all the row width left over after the
                    // close box, which pushes the close box to the end of the row.
                    LayoutWeightElement modifier2 = new LayoutWeightElement(1.0f, true);
                    long color = ThemeConstants.colorDarkGray;
                    k2.k_2 regular = k2.k_2.L;
                    // The title is size 20 in colorDarkGray; color is reused for the search text
                    // style.
                    n0_2 simpleTextStyle2 = new n0_2(color, p2.b_2.P(20), regular, 0L, 0, 0L, 16777208);
                    z.m0_2.a(this.label, modifier2, simpleTextStyle2, 0, false, 0, 0, $composer, 0, 1016);
                    float controlHeight = 48;
                    p_2 closeButtonSize = androidx.compose.foundation.layout.a_2.i(controlHeight);
                    d2.g_2 role = new d2.g_2();
                    TokenPickerDialog listener = this.listener;
                    // The close handler wraps the listener. It is rebuilt when g(listener) is true
                    // or when J() returns the empty marker, so a new listener gets a new handler.
                    boolean changed = $composer.g(listener);
                    Object onClose = $composer.J();
                    if (changed || onClose == empty) {
                        onClose = new e0.d_2(19, listener);
                        $composer.e0(onClose);
                    }
                    p_2 clickable = androidx.compose.foundation.a_2.b(closeButtonSize, null, role, (m5.a_2) onClose, 11);
                    // closeSemantics and fieldSemantics are built only once, with no dependency
                    // check, from v.f(9) and v.f(10).
                    Object closeSemantics = $composer.J();
                    if (closeSemantics == empty) {
                        closeSemantics = new v.f(9);
                        $composer.e0(closeSemantics);
                    }
                    p_2 closeModifier = d2.k_2.a(clickable, (m5.c_2) closeSemantics);
                    m0_2 rememberBox = t.k_2.d(vertical, false);
                    int compositeKeyHash3 = Long.hashCode($composer.T);
                    t1_2 currentCompositeLocalMap3 = $composer.k();
                    p_2 composed3 = x0.a_2.c($composer, closeModifier);
                    $composer.X();
                    if ($composer.S) {
                        $composer.j(skippableUpdate);
                    } else {
                        $composer.h0();
                    }
                    l0.b_2.q(rememberBox, $composer, v1.i_2.e);
                    l0.b_2.q(currentCompositeLocalMap3, $composer, v1.i_2.d);
                    if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(compositeKeyHash3))) {
                        b7.e_2.r(compositeKeyHash3, $composer, compositeKeyHash3, updateCompositeKeyHash);
                    }
                    l0.b_2.q(composed3, $composer, v1.i_2.c);
                    // The close label is a fixed string drawn at size 14 in colorSlate.
                    z.m0_2.a("\u5173\u95ed", null, new n0_2(ThemeConstants.colorSlate, p2.b_2.P(14), null, 0L, 0, 0L, 16777212), 0, false, 0, 0, $composer, 6, 1018);
                    // The first o(true) closes the close box and the second closes the header row.
                    // Dropping either one would nest the text field inside the row.
                    $composer.o(true);
                    $composer.o(true);
                    // The field shows the current value of queryState, so each change to the state
                    // shows up in the field and in the filter on the next pass.
                    String str = (String) queryState.getValue();
                    n0_2 simpleTextStyle = new n0_2(color, p2.b_2.P(15), null, 0L, 0, 0L, 16777212);
                    // controlHeight 48 sizes the field, the close box and each action button.
                    // corner 12 rounds the field and the buttons and is also passed to a_2.d for
                    // each button.
                    p_2 fieldHeight = androidx.compose.foundation.layout.a_2.c(fillElement, controlHeight, 0.0f, 2);
                    long color2 = ThemeConstants.colorBackgroundLight;
                    float corner = 12;
                    p_2 fieldBackground = androidx.compose.foundation.a_2.a(fieldHeight, color2, y.c_2.a(corner));
                    p_2 fieldPadded = androidx.compose.foundation.layout.a_2.d(fieldBackground, 14);
                    Object fieldSemantics = $composer.J();
                    if (fieldSemantics == empty) {
                        fieldSemantics = new v.f(10);
                        $composer.e0(fieldSemantics);
                    }
                    p_2 fieldModifier = d2.k_2.a(fieldPadded, (m5.c_2) fieldSemantics);
                    Object onQueryChange = $composer.J();
                    if (onQueryChange == empty) {
                        // This is created only once with no key, so it stays bound to the first
                        // queryState. That holds because queryState itself is created only once
                        // above.
                        onQueryChange = new e0.n_2(queryState, 4);
                        $composer.e0(onQueryChange);
                    }
                    // subtitle reaches the field only through the p2.a_2 lambda, which also
                    // receives queryState.
                    z.j_2.a(str, (m5.c_2) onQueryChange, fieldModifier, false, simpleTextStyle, null, null, true, 0, 0, null, null, null, t0.i_2.d(2122988418, new p2.a_2(2, this.subtitle, queryState), $composer), $composer, 100663344);
                    if (!(weight > 0.0d)) {
                        u.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The list is the only weighted child of the column. With weight 1 and fill
                    // false, it takes the leftover height and may draw shorter than that space.
                    p_2 listModifier = androidx.compose.foundation.layout.a_2.g(new LayoutWeightElement(1.0f, false), smallGap, 0.0f, 13);
                    boolean changed2 = $composer.g(filteredItems);
                    String currentPicker = this.query;
                    // The list content is rebuilt when any of g(filteredItems), e(query),
                    // g(listener) or g(onConfirm) is true. filteredItems is a new ArrayList object
                    // on every pass.
                    boolean changed3 = changed2 | $composer.e(currentPicker) | $composer.g(listener);
                    Consumer onConfirm = this.onConfirm;
                    boolean rememberedValue2 = changed3 | $composer.g(onConfirm);
                    Object rememberedValue3 = $composer.J();
                    if (rememberedValue2 || rememberedValue3 == empty) {
                        m.a_2 listContent = new m.a_2(filteredItems, currentPicker, listener, onConfirm, 4);
                        $composer.e0(listContent);
                        rememberedValue3 = listContent;
                    }
                    // p0.k_2.d gets only the modifier and the content builder; every other
                    // argument is null or false.
                    p0.k_2.d(listModifier, null, null, null, null, null, false, null, (m5.c_2) rememberedValue3, $composer, 0);
                    List actions = this.actions;
                    // The two branches open different U keys, -1050704090 and -1050678851, and
                    // each branch closes its own key with o(false).
                    if (!actions.isEmpty()) {
                        $composer.U(-1050704090);
                        p_2 modifier3 = androidx.compose.foundation.layout.a_2.g(fillElement, corner, 16, 5);
                        // The spacing passed to t.i_2.g is 10, and x0.c_2.Q gives the row's
                        // vertical alignment.
                        i0_2 actionRowPolicy = h0_2.a(t.i_2.g(gap), x0.c_2.Q, $composer, 6);
                        int actionRowHash = Long.hashCode($composer.T);
                        t1_2 currentCompositeLocalMap4 = $composer.k();
                        p_2 materializeModifier = x0.a_2.c($composer, modifier3);
                        $composer.X();
                        if ($composer.S) {
                            $composer.j(skippableUpdate);
                        } else {
                            $composer.h0();
                        }
                        l0.b_2.q(actionRowPolicy, $composer, v1.i_2.e);
                        l0.b_2.q(currentCompositeLocalMap4, $composer, v1.i_2.d);
                        if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(actionRowHash))) {
                            b7.e_2.r(actionRowHash, $composer, actionRowHash, updateCompositeKeyHash);
                        }
                        l0.b_2.q(materializeModifier, $composer, v1.i_2.c);
                        // This inner U group wraps the loop. The first o(false) after the loop
                        // closes it, then o(true) closes the row, and the last o(false) closes the
                        // outer U group.
                        $composer.U(501260984);
                        Iterator iterator = actions.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int nextIndex = index + 1;
                            // index becomes negative only after int overflow, which takes more
                            // than Integer.MAX_VALUE actions. In that case p5.a_2.N() runs and
                            // throw null raises a NullPointerException.
                            if (index < 0) {
                                p5.a_2.N();
                                throw null;
                            }
                            LabeledAction labeledAction = (LabeledAction) element;
                            if (!(weight > 0.0d)) {
                                u.a_2.a("invalid weight; must be greater than zero");
                            }
                            // Every button gets weight 1 with fill set, so the buttons split the
                            // row's width evenly; two buttons each take half of what remains after
                            // the gap.
                            LayoutWeightElement modifier4 = new LayoutWeightElement(1.0f, true);
                            p_2 buttonHeight = androidx.compose.foundation.layout.a_2.c(modifier4, controlHeight, 0.0f, 2);
                            // The last action is highlighted
                            p_2 buttonBackground = androidx.compose.foundation.a_2.a(p5.a_2.i(buttonHeight, y.c_2.a(corner)), index == p5.a_2.v(actions) ? ThemeConstants.colorGray : ThemeConstants.colorBackgroundLight, rectangleShape);
                            d2.g_2 buttonRole = new d2.g_2();
                            // Each button's handler receives the listener, this action and 11. It
                            // is rebuilt when g(listener) or g(labeledAction) is true.
                            boolean changed4 = $composer.g(listener) | $composer.g(labeledAction);
                            Object onAction = $composer.J();
                            if (changed4 || onAction == empty) {
                                onAction = new e0.e_2(11, listener, labeledAction);
                                $composer.e0(onAction);
                            }
                            p_2 buttonModifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.a_2.b(buttonBackground, null, buttonRole, (m5.a_2) onAction, 11), corner);
                            m0_2 rememberBox2 = t.k_2.d(vertical, false);
                            int compositeKeyHash4 = Long.hashCode($composer.T);
                            t1_2 currentCompositeLocalMap5 = $composer.k();
                            p_2 composed4 = x0.a_2.c($composer, buttonModifier);
                            a0_2 skippableUpdate2 = v1.i_2.b;
                            $composer.X();
                            if ($composer.S) {
                                $composer.j(skippableUpdate2);
                            } else {
                                $composer.h0();
                            }
                            l0.b_2.q(rememberBox2, $composer, v1.i_2.e);
                            l0.b_2.q(currentCompositeLocalMap5, $composer, v1.i_2.d);
                            v1.h_2 updateCompositeKeyHash2 = v1.i_2.f;
                            if ($composer.S || !n5.i_2.a($composer.J(), Integer.valueOf(compositeKeyHash4))) {
                                b7.e_2.r(compositeKeyHash4, $composer, compositeKeyHash4, updateCompositeKeyHash2);
                            }
                            l0.b_2.q(composed4, $composer, v1.i_2.c);
                            // The label color uses the same index test as the background. The
                            // matching button pairs colorGray with colorPureWhite, and every other
                            // button pairs colorBackgroundLight with colorDarkGray.
                            z.m0_2.a(labeledAction.label, null, new n0_2(index == p5.a_2.v(actions) ? ThemeConstants.colorPureWhite : ThemeConstants.colorDarkGray, p2.b_2.P(15), null, 0L, 0, 0L, 16777212), 0, false, 0, 0, $composer, 0, 1018);
                            // This closes the current button's box, one for each pass through the
                            // loop.
                            $composer.o(true);
                            index = nextIndex;
                        }
                        $composer.o(false);
                        $composer.o(true);
                        $composer.o(false);
                    } else {
                        $composer.U(-1050678851);
                        // With an empty actions list, a single element from t.c_2.a, sized through
                        // a_2.a with 16, takes the place of the button row.
                        t.c_2.a($composer, androidx.compose.foundation.layout.a_2.a(x0.m_2.a, 16));
                        $composer.o(false);
                    }
                    // This closes the column opened before the drag handle, so the handle, the
                    // header, the field, the list and the actions or filler are all its children.
                    $composer.o(true);
                } else {
                    $composer.P();
                }
                return z4.l_2.a;
            }
    }
}
}
