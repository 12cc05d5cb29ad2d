// Modifier.semantics under the name ui/util/ComposeUtilsKt.kt uses.
package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

object HandleSemantics {
    @Suppress("UNCHECKED_CAST")
    fun attach(modifier: Modifier, properties: (Any?) -> Any?): Modifier =
        modifier.semantics(false) { (properties as (SemanticsPropertyReceiver) -> Unit)(this) }
}
