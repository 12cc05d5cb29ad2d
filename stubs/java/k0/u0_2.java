package k0;

import kotlin.jvm.functions.Function1;

/** Stands for the packed type of a text context menu's hide block, a suspend () -> Unit (a Function1 of its continuation). */
public interface u0_2 extends Function1 {
}
