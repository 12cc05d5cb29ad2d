package x0;

import androidx.compose.ui.Modifier;

/** Stands for androidx.compose.ui.Modifier.Node under its packed name. */
public abstract class o_2 extends Modifier.Node {
}
