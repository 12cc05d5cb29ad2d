package modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function3;

/** Compose UI's absolute top alignments, Modifier.composed and Composer.materialize. */
public final class UiSupport {
    private UiSupport() {}

    public static final Alignment topLeft = AbsoluteAlignment.INSTANCE.getTopLeft();
    public static final Alignment topRight = AbsoluteAlignment.INSTANCE.getTopRight();

    /** The modifier followed by one that the factory makes in composition. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Modifier composed(Modifier modifier, Function3 factory) {
        return ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), factory);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
