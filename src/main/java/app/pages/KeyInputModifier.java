/*
 * A composable modifier factory that turns text-field state into a key-input modifier. On each
 * call it reads or creates a TextPreparedSelectionState and a c0_2 through composer.J and e0. It
 * packs these with its own fields into a new KeyEventProcessor and wraps that processor in an
 * InputEventHandler. The incoming modifier and the trailing int argument are not used to build the
 * result.
 */
package app.pages;

import app.pages.c0_2;
import androidx.compose.foundation.text.UndoManager;
import androidx.compose.foundation.text.LegacyTextFieldState;

public final class KeyInputModifier implements m5.f {

    public final LegacyTextFieldState state;
    public final androidx.compose.foundation.text.selection.TextFieldSelectionManager manager;

    public final androidx.compose.ui.text.input.TextFieldValue value;

    public final boolean isEnabled;

    public final boolean readOnly;

    public final androidx.compose.ui.text.input.OffsetMapping offsetMapping;
    public final UndoManager undoManager;

    public final m5.c_2 eventSink;

    public final int index;

    public KeyInputModifier(LegacyTextFieldState state, androidx.compose.foundation.text.selection.TextFieldSelectionManager manager, androidx.compose.ui.text.input.TextFieldValue value, boolean isEnabled, boolean readOnly, androidx.compose.ui.text.input.OffsetMapping offsetMapping, UndoManager undoManager, m5.c_2 eventSink, int index) {
        this.state = state;
        this.manager = manager;
        this.value = value;
        this.isEnabled = isEnabled;
        this.readOnly = readOnly;
        this.offsetMapping = offsetMapping;
        this.undoManager = undoManager;
        this.eventSink = eventSink;
        this.index = index;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        x0.p_2 modifier = (x0.p_2) obj;
        l0.t_2 composer = (l0.t_2) obj2;
        ((Number) obj3).intValue();
        // U here is paired with o(false) just before the single return.
        composer.U(851809892);

        Object rememberedSelection = composer.J();
        l0.z0_2 empty = l0.n_2.a;
        // A new object is made only when J returns l0.n_2.a, compared by identity; otherwise the
        // object J returned is reused.
        if (rememberedSelection == empty) {
            rememberedSelection = new androidx.compose.foundation.text.selection.TextPreparedSelectionState();
            composer.e0(rememberedSelection);
        }
        androidx.compose.foundation.text.selection.TextPreparedSelectionState selection = (androidx.compose.foundation.text.selection.TextPreparedSelectionState) rememberedSelection;

        Object rememberedDispatcher = composer.J();
        if (rememberedDispatcher == empty) {
            rememberedDispatcher = new c0_2();
            composer.e0(rememberedDispatcher);
        }
        c0_2 dispatcher = (c0_2) rememberedDispatcher;

        KeyEventProcessor processor = new KeyEventProcessor(state, manager, value, isEnabled, readOnly, selection, offsetMapping, undoManager, dispatcher, eventSink, index);

        // processor is a new object on every call, so whether the previous handler is kept depends
        // on what composer.g returns for it; a new handler is also built when J returns l0.n_2.a.
        boolean processorChanged = composer.g(processor);
        Object rememberedHandler = composer.J();
        if (processorChanged || rememberedHandler == empty) {
            // The handler is built around processor, with KeyEventProcessor.class as its owner.
            ui.input.InputEventHandler fnWrapper = new ui.input.InputEventHandler(1, processor, KeyEventProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 0, 4);
            composer.e0(fnWrapper);
            rememberedHandler = fnWrapper;
        }

        x0.p_2 p = androidx.compose.ui.input.key.a_2.a((m5.c_2) (n5.g_2) rememberedHandler);

        composer.o(false);
        return p;
    }
}
