package d2;

/** Stands for androidx.compose.ui.semantics.Role under its packed name; R8 kept no value, so it is Role.Button. */
public final class g_2 {
}
