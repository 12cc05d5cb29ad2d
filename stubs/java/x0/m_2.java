package x0;

import androidx.compose.ui.Modifier;

/** Stands for Modifier.Companion, the empty modifier, under its packed name. */
public final class m_2 extends p_2 {
    public static final m_2 a = new m_2();

    private m_2() {
        super(Modifier.Companion);
    }
}
