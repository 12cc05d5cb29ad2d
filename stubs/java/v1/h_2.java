package v1;

import kotlin.jvm.functions.Function2;

/** Stands for the packed type of the ComposeUiNode setters, a Function2 (node, value). */
public interface h_2 extends Function2 {
}
