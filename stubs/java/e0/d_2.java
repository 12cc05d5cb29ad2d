package e0;

import android.app.Dialog;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction;
import androidx.compose.ui.node.TraversableNodeKt;

import ui.input.ScrollStateHolder;
import ui.input.TraverseKey;

/**
 * An R8-merged Function0. Kind 3: the text context menu data below a node, each data-components node
 * below it (by TraverseKey.KEY) adding its components through its builder. Kind 19: the picker's
 * close-button action, which dismisses the dialog.
 */
public final class d_2 implements m5.a_2 {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        if (kind == 3) {
            TextContextMenuBuilderScope scope = new TextContextMenuBuilderScope();
            TraversableNodeKt.traverseDescendants((DelegatableNode) target, TraverseKey.KEY, node -> {
                a5.a_2 builder = ((ScrollStateHolder) node).scrollState;
                if (builder != null) {
                    builder.invoke(scope);
                }
                return TraverseDescendantsAction.ContinueTraversal;
            });
            return scope.build$foundation_release();
        }
        ((Dialog) target).dismiss();
        return z4.l_2.a;
    }
}
