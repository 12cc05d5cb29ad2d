// Stands for kotlinx-coroutines-android's HandlerContext (kotlinx.coroutines.android), an internal class:
// the dispatcher that Handler.asCoroutineDispatcher makes for a handler.
package app.threading

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

typealias AsyncHandlerContext = HandlerDispatcher

fun AsyncHandlerContext(handler: Handler): AsyncHandlerContext = handler.asCoroutineDispatcher()
