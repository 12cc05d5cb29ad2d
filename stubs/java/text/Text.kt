// Compose UI's AnnotatedString and TextRange under the names ui/util/ComposeUtilsKt.kt uses.
package text

import androidx.compose.ui.text.TextRange

typealias StyledText = androidx.compose.ui.text.AnnotatedString

/** A text range packed as TextRange packs it (start in the high 32 bits, end in the low ones). */
class SelectionRange(val packedValue: Long) {
    val range: TextRange get() = TextRange((packedValue shr 32).toInt(), (packedValue and 0xFFFFFFFFL).toInt())

    companion object {
        fun min(r: TextRange): Int = r.min
        fun max(r: TextRange): Int = r.max
        fun pack(r: TextRange): Long = (r.start.toLong() shl 32) or (r.end.toLong() and 0xFFFFFFFFL)
    }
}
