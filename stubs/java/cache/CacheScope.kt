// Compose UI's CacheDrawScope under the name ui/util/ComposeUtilsKt.kt uses.
package cache

typealias CacheScope = androidx.compose.ui.draw.CacheDrawScope
