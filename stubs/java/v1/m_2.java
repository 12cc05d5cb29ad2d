package v1;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stands for Compose ui's DelegatingNode (androidx.compose.ui.node) under its packed name: B0 is delegate,
 * p0 coroutineScope, t0 and u0 onAttach and onDetach, and the field U is isAttached, kept by those two.
 */
public abstract class m_2 extends DelegatingNode {
    /**
     * Unlike isAttached, which has a private setter, this field is open to any writer.
     */
    public boolean U;

    public final DelegatableNode B0(DelegatableNode node) {
        return delegate(node);
    }

    public final CoroutineScope p0() {
        return getCoroutineScope();
    }

    public void t0() {
    }

    public void u0() {
    }

    @Override
    public final void onAttach() {
        U = true;
        t0();
    }

    @Override
    public final void onDetach() {
        u0();
        U = false;
    }
}
