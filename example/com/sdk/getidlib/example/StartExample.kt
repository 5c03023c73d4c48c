package com.sdk.getidlib.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sdk.getidlib.R
import com.sdk.getidlib.config.GetIDListener
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.stubs.BackendServer
import com.sdk.getidlib.ui.activity.GetIdActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the library as a host app would, under Robolectric, against the stand-in backend:
 * the public start, then the flow loads and the first screen's name, title and texts are printed.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false [-Dflow=full]
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        // The key given to the backend here is the same one passed as apiKey in the start
        // parameters below.
        val backend = BackendServer("example-api-key")
        // A flow with a liveness step starts only when the step carries its token
        backend.livenessJwt = "example-liveness-token"
        // start returns the address that the library is given as its server URL.
        val url = backend.start()
        val app = RuntimeEnvironment.getApplication()
        // flowName and locale come from the -Dflow and -Dlocale system properties, defaulting to
        // "full" and "en".
        val params = GetIDStartParams(
            url, apiKey = "example-api-key", flowName = System.getProperty("flow", "full"),
            customerId = "example-customer", locale = System.getProperty("locale", "en")
        )
        GetIDSDK.startVerificationFlow(app, params, object : GetIDListener {
            override fun verificationFlowStart() = println("host: verification flow started")
        })
        // Under Robolectric startActivity only records the intent. The activity is built here from
        // that recorded intent, so it sees what the library put in it.
        val activity = Robolectric.buildActivity(GetIdActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        // The first screen appears only after the flow has loaded, so this waits at most 20
        // seconds for a view in the container.
        val end = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.findFragmentById(R.id.container)?.view == null &&
            System.currentTimeMillis() < end
        ) {
            // idle runs the tasks queued on the main looper. The sleep leaves time between passes
            // for other threads to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // After a timeout the screen may be null, and the lines below then print null or nothing.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container)
        println("first screen: ${screen?.javaClass?.simpleName}")
        println("title: ${activity.findViewById<Toolbar>(R.id.toolbar)?.title}")
        screen?.view?.let { texts(it) }?.forEach { println("text: $it") }
        // close drops the graph held by the global GetIDSDK object before the backend stops.
        GetIDSDK.close()
        backend.shutdown()
    }

    /**
     * Walks depth-first in child order. An invisible or gone view hides its whole subtree, and
     * blank texts are skipped. Buttons are TextViews, so their labels appear.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
