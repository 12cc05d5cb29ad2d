package p5;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.collections.CollectionsKt;

import x0.p_2;

/** Stands for a packed class that R8 merged: i is ClipKt.clip; N, v and D are Kotlin's CollectionsKt throwIndexOverflow, getLastIndex and listOf. */
public final class a_2 {
    private a_2() {
    }

    /** clip. */
    public static p_2 i(Modifier modifier, Shape shape) {
        return new p_2(ClipKt.clip(p_2.real(modifier), shape));
    }

    /** throwIndexOverflow. */
    public static void N() {
        CollectionsKt.throwIndexOverflow();
    }

    /** getLastIndex. */
    public static int v(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** listOf. */
    public static List D(Object element) {
        return CollectionsKt.listOf(element);
    }
}
