// Compose UI's absolute top alignments, Modifier.composed and Composer.materialize under the names
// ui/util/ComposeUtilsKt.kt uses (a Kotlin file: the build leaves Java files of package modifier out for now).
package modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object UiSupport {
    val topLeft: Alignment = AbsoluteAlignment.TopLeft
    val topRight: Alignment = AbsoluteAlignment.TopRight

    /** The modifier followed by one that the factory (modifier, composer, changed) makes in composition. */
    fun composed(modifier: Modifier, factory: (Modifier, Composer, Int) -> Modifier): Modifier =
        lambdas.ComposeLambda.composed(modifier, factory)

    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
