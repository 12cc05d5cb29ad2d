// Compose UI's DragAndDropEvent under the name ui/util/ComposeUtilsKt.kt uses.
package drag

typealias DragHolder = androidx.compose.ui.draganddrop.DragAndDropEvent
