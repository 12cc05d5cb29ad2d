// The name by which ObserveCoroutine.kt launches ResetStateCoroutine.
package app.pages

typealias ResetBlock = ResetStateCoroutine
