package app.pages;

/**
 * Stands for Compose foundation's DeadKeyCombiner (androidx.compose.foundation.text) under its packed name:
 * a is the dead key (its accent, without the flag bit) that waits for the next key; the key input code
 * (ui.input.InputEventHandler) reads and clears it, since the real field is private.
 */
public final class c0_2 {
    public Integer a;
}
