// Compose UI's ResolvedTextDirection under the name ui/util/ComposeUtilsKt.kt uses.
package text.style

typealias TextDirection = androidx.compose.ui.text.style.ResolvedTextDirection
