// Compose UI's MeasurePolicy under the name ui/util/ComposeUtilsKt.kt uses.
package measure

typealias MeasureRule = androidx.compose.ui.layout.MeasurePolicy
