/*
 * One function object that dispatches on variant to one of five callbacks, each reading its
 * receiver from the inherited field I: opening a context menu at a press, adding a filter to a
 * menu builder, relaying press interactions, forwarding a completion throwable, and turning a
 * hardware key event into text edits. The key path commits typed characters, composing a pending
 * dead key with the next key press, and otherwise maps the event to a key command, applies it to a
 * working state and reports any change through the value sink. Variants 0 to 3 return l_2.a; the
 * key path returns whether the event was handled.
 */
package ui.input;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import e0.t_2;

import g2.m0_2;

import androidx.collection.MutableLongObjectMap;

import androidx.compose.foundation.text.selection.TextPreparedSelectionState;
import k0.r0_2;

import l2.s_2;

import n5.i_2;

import o.o_2;

import kotlinx.coroutines.InternalCompletionHandler;
import x5.u_2;

import app.pages.KeyEventProcessor;
import app.pages.c0_2;
import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.UndoManager;

import z4.l_2;

public final class InputEventHandler extends n5.g_2 implements m5.c_2 {
    /**
     * Fixed at construction; values 0 to 3 pick their cases and any other value takes the
     * key-event path.
     */
    public final int variant;

    public InputEventHandler(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int extraFlags, int variant) {
        // The first seven arguments describe the referenced member for the base class; the
        // receiver passed here is what h later reads back as I.
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.variant = variant;
    }

    @Override
    public final Object h(Object value) {
        switch (this.variant) {
            case 0:
                {
                    // Variant 0 opens the context menu at the press position, but only when v1.f.i
                    // finds a text context menu provider for the node; otherwise the press is ignored.
                    long pressPosition = ((androidx.compose.ui.geometry.Offset) value).getPackedValue();
                    // The receiver must be the ContextMenuNode that built this handler through
                    // PointerHandler kind 0.
                    ContextMenuNode node = (ContextMenuNode) this.I;

                    androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider menuState = (androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider) v1.f.i(node, androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt.getLocalTextContextMenuDropdownProvider());
                    if (menuState != null) {
                        ContextMenuAnchor anchor = new ContextMenuAnchor(node, pressPosition);
                        // Hands the node, the provider and the new anchor to a b6.e_2 task started
                        // through u_2.q on node.p0().
                        u_2.q(node.p0(), null, new b6.e_2(node, menuState, anchor, null, 1), 3);
                    }
                    return l_2.a;
                }
            case 1:
                {
                    // The value must also be a Function1, since it is added to the builder scope
                    // as a filter.
                    m5.c_2 event = (m5.c_2) value;
                    ((androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope) this.I).addFilter$foundation_release((kotlin.jvm.functions.Function1) event);
                    return l_2.a;
                }
            case 2:
                {
                    // Variant 2 calls G0 on a press. On a release it launches one o.c_2 task for
                    // every press interaction kept, then clears them.
                    boolean isPress = (Boolean) value;
                    o_2 menu = (o_2) this.I;
                    // Press interactions kept by the menu, keyed by long; read on release and then
                    // emptied.
                    MutableLongObjectMap pressInteractions = menu.i0;
                    if (isPress) {
                        menu.G0();
                    } else {
                        // Without X the kept presses are dropped without launching anything, but
                        // the map is still cleared below.
                        if (menu.X != null) {
                            Object[] entries = pressInteractions.values; // Entries array
                            long[] controlBytes = pressInteractions.metadata; // Control metadata
                            // Walks the map's metadata, one long per group of eight control bytes;
                            // maxGroup is the metadata length minus two.
                            for (int groupIndex = 0, maxGroup = controlBytes.length - 2; groupIndex <= maxGroup; groupIndex++) {
                                long currentGroup = controlBytes[groupIndex];

                                // Skip groups in which every slot is empty or deleted
                                if ((((~currentGroup << 7) & currentGroup & 0x8080808080808080L) != 0x8080808080808080L)) {
                                    // Groups before maxGroup give 8 slots; at maxGroup, ~0 is -1,
                                    // which shifted right by 31 gives 1, so the last group scans 7
                                    // slots.
                                    int slotBitmask = 8 - (~(groupIndex - maxGroup) >>> 31); // Number of slots to process

                                    for (int slotIndex = 0; slotIndex < slotBitmask; slotIndex++) {
                                        // The low byte of the shifted group is the control byte of
                                        // the current slot.
                                        long currentSlot = currentGroup & 0xFF;

                                        // A control byte below 0x80 marks a slot holding an entry;
                                        // empty and deleted slots have the high bit set.
                                        if (currentSlot < 0x80L) {
                                            // The entry index is the group times eight plus the
                                            // slot, so group 2 slot 3 reads entries[19].
                                            androidx.compose.foundation.interaction.PressInteraction.Press press = (androidx.compose.foundation.interaction.PressInteraction.Press) entries[(groupIndex << 3) + slotIndex];
                                            u_2.q(menu.p0(), null, new o.c_2(menu, press, null, 0), 3);
                                        }
                                        currentGroup >>= 8; // Move to next slot in group
                                    }
                                    // Only the last group gives a count below 8, so this stops
                                    // right after scanning it.
                                    if (slotBitmask != 8) break; // The last group has been processed
                                }
                                if (groupIndex == maxGroup) {
                                    break; // Stop when we reach the last group
                                }
                            }
                        }
                        // Cleared on every release, whether or not X was set, so each press set is
                        // launched at most once.
                        pressInteractions.clear();
                    }
                    return l_2.a;
                }
            case 3:
                {
                    // Passes the throwable unchanged to the completion handler held in I.
                    Throwable t = (Throwable) value;
                    ((InternalCompletionHandler) this.I).invoke(t);
                    return l_2.a;
                }
            default:
                {
                    // The Android key event underneath is what supplies the action and Unicode
                    // character.
                    KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) value).getNativeKeyEvent();
                    KeyEventProcessor processor = (KeyEventProcessor) this.I;

                    TextPreparedSelectionState selection = processor.selection;
                    // Read once up front; it decides both whether typed text is committed and
                    // whether editing commands run.
                    boolean enabled = processor.isEnabled;
                    int keyAction = keyEvent.getAction();
                    boolean handled = true;
                    androidx.compose.ui.text.input.CommitTextCommand textEvent;
                    // Only action 0 with a non-control character can produce text; every other
                    // event goes on to command mapping.
                    if (keyAction == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                        c0_2 dispatcher = processor.dispatcher;

                        int unicodeChar = keyEvent.getUnicodeChar();
                        Integer codePoint;
                        // The high bit marks a dead key, kept until the next key press
                        if ((0x80000000 & unicodeChar) != 0) {
                            // A dead key commits nothing and stores its character with the high
                            // bit stripped, so 0x80000041 stores 0x41.
                            dispatcher.a = unicodeChar & 0x7fffffff;
                            codePoint = null;
                        } else {
                            Integer pendingDeadKey = dispatcher.a;
                            if (pendingDeadKey != null) {
                                // The pending dead key is consumed by this press whether or not
                                // the two combine.
                                dispatcher.a = null;
                                // getDeadChar returns 0 when the pending dead key and this
                                // character do not combine; then the plain character is committed
                                // alone.
                                int deadChar = KeyCharacterMap.getDeadChar(pendingDeadKey, unicodeChar);
                                Integer combined = deadChar;
                                if (deadChar == 0) {
                                    combined = null;
                                }
                                codePoint = combined != null ? combined.intValue() : unicodeChar;
                            } else {
                                codePoint = unicodeChar;
                            }
                        }
                        if (codePoint != null) {
                            int intValue = codePoint;
                            // appendCodePoint handles supplementary code points, emitting a
                            // surrogate pair when needed.
                            String text = new StringBuilder().appendCodePoint(intValue).toString();
                            textEvent = new androidx.compose.ui.text.input.CommitTextCommand(text, 1);
                        } else {
                            textEvent = null;
                        }
                    } else {
                        textEvent = null;
                    }

                    // Typed text takes precedence: a key that produced text never reaches command
                    // mapping.
                    if (textEvent != null) {
                        if (enabled) {
                            processor.processKeyEvents(p5.a_2.D(textEvent));
                            selection.resetCachedX();
                        } else {
                            // Typed text on a disabled field is reported as not handled, and
                            // nothing is committed.
                            handled = false;
                        }
                    } else if (n1.c_2.E(keyEvent) == 2) {
                        KeyCommand keyCommand = processor.handler.a(keyEvent);
                        // On a disabled field commands that edit text are refused, while commands
                        // that leave the text alone still run.
                        if (keyCommand != null && (!keyCommand.getEditsText() || enabled)) {
                            kotlin.jvm.internal.Ref.BooleanRef result = new kotlin.jvm.internal.Ref.BooleanRef();
                            // Starts true; the command callback receives this reference and its
                            // final value becomes the result.
                            result.element = true;
                            t_2 applyCommand = new t_2(keyCommand, processor, result, 10);
                            androidx.compose.ui.text.input.TextFieldValue textValue = processor.value;
                            // The command runs against this state built from the current value,
                            // offset mapping, layout result and selection; its f and g are then
                            // compared with the value's selection and text.
                            r0_2 state = new r0_2(textValue, processor.offsetMapping, processor.keyState.getLayoutResult(), selection);
                            applyCommand.h(state);
                            // A new value is sent only when the selection or the text differs, so
                            // commands that change nothing send no update.
                            if (!m0_2.b(state.f, s_2.b(textValue)) || !i_2.a(state.g, textValue.getAnnotatedString())) {
                                m5.c_2 onValueChange = processor.eventSink;
                                long cursorPos = state.f;
                                // The new value is built from the old one with the resulting text
                                // g and selection f.
                                onValueChange.h(s_2.a(textValue, state.g, cursorPos, 4));
                            }

                            UndoManager undoManager = processor.undoManager;
                            if (undoManager != null) {
                                // Runs after every applied command, even one that changed nothing.
                                undoManager.forceNextSnapshot();
                            }
                            // Reports the flag after the command has run, so the command can turn
                            // a mapped key into an unhandled one.
                            handled = result.element;
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }
}
