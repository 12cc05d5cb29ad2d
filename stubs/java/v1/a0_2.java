package v1;

import kotlin.jvm.functions.Function0;

/** Stands for the packed type of ComposeUiNode.Constructor, a Function0 that makes a layout node. */
public interface a0_2 extends Function0 {
}
