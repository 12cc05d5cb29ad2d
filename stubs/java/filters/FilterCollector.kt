// Compose foundation's TextContextMenuBuilderScope under the name ui/util/ComposeUtilsKt.kt uses.
package filters

typealias FilterCollector = androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
