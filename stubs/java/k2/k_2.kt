// Stands for androidx.compose.ui.text.font.FontWeight under its packed name: J Normal, K Medium,
// L SemiBold.
package k2

import androidx.compose.ui.text.font.FontWeight

class k_2(@JvmField val weight: FontWeight) {
    companion object {
        @JvmField
        val J = k_2(FontWeight.Normal)

        @JvmField
        val K = k_2(FontWeight.Medium)

        @JvmField
        val L = k_2(FontWeight.SemiBold)
    }
}
