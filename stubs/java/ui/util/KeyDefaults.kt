// Compose UI's Key.Companion (the key codes) under the name ui/util/ComposeUtilsKt.kt reads.
package ui.util

object KeyDefaults {
    val anchor = androidx.compose.ui.input.key.Key.Companion
}
