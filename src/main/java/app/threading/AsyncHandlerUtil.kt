package app.threading

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates async handlers and prepares a handler context for the main looper.
 */
object AsyncHandlerUtil
{
    const val NONE: Int = 0x0

    val mainContext: AsyncHandlerContext?

    init
    {
        // Ends up null when the async handler for the main looper cannot be created.
        mainContext = runCatching { AsyncHandlerContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Creates an async handler for the given looper through reflection.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper?): Handler
    {
        // createAsync is static, so invoke takes a null receiver; a missing method or a failing
        // call throws instead of returning null.
        return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
