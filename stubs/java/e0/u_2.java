package e0;

import kotlin.jvm.functions.Function2;

/** Stands for the packed type of a text context menu data builder with a context, a Function2 (TextContextMenuBuilderScope, Context). */
public interface u_2 extends Function2 {
}
