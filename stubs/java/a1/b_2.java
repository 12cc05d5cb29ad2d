package a1;

/**
 * Stands for Compose foundation's ToolbarRequester (text.contextmenu.modifier) under its packed name: I is
 * the toolbar handler node attached to it, or null.
 */
public class b_2 {
    public Object I;
}
