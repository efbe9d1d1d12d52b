/*
 * Builds Handlers for a Looper, asynchronous when asked, and wraps an async main-looper Handler as
 * a coroutine dispatcher, leaving it null if any step throws.
 */
package app.looper

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null
private val mainDispatcher = runCatching {
  createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
}.getOrNull()

@Suppress("DEPRECATION") fun createHandler(looper: Looper, async: Boolean): Handler {
  if (async) {
    if (SDK_INT >= P) {
      // API 28 and later expose the static createAsync, so the reflective call passes null as the
      // receiver.
      val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
      return createAsyncMethod(null, looper) as Handler
    }
    // Older releases use the three-argument constructor with the async flag; when it is absent, a
    // plain Handler is returned.
    try {
      val constructor = Handler::class.java.getDeclaredConstructor(
        Looper::class.java,
        Handler.Callback::class.java,
        Boolean::class.javaPrimitiveType
      )
      return constructor.newInstance(looper, null, true)
    } catch (ignored: NoSuchMethodException) {
      // fallback to the default handler
    }
  }
  return Handler(looper)
}
