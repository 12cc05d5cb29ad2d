package v1;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.GlobalPositionAwareModifierNode;

/** Stands for Compose ui's GlobalPositionAwareModifierNode under its packed name: v is onGloballyPositioned. */
public interface p_2 extends GlobalPositionAwareModifierNode {
    void v(LayoutCoordinates coordinates);

    @Override
    default void onGloballyPositioned(LayoutCoordinates coordinates) {
        v(coordinates);
    }
}
