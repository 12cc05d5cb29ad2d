/*
 * Pairs a label with the Runnable it triggers. Both equals and hashCode use both fields, and
 * hashCode throws a NullPointerException if either field is null.
 */
package app.token.picker;

public final class LabeledAction { public final String label; public final Runnable action; public LabeledAction(String label, Runnable action) { this.label = label; this.action = action; } @Override public boolean equals(Object o) { if (this == o) return true; if (!(o instanceof LabeledAction)) return false; LabeledAction that = (LabeledAction) o; if (!n5.i_2.a(label, that.label)) return false; if (!n5.i_2.a(action, that.action)) return false; return true; } @Override public int hashCode() { return action.hashCode() + (label.hashCode() * 31); } @Override public String toString() { return "Action(label=" + label + ", run=" + action + ")"; } }
