// Compose UI's TextFieldValue under the name ui/util/ComposeUtilsKt.kt uses.
package input

typealias TextFieldValue = androidx.compose.ui.text.input.TextFieldValue
