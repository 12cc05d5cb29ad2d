package v1;

import androidx.compose.ui.node.ComposeUiNode;

/** Stands for the packed ComposeUiNode.Companion type; F is the companion, holding the real one. */
public final class j_2 {
    public static final j_2 F = new j_2();

    public final ComposeUiNode.Companion companion = ComposeUiNode.Companion;

    private j_2() {
    }
}
