package a5;

import kotlin.jvm.functions.Function1;

/** Stands for the packed type of a text context menu data builder, a Function1 (TextContextMenuBuilderScope.() -> Unit). */
public interface a_2 extends Function1 {
}
