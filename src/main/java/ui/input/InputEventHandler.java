package ui.input;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import e0.t_2;

import g2.m0_2;

import j.a0_2;

import k0.j1_2;
import k0.r0_2;

import l2.s_2;

import n5.i_2;

import o.o_2;

import x5.t0_2;
import x5.u_2;

import app.pages.a1_2;
import app.pages.c0_2;
import app.pages.i0_2;
import app.pages.k1_2;

import z4.l_2;

public final class InputEventHandler extends n5.g_2 implements m5.c_2 {
    public final int variant;

    public InputEventHandler(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int extraFlags, int variant) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        // The first seven arguments go straight to the superclass, and only variant is kept here.
        this.variant = variant;
    }

    @Override
    public final Object h(Object value) {
        switch (this.variant) {
            case 0:
                {
                    // Variant 0 opens the context menu at the press position, but only when v1.f.i
                    // finds a g0.f state for the node; otherwise the press is ignored.
                    long pressTime = ((d1.b_2) value).a;
                    ContextMenuNode node = (ContextMenuNode) this.I;

                    g0.f menuState = (g0.f) v1.f.i(node, g0.g_2.a);
                    if (menuState != null) {
                        // The anchor keeps the press offset, which is later resolved against the
                        // node's placed anchor.
                        ContextMenuAnchor anchor = new ContextMenuAnchor(node, pressTime);
                        u_2.q(node.p0(), null, new b6.e_2(node, menuState, anchor, null, 1), 3);
                    }
                    return l_2.a;
                }
            case 1:
                {
                    m5.c_2 event = (m5.c_2) value;
                    ((b0.a_2) this.I).b.a(event);
                    return l_2.a;
                }
            case 2:
                {
                    // Variant 2 calls G0 on a press. On a release it launches one o.c_2 task for
                    // every occupied popup entry, then calls popupState.a().
                    boolean isPress = (Boolean) value;
                    o_2 menu = (o_2) this.I;
                    a0_2 popupState = menu.i0;
                    if (isPress) {
                        menu.G0();
                    } else {
                        if (menu.X != null) {
                            Object[] entries = popupState.c; // Entries array
                            long[] controlBytes = popupState.a; // Control metadata
                            // Each long in controlBytes packs eight one-byte slot tags, and the
                            // entry for a slot sits at index groupIndex * 8 + slotIndex.
                            for (int groupIndex = 0, maxGroup = controlBytes.length - 2; groupIndex <= maxGroup; groupIndex++) {
                                long currentGroup = controlBytes[groupIndex];

                                // Skip groups in which every slot is empty or deleted
                                if ((((~currentGroup << 7) & currentGroup & 0x8080808080808080L) != 0x8080808080808080L)) {
                                    // This is 8 for every group before maxGroup and 7 for the last
                                    // one, e.g. with maxGroup 2, groups 0 and 1 scan 8 slots and
                                    // group 2 scans 7.
                                    int slotBitmask = 8 - (~(groupIndex - maxGroup) >>> 31); // Number of slots to process

                                    for (int slotIndex = 0; slotIndex < slotBitmask; slotIndex++) {
                                        long currentSlot = currentGroup & 0xFF;

                                        // A tag with its top bit clear marks an occupied slot.
                                        if (currentSlot < 0x80L) {
                                            r.h_2 popup = (r.h_2) entries[(groupIndex << 3) + slotIndex];
                                            u_2.q(menu.p0(), null, new o.c_2(menu, popup, null, 0), 3);
                                        }
                                        currentGroup >>= 8; // Move to next slot in group
                                    }
                                    if (slotBitmask != 8) break; // The last group has been processed
                                }
                                if (groupIndex == maxGroup) {
                                    break; // Stop when we reach the last group
                                }
                            }
                        }
                        // This runs whether or not menu.X is null, after all tasks have been
                        // launched.
                        popupState.a();
                    }
                    return l_2.a;
                }
            case 3:
                {
                    Throwable t = (Throwable) value;
                    ((t0_2) this.I).l(t);
                    return l_2.a;
                }
            default:
                {
                    // The default variant handles a hardware key event and returns whether it was
                    // consumed.
                    KeyEvent keyEvent = ((n1.b_2) value).a;
                    a1_2 processor = (a1_2) this.I;

                    j1_2 selection = processor.f;
                    boolean enabled = processor.d;
                    int keyAction = keyEvent.getAction();
                    boolean handled = true;
                    l2.a_2 textEvent;
                    // Only key-down events (action 0) whose character is not a control character
                    // can produce text. All other events go down the command path.
                    if (keyAction == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                        c0_2 dispatcher = processor.i;

                        int unicodeChar = keyEvent.getUnicodeChar();
                        Integer codePoint;
                        // The high bit marks a dead key, kept until the next key press
                        if ((0x80000000 & unicodeChar) != 0) {
                            // The accent is stored without its flag bit, and this press produces
                            // no text.
                            dispatcher.a = unicodeChar & 0x7fffffff;
                            codePoint = null;
                        } else {
                            Integer pendingDeadKey = dispatcher.a;
                            if (pendingDeadKey != null) {
                                dispatcher.a = null;
                                // The stored accent is cleared in every case. getDeadChar returns
                                // 0 when the accent and the character do not combine, and then the
                                // plain character is typed.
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
                            // appendCodePoint writes a surrogate pair for code points above
                            // U+FFFF.
                            String text = new StringBuilder().appendCodePoint(intValue).toString();
                            textEvent = new l2.a_2(text, 1);
                        } else {
                            textEvent = null;
                        }
                    } else {
                        textEvent = null;
                    }

                    if (textEvent != null) {
                        // Typed text is applied only while enabled; otherwise the event is
                        // returned as unhandled.
                        if (enabled) {
                            processor.a(p5.a_2.D(textEvent));
                            selection.a = null;
                        } else {
                            handled = false;
                        }
                    } else if (n1.c_2.E(keyEvent) == 2) {
                        i0_2 keyCommand = processor.j.a(keyEvent);
                        // A command whose H flag is set runs only while enabled; a command without
                        // it runs regardless.
                        if (keyCommand != null && (!keyCommand.H || enabled)) {
                            // result.H starts as true, and its value after the command runs
                            // becomes the return value.
                            n5.o_2 result = new n5.o_2();
                            result.H = true;
                            t_2 applyCommand = new t_2(keyCommand, processor, result, 10);
                            s_2 textValue = processor.c;
                            r0_2 state = new r0_2(textValue, processor.g, processor.a.d(), selection);
                            applyCommand.h(state);
                            // onValueChange is called only when state.f or state.g differs from
                            // the current value, so a command that changed nothing sends no
                            // update.
                            if (!m0_2.b(state.f, textValue.b) || !i_2.a(state.g, textValue.a)) {
                                m5.c_2 onValueChange = processor.k;
                                long cursorPos = state.f;
                                onValueChange.h(s_2.a(textValue, state.g, cursorPos, 4));
                            }

                            k1_2 eventOwner = processor.h;
                            if (eventOwner != null) {
                                // This is set whenever a command ran, even if it changed nothing.
                                eventOwner.e = true;
                            }
                            handled = result.H;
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
