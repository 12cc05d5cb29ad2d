/*
 * Node carrying one publicly settable owner reference of type u_2 and no behaviour.
 */
package ui.input;

import e0.u_2;

import v1.k_2;
import v1.m_2;

public final class OwnerNode extends m_2 implements k_2 {
    public u_2 owner;
}
