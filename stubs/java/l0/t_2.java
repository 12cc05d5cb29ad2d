package l0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

/**
 * Stands for androidx.compose.runtime.Composer under its packed name: each member hands on to the
 * real composer. The fields S (inserting) and T (compositeKeyHashCode) are read as fields, so they
 * are refreshed after every call that can move the composer.
 */
public final class t_2 {
    public final Composer composer;
    /**
     * S and T are snapshots that only sync and the calls that run it refresh. After J, e0, R, w,
     * p, k, consume or the changed checks, they keep the values of the last sync, where the real
     * getInserting and getCompositeKeyHashCode always read the composer's current state.
     */
    public boolean S;
    public long T;

    public t_2(Composer composer) {
        this.composer = composer;
        sync();
    }

    /** The packed composer for a composer the runtime hands over (or the same one). */
    public static t_2 of(Object composer) {
        return composer instanceof t_2 ? ((t_2) composer).sync() : new t_2((Composer) composer);
    }

    public t_2 sync() {
        S = composer.getInserting();
        T = composer.getCompositeKeyHashCode();
        return this;
    }

    /** shouldExecute. */
    public boolean M(int flags, boolean parametersChanged) {
        return composer.shouldExecute(parametersChanged, flags);
    }

    /** skipToGroupEnd. */
    public void P() {
        composer.skipToGroupEnd();
        sync();
    }

    /** startReplaceGroup. */
    public void U(int key) {
        composer.startReplaceGroup(key);
        sync();
    }

    /** startRestartGroup. */
    public t_2 V(int key) {
        composer.startRestartGroup(key);
        return sync();
    }

    /** endNode (true) or endReplaceGroup (false). */
    public void o(boolean node) {
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
        sync();
    }

    /** endRestartGroup; null when no restart is needed. */
    public y1_2 q() {
        ScopeUpdateScope scope = composer.endRestartGroup();
        sync();
        return scope == null ? null : new y1_2(scope);
    }

    /** startReusableNode. */
    public void X() {
        composer.startReusableNode();
        sync();
    }

    /** createNode. */
    public void j(Function0 factory) {
        composer.createNode(factory);
        sync();
    }

    /** useNode. */
    public void h0() {
        composer.useNode();
        sync();
    }

    /** rememberedValue; Composer.Empty reads as n_2.a. */
    public Object J() {
        Object value = composer.rememberedValue();
        return value == Composer.Companion.getEmpty() ? n_2.a : value;
    }

    /** updateRememberedValue. */
    public void e0(Object value) {
        composer.updateRememberedValue(value);
    }

    /** getCurrentCompositionLocalMap. */
    public t1_2 k() {
        return new t1_2(composer.getCurrentCompositionLocalMap());
    }

    /** changedInstance. */
    public boolean g(Object value) {
        return composer.changedInstance(value);
    }

    /** changed. */
    public boolean e(Object value) {
        return composer.changed(value);
    }

    /** changed. */
    public boolean c(int value) {
        return composer.changed(value);
    }

    /** changed(long). */
    public boolean d(long value) {
        return composer.changed(value);
    }

    /** consume: the current value of a composition local. */
    public Object i(androidx.compose.runtime.CompositionLocal local) {
        return composer.consume(local);
    }

    /** startDefaults. */
    public void R() {
        composer.startDefaults();
    }

    /** getDefaultsInvalid. */
    public boolean w() {
        return composer.getDefaultsInvalid();
    }

    /** endDefaults. */
    public void p() {
        composer.endDefaults();
    }
}
