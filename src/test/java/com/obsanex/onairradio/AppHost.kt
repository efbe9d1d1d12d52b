/*
 * Runs the app under Robolectric for tests. launch resets the static playback state left by
 * earlier tests, binds a freshly created RadioService and starts MainActivity through create,
 * start and resume. waitUntil advances the main looper and real time together until a condition
 * holds. replaceStations writes the database on another thread, and stationsOnScreen reads the
 * names shown in the list. LoopbackServer serves fixed bytes over HTTP on the loopback address.
 */
package com.obsanex.onairradio

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.playback.RadioCastManager
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.player.RadioService
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import com.obsanex.onairradio.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app under its host, Robolectric, the way Android does: App.onCreate (Robolectric makes
 * the manifest's application), then the launcher activity created, started and resumed.
 */
object AppHost {

    /** Android creates RadioService when MainActivity binds it; Robolectric hands on a binder it is given. */
    fun hostRadioService(): RadioService {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RadioService::class.java)
        // The service is built and created but not started, and only its binder is handed on.
        val service = Robolectric.buildService(RadioService::class.java, intent).create().get()
        // Any bindService for this component now receives this service's own binder, so the
        // activity talks to the instance returned here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), service.onBind(intent))
        return service
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // A new process: Robolectric keeps static fields from the test before.
        RadioCastManager.service = null
        RadioCastManager.instance = RadioCastManager(App.instance)
        App.radioPlayer = RadioCastManager.instance
        // Registered before setup so that a bind made while the activity starts finds this binder.
        hostRadioService()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
        // The timeout counts wall-clock time, so a condition that never holds fails after 20
        // seconds with the IllegalStateException from check.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Each pass advances the looper's clock by 10 ms and runs the tasks now due, then
            // sleeps so background threads get real time too. A condition that is already true
            // returns without idling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Puts these stations in place of the catalogue, once the app has saved it. */
    fun replaceStations(vararg radios: Radio) {
        // Runs on a separate thread that is joined, so the call blocks until replaceAll has
        // finished.
        val saving = Thread { App.db.radioDao().replaceAll(radios.toList()) }
        saving.start()
        saving.join()
    }

    /** The station names that the list's rows show. */
    fun stationsOnScreen(activity: MainActivity): List<String> {
        // Returns an empty list while the list view is not in the layout. Only attached child rows
        // are read, so stations not laid out are left out.
        val list = activity.findViewById<RecyclerView>(R.id.radioList) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }
}

/** Serves fixed bytes on loopback, as a station's stream or logo host would. */
class LoopbackServer : AutoCloseable {
    /**
     * Port 0 lets the system choose a free port, and the server starts at once.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply { start() }

    /** Serves body at path and returns its URL. */
    fun serve(path: String, type: String, body: ByteArray): String {
        // Each path gets its own context. Every request to it, whatever its method, gets status
        // 200 with the body length sent as the content length.
        server.createContext(path) { exchange ->
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // The URL uses the port the system chose when the server was created.
        return "http://127.0.0.1:${server.address.port}$path"
    }

    /**
     * Stops without waiting for exchanges in progress.
     */
    override fun close() = server.stop(0)
}
