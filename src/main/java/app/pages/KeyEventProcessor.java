package app.pages;

import java.util.ArrayList;
import java.util.List;

import app.pages.c0_2;
import app.pages.j0_2;
import app.pages.k1_2;
import app.pages.m0_2;
import app.pages.p0_2;

public final class KeyEventProcessor {

    public final c0_2 dispatcher;

    public final p0_2 keyState;


    public final l2.s_2 config;

    public final boolean isEnabled;

    public final boolean readOnly;

    public final k0.j1_2 selection;

    public final b4.d_2 focusManager;

    public final k1_2 keyEventOwner;

    public final j0_2 handler;


    public final k0.c1_2 Scope;

    public final m5.c_2 eventSink;

    public final int index;

    public KeyEventProcessor(p0_2 keyState, k0.c1_2 Scope, l2.s_2 config, boolean isEnabled, boolean readOnly, k0.j1_2 selection, b4.d_2 focusManager, k1_2 keyEventOwner, c0_2 dispatcher, m5.c_2 eventSink, int index) {
        this.keyState = keyState;
        this.Scope = Scope;
        this.config = config;
        this.isEnabled = isEnabled;
        this.readOnly = readOnly;
        this.selection = selection;
        this.focusManager = focusManager;
        this.keyEventOwner = keyEventOwner;
        this.dispatcher = dispatcher;
        // handler has no constructor parameter and is always m0_2.a_3.
        this.handler = m0_2.a_3;
        this.eventSink = eventSink;
        this.index = index;
    }

    /**
     * The l2.i_2 goes in at index 0, so the state machine sees it before any caller event, and the
     * result goes to eventSink.
     */
    public final void processKeyEvents(List events) {
        i0.l_2 stateMachine = keyState.d;
        ArrayList globalEvents = a5.n_2.k0(events);
        globalEvents.add(0, new l2.i_2());
        l2.s_2 result = stateMachine.h(globalEvents);
        eventSink.h(result);
    }
}
