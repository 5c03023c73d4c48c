/*
 * Starts the library through its public entry point against the local backend and checks the first
 * screen and the listener's events in four cases: an API key, a token issued beforehand, an empty
 * URL, and a refused key or unknown flow. Each test relies on FlowTestBase for the backend, the
 * events list and waitUntil. The failure cases destroy the activity through its controller before
 * they read the events list.
 */
package com.sdk.getidlib

import android.graphics.Color
import android.os.Looper
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartFlowTest : FlowTestBase() {
    @Test
    fun startWithApiKeyShowsFirstScreenWithTranslatedTexts() {
        // What OkHttp writes to the log: a release build logs no bodies, so no token
        val logged = mutableListOf<String>()
        // A handler on the logger named after OkHttpClient collects every message published there.
        // The list is locked because messages can be published from network threads.
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(handler)
        // The handler is removed in finally, so it doesn't stay on the shared logger for later
        // tests, even when the start times out.
        try {
            startFlow("welcome-consent")
        } finally {
            log.removeHandler(handler)
        }
        // The check looks for the quoted key token, so any logged body that carries a token field
        // fails it.
        assertTrue(synchronized(logged) { logged.none { "\"token\"" in it } })
        val welcome = screen as WelcomeFragment
        // The fragment can be the current screen before its view holds the title, so the test
        // waits for the title instead of reading it at once.
        waitUntil { welcome.view?.findViewById<TextView>(R.id.tvTitle) != null }
        assertEquals("Before you begin", welcome.view!!.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("Next", welcome.binding.btnDone.text.toString())
        // Three tabs, one for each welcome item of this flow.
        assertEquals(3, welcome.binding.pagerTabLayout.tabCount)
        // The item's art comes from the assets with its design colours replaced by the theme's
        val art = shadowOf(welcome.view!!.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(art.contains("<svg") && !art.contains("#1C1341"))
        // The configuration's accent colour tints the activity
        val progress = activity.findViewById<ProgressBar>(R.id.loadingProgress)!!
        assertEquals(Color.parseColor("#3D5AFE"), progress.indeterminateTintList!!.defaultColor)
        // Only "start" is expected: reaching the first screen adds no complete, fail or cancel
        // entry.
        assertEquals(listOf("start"), events)
    }

    @Test
    fun givenTokenStartsWithoutTheApiKey() {
        // The backend issues the token for the customer, so these params carry no apiKey and no
        // customerId.
        start(GetIDStartParams(url, token = backend.issueToken("customer-1"), flowName = "welcome-consent", locale = "en"))
        waitUntil { screen is WelcomeFragment }
        assertEquals(listOf("start"), events)
    }

    @Test
    fun emptyUrlEndsInToastFailAndFinishing() {
        start(GetIDStartParams("", apiKey = API_KEY, flowName = "welcome-consent"))
        // Idling the main looper lets the posted toast and the finish run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("url parameter can't be null or empty", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // The activity's lifecycle is taken to destroy before the events are read, and exactly one
        // fail entry is expected.
        controller.pause().stop().destroy()
        assertEquals(listOf("fail:UNEXPECTED_ERROR"), events)
    }

    @Test
    fun refusedApiKeyOrUnknownFlowEndsInFail() {
        // Both cases must end the same way. Clearing events and closing the SDK on each pass lets
        // the second start begin from scratch.
        for (params in listOf(
            GetIDStartParams(url, apiKey = "wrong-key", flowName = "welcome-consent"),
            GetIDStartParams(url, apiKey = API_KEY, flowName = "no-such-flow")
        )) {
            events.clear()
            start(params)
            // The refusal arrives over the network, so the test waits for finishing, then idles
            // once more for any work posted after it.
            waitUntil { activity.isFinishing }
            shadowOf(Looper.getMainLooper()).idle()
            controller.pause().stop().destroy()
            assertEquals(listOf("fail:UNEXPECTED_ERROR"), events)
            GetIDSDK.close()
        }
    }
}
