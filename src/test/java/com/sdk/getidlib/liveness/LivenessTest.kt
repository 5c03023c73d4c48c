/*
 * Drives the liveness step against a local LivenessServer stub. Before each test the stub starts
 * with a short pause between tasks, the backend is given its address and token, and camera
 * permission is granted. Camera frames are made with the camera library's ByteBufferFrameManager
 * and handed directly to the CameraView's frame processors, which are read by reflection, so the
 * fragment handles them as it would handle real camera frames. The tests wait for the status
 * dialog and check its translated texts, the face id and signature the repository keeps and sends
 * in the application, the host events, and the error paths.
 */
package com.sdk.getidlib.liveness

import android.Manifest
import android.content.DialogInterface
import android.graphics.ImageFormat
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.stubs.LivenessServer
import com.sdk.getidlib.ui.features.liveness.LivenessFragment
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LivenessTest : FlowTestBase() {
    /**
     * Created in startLiveness before each test and shut down after it.
     */
    private lateinit var liveness: LivenessServer

    /**
     * The cast fails the test when another screen is current.
     */
    private val fragment get() = screen as LivenessFragment
    private val status get() = fragment.binding.livenessCheckStatus
    private val taskShown get() = fragment.binding.livenessTask.root.visibility == View.VISIBLE
    private val statusShown get() = status.root.visibility == View.VISIBLE

    /** The front camera's frames (NV21) as the camera view hands them to its frame processors. */
    private val frames = ByteBufferFrameManager(1, null).apply { setUp(ImageFormat.NV21, Size(64, 48), Angles()) }
    /**
     * Each frame is stamped 100 ms after the previous one, so the first frame's time is 100.
     */
    private var frameTime = 0L

    /**
     * Reads CameraView's private mFrameProcessors list by reflection and gives each processor the
     * frame directly.
     */
    private fun cameraFrame() {
        @Suppress("UNCHECKED_CAST")
        val processors = CameraView::class.java.getDeclaredField("mFrameProcessors")
            .apply { isAccessible = true }.get(fragment.binding.camera) as List<FrameProcessor>
        // NV21 takes 12 bits per pixel, so a 64×48 frame needs 64×48×3/2 = 4608 bytes; all are
        // 100, a flat gray image. The pool holds one frame, so releasing it after processing lets
        // the next call get a frame again.
        val frame = frames.getFrame(ByteArray(64 * 48 * 3 / 2) { 100 }, frameTime + 100)!!
        frameTime += 100
        processors.forEach { it.process(frame) }
        frame.release()
    }

    @Before
    fun startLiveness() {
        // A 50 ms pause between tasks keeps the test short.
        liveness = LivenessServer(TOKEN).apply { taskPauseMillis = 50 }
        // The backend is given one liveness server address, the stub's.
        backend.livenessServers = listOf(liveness.start())
        backend.livenessJwt = TOKEN
        // Without the permission the step would stop at the permission prompt instead of opening
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stopLiveness() = liveness.shutdown()

    /** Opens the liveness step. */
    private fun toLiveness() {
        // Clicks through any welcome screens until another screen shows.
        startFlow("liveness")
        while (screen is WelcomeFragment) {
            (screen as WelcomeFragment).binding.btnDone.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the liveness step and accepts the info dialog, which starts the session. */
    private fun openSession() {
        toLiveness()
        assertEquals(View.VISIBLE, fragment.binding.livenessInfo.root.visibility)
        // Accepting the info dialog is what starts the session.
        fragment.binding.livenessInfo.ivInfoDialogAccept.performClick()
    }

    /** Sends frames as the camera would until the status dialog shows; returns the task texts seen. */
    private fun sendFramesUntilStatus(sendFrame: () -> Unit): List<String> {
        val tasks = mutableListOf<String>()
        waitUntil {
            if (taskShown) tasks += fragment.binding.livenessTask.tvTask.text.toString()
            sendFrame()
            statusShown
        }
        return tasks.distinct()
    }

    @Test
    fun validFramesGoThroughTheTasksToSuccessAndTheFaceIdReachesTheApplication() {
        openSession()
        val tasks = sendFramesUntilStatus(::cameraFrame)
        assertEquals(Localization.translation(TranslationKey.LIVENESS_SESSION_SUCCESS), status.tvDescription.text.toString())
        // One distinct text is expected for each task the stub asks for.
        assertEquals(liveness.taskCount, tasks.size)
        val repository = GetIDSDK.di!!.livenessRepository
        assertEquals(liveness.faceId, repository.getFullFaceId())
        assertEquals(liveness.signature, repository.getLivenessFullFaceSignature())

        // Accepting the success status moves on, and the application is then sent with the
        // liveness face.
        status.ivStatusDialogAccept.performClick()
        waitUntil { backend.applications.isNotEmpty() }
        val face = backend.applications.single().json.getAsJsonArray("faces").single().asJsonObject
        assertEquals("liveness-full-face", face.get("type").asString)
        assertEquals(liveness.faceId, face.get("id").asString)
        assertEquals(liveness.signature, face.get("signature").asString)
        waitUntil { events.last().startsWith("complete:") }
    }

    @Test
    fun wrongTokenShowsTheInvalidTokenErrorAndSendsTheFailEvent() {
        // The backend hands out a token that the stub does not accept.
        backend.livenessJwt = "wrong-token"
        openSession()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(Localization.translation(TranslationKey.ERRORS_SHARED_INVALIDTOKEN), message)
        // The host gets the start event and then the fail event with the token reason.
        assertEquals(listOf("start", "fail:INVALID_LIVENESS_TOKEN"), events)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun badFrameWarnsAndResumesTimeoutFailsAndRetriesLostServerFails() {
        // A 5 s timeout lets the timeout path below occur within the test.
        liveness.timeoutMillis = 5_000
        openSession()
        waitUntil { taskShown }
        // Three bytes are not a valid frame, so the stub answers with a warning.
        fragment.presenter.sendFrame(byteArrayOf(1, 2, 3))
        waitUntil { statusShown }
        assertEquals(Localization.translation(TranslationKey.GLOBAL_SESSION_WARNING), status.tvTitle.text.toString())
        status.ivStatusDialogAccept.performClick()
        // Moves the main looper clock 600 ms forward, so the delayed resume runs and the task
        // shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitUntil { taskShown }

        // No frames are sent now, so the session runs into the 5 s timeout.
        waitUntil { statusShown }
        assertEquals(Localization.translation(TranslationKey.LIVENESS_ERRORS_TIMEOUT), status.tvDescription.text.toString())
        // The timeout is raised before the retry, so the retried session lasts until the server is
        // stopped.
        liveness.timeoutMillis = 30_000
        status.ivStatusDialogAccept.performClick()
        waitUntil { taskShown }

        // Stopping the stub mid-session makes the fragment report the server as unavailable.
        liveness.shutdown()
        waitUntil { statusShown }
        assertEquals(Localization.translation(TranslationKey.ERRORS_LIVENESS_SERVERUNAVAILABLE), status.tvDescription.text.toString())
    }

    @Test
    fun livenessStepWithoutTokenFailsTheStartAndShowsNoScreen() {
        // An empty liveness token makes the start fail before any screen opens.
        backend.livenessJwt = ""
        start(GetIDStartParams(url, apiKey = API_KEY, flowName = "liveness", customerId = "c", locale = "en"))
        waitUntil { activity.findViewById<View>(R.id.loading)!!.visibility == View.GONE }
        assertTrue(activity.isFinishing)
        assertNull(screen)
        // Only the fail event is sent; there is no start event.
        assertEquals(listOf("fail:FAILED_TO_RECEIVE_CONFIGURATION"), events)
    }

    @Test
    fun leavingWhileCameraPermissionIsAskedKeepsThatRequest() {
        // Denying the permission makes the step ask for it, so a request is open when the activity
        // is paused and stopped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        toLiveness()
        controller.pause().stop()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The first request still stands: no second one is asked meanwhile and refused
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is PermissionRequestFragment })
        assertEquals(View.GONE, fragment.binding.cameraPermission.root.visibility)
    }

    companion object {
        /**
         * The stub expects this token, and startLiveness tells the backend to hand it out.
         */
        const val TOKEN = "liveness-token"
    }
}
