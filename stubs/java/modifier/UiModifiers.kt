// Compose UI's Modifier and Alignment under the names ui/util/ComposeUtilsKt.kt uses.
package modifier

typealias DialogClickListener = androidx.compose.ui.Modifier
typealias AnchorAlignment = androidx.compose.ui.Alignment
