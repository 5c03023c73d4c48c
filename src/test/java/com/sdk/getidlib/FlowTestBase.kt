package com.sdk.getidlib

import android.os.Looper
import androidx.fragment.app.Fragment
import com.sdk.getidlib.config.GetIDListener
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.stubs.BackendServer
import com.sdk.getidlib.ui.activity.GetIdActivity
import java.io.File
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the stand-in backend and runs the library as a host app would: the public start, then GetIdActivity. */
abstract class FlowTestBase {
    lateinit var backend: BackendServer
    lateinit var url: String
    lateinit var controller: ActivityController<GetIdActivity>
    /**
     * Listener calls are appended in arrival order; tests compare the whole list.
     */
    val events = mutableListOf<String>()

    val listener = object : GetIDListener {
        override fun verificationFlowStart() { events += "start" }
        override fun verificationFlowComplete(application: GetIDApplication) { events += "complete:${application.applicationId}" }
        override fun verificationFlowFail(error: GetIDError) { events += "fail:$error" }
        override fun verificationFlowCancel() { events += "cancel" }
    }

    val activity: GetIdActivity get() = controller.get()
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Each test gets fresh folders, deleted afterwards, so edited data never leaks into another
     * test.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Before
    fun startBackend() {
        backend = BackendServer(API_KEY)
        url = backend.start()
    }

    @After
    fun stopBackend() {
        // The SDK is closed after every test, so the next test's start builds it anew.
        GetIDSDK.close()
        backend.shutdown()
    }

    /** The backend serves a copy of the stand-in's data, changed by [edit]. */
    fun serveData(edit: (File) -> Unit) {
        // The path is relative to the working directory. Only the copy is edited. The old server
        // is stopped and a new one serves the copy, so url changes; call this before start.
        val data = tmp.newFolder().also { File("stubs/server/data").copyRecursively(it) }
        edit(data)
        backend.shutdown()
        backend = BackendServer(API_KEY, data)
        url = backend.start()
    }

    fun start(params: GetIDStartParams): GetIdActivity {
        val app = RuntimeEnvironment.getApplication()
        GetIDSDK.startVerificationFlow(app, params, listener)
        // The public start only launches an intent. The activity is built from that intent, and
        // setup() runs it through create, start and resume.
        controller = Robolectric.buildActivity(GetIdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return activity
    }

    fun startFlow(flowName: String, customerId: String = "customer-1"): GetIdActivity {
        start(GetIDStartParams(url, apiKey = API_KEY, flowName = flowName, customerId = customerId, locale = "en"))
        // Returns only once the first screen's fragment is in the container.
        waitUntil { screen != null }
        return activity
    }

    /**
     * Idles the main looper until the condition holds, while network answers arrive on other threads.
     * The bound is generous, for slow machines; a passing wait ends as soon as the condition holds.
     */
    fun waitUntil(condition: () -> Boolean) {
        // A 30 s bound. The 5 ms sleep gives background threads time to post their answers between
        // idles.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    companion object {
        const val API_KEY = "test-api-key"
    }
}
