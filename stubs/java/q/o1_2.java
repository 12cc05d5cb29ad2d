package q;

import kotlin.jvm.functions.Function3;

/** Stands for the type of a press handler of Compose foundation's tap gestures: suspend PressGestureScope.(Offset) -> Unit. */
public interface o1_2 extends Function3 {
}
