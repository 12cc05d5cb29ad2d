package node;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose UI's layout-node constructor and property setters (ComposeUiNode's companion). */
public final class NodeOps {
    private NodeOps() {}

    @SuppressWarnings("rawtypes") public static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    @SuppressWarnings("rawtypes") public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    @SuppressWarnings("rawtypes") public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    @SuppressWarnings("rawtypes") public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    @SuppressWarnings("rawtypes") public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
}
