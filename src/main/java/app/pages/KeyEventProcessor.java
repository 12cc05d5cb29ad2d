/*
 * Bundles the text-field state that a key-input handler needs and feeds edit commands through the
 * field's EditProcessor. KeyInputModifier builds a new instance on every composition and supplies
 * a remembered selection state and dispatcher. Apart from the constructor, processKeyEvents is the
 * only method: it reads keyState's processor, applies a copied list of commands, and passes the
 * resulting TextFieldValue to eventSink.
 */
package app.pages;

import java.util.ArrayList;
import java.util.List;

import app.pages.c0_2;
import app.pages.j0_2;
import androidx.compose.foundation.text.UndoManager;
import app.pages.m0_2;
import androidx.compose.foundation.text.LegacyTextFieldState;

public final class KeyEventProcessor {

    public final c0_2 dispatcher;

    public final LegacyTextFieldState keyState;


    public final androidx.compose.ui.text.input.TextFieldValue value;

    public final boolean isEnabled;

    public final boolean readOnly;

    public final androidx.compose.foundation.text.selection.TextPreparedSelectionState selection;

    public final androidx.compose.ui.text.input.OffsetMapping offsetMapping;

    public final UndoManager undoManager;

    public final j0_2 handler;


    public final androidx.compose.foundation.text.selection.TextFieldSelectionManager manager;

    public final m5.c_2 eventSink;

    public final int index;

    /**
     * The parameter order differs from the field order: dispatcher and eventSink come after
     * undoManager, and handler is not a parameter.
     */
    public KeyEventProcessor(LegacyTextFieldState keyState, androidx.compose.foundation.text.selection.TextFieldSelectionManager manager, androidx.compose.ui.text.input.TextFieldValue value, boolean isEnabled, boolean readOnly, androidx.compose.foundation.text.selection.TextPreparedSelectionState selection, androidx.compose.ui.text.input.OffsetMapping offsetMapping, UndoManager undoManager, c0_2 dispatcher, m5.c_2 eventSink, int index) {
        this.keyState = keyState;
        this.manager = manager;
        this.value = value;
        this.isEnabled = isEnabled;
        this.readOnly = readOnly;
        this.selection = selection;
        this.offsetMapping = offsetMapping;
        this.undoManager = undoManager;
        this.dispatcher = dispatcher;
        // Every instance gets the same m0_2.a_3; no caller supplies a handler.
        this.handler = m0_2.a_3;
        this.eventSink = eventSink;
        this.index = index;
    }

    /**
     * The FinishComposingTextCommand goes in at index 0, so the state machine sees it before any caller event, and the
     * result goes to eventSink.
     */
    public final void processKeyEvents(List events) {
        androidx.compose.ui.text.input.EditProcessor stateMachine = keyState.getProcessor();
        // toMutableList builds a new list, so the caller's list is left unchanged and may itself
        // be read-only.
        List globalEvents = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) events);
        globalEvents.add(0, new androidx.compose.ui.text.input.FinishComposingTextCommand());
        androidx.compose.ui.text.input.TextFieldValue result = stateMachine.apply(globalEvents);
        eventSink.h(result);
    }
}
