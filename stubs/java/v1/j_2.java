package v1;

import androidx.compose.ui.node.ComposeUiNode;

/** Stands for the packed ComposeUiNode type; F is ComposeUiNode.Companion. */
public final class j_2 {
    public static final ComposeUiNode.Companion F = ComposeUiNode.Companion;

    private j_2() {
    }
}
