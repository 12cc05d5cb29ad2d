package t1;

import androidx.compose.ui.layout.MeasurePolicy;

/** Stands for androidx.compose.ui.layout.MeasurePolicy under its packed name; l0.b_2.q hands on the real one. */
public class m0_2 {
    public final MeasurePolicy policy;

    public m0_2(MeasurePolicy policy) {
        this.policy = policy;
    }
}
