// Stands for Compose ui's PointerInputScope under a renamed name (app/pages/PrefetchCoroutine.kt).
package app.wallet

typealias Store = androidx.compose.ui.input.pointer.PointerInputScope
