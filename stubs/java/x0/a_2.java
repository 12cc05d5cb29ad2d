package x0;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;

import l0.t_2;

/** Stands for the packed ComposedModifierKt: a is composed, c is materializeModifier. */
public final class a_2 {
    private a_2() {
    }

    /** composed, with no inspector info; the factory gets the composer as l0.t_2. */
    public static p_2 a(Modifier modifier, m5.f factory) {
        return new p_2(ComposedModifierKt.composed(p_2.real(modifier), InspectableValueKt.getNoInspectorInfo(),
                (m, composer, changed) -> p_2.real((Modifier) factory.f(new p_2(m), t_2.of(composer), changed))));
    }

    /** materializeModifier. */
    public static p_2 c(t_2 composer, Modifier modifier) {
        Modifier materialized = ComposedModifierKt.materializeModifier(composer.composer, p_2.real(modifier));
        composer.sync();
        return new p_2(materialized);
    }
}
