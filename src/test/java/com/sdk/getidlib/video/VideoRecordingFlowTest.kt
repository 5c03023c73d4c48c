/*
 * A Robolectric test for the video step. With camera and audio granted, it walks the phrases,
 * starts recording and checks the duration limit and the timer. recordVideo writes bytes to the
 * file the fragment names by VIDEO_NAME, then hands that file to CameraView's callback object by
 * reflection, as the engine would at the end of a recording. A first recording is retaken, and a
 * second one is approved. The test then checks that only the approved file's bytes were uploaded
 * and that its id reaches the repository and the application's faces.
 */
package com.sdk.getidlib.video

import android.Manifest
import android.view.View
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.engine.CameraEngine
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingFragment
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingPreviewFragment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoRecordingFlowTest : FlowTestBase() {

    /** What the camera engine does when a recording ends: the file goes to CameraView's callbacks. */
    private fun recordVideo(recording: VideoRecordingFragment, bytes: ByteArray): File {
        // The bytes are arbitrary; they only let the later checks tell one recording from another.
        val file = File(recording.requireContext().filesDir, VideoRecordingFragment.VIDEO_NAME).apply { writeBytes(bytes) }
        // Reflection with isAccessible lets the test build the result without a reachable
        // constructor.
        val stub = VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.file = file
        // Dispatching on CameraView's private mCameraCallbacks reaches the listeners the fragment
        // set on this camera.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks")
            .apply { isAccessible = true }.get(recording.binding.camera) as CameraEngine.Callback
        callbacks.dispatchOnVideoTaken(stub)
        return file
    }

    @Test
    fun phrasesAndLimitShownRecordingPreviewedRetakeGoesBackApprovedVideoIsSentWithItsId() {
        // Granting both permissions up front keeps the screen from asking for them during the
        // test.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        startFlow("video")
        var recording = screen as VideoRecordingFragment
        with(recording.binding) {
            assertEquals("I want to verify my identity", tvPhrase.text.toString())
            assertEquals(View.INVISIBLE, tvPreviousPhrase.visibility)
            tvNextPhrase.performClick()
            assertEquals("Today I confirm who I am", tvPhrase.text.toString())
            // One click hides the next arrow, so the served flow offers exactly two phrases.
            assertEquals(View.INVISIBLE, tvNextPhrase.visibility)
            btnRecord.performClick()
            // 10_000 ms is ten seconds, which the timer shows as "0:10".
            assertEquals(10_000, camera.videoMaxDuration)
            assertEquals(View.VISIBLE, tvTimer.visibility)
            // The timer text is filled in only after recording starts, so the test waits for it
            // before comparing.
            waitUntil { tvTimer.text.isNotEmpty() }
            assertEquals("0:10", tvTimer.text.toString())
        }
        // This first recording is discarded by the retake; single() below shows that it was never
        // uploaded.
        recordVideo(recording, byteArrayOf(1))
        waitUntil { screen is VideoRecordingPreviewFragment }
        (screen as VideoRecordingPreviewFragment).binding.btnRetake.performClick()
        waitUntil { screen is VideoRecordingFragment }

        // The screen is fetched again rather than reusing the earlier reference, since the shown
        // fragment after going back may be another instance.
        recording = screen as VideoRecordingFragment
        recording.binding.btnRecord.performClick()
        val video = recordVideo(recording, byteArrayOf(2, 3, 4))
        waitUntil { screen is VideoRecordingPreviewFragment }
        val preview = screen as VideoRecordingPreviewFragment
        // The preview must play exactly the file just written.
        assertEquals(video.path, shadowOf(preview.binding.videoView).videoPath)
        preview.binding.btnApprove.performClick()
        waitUntil { backend.applications.isNotEmpty() }
        val upload = backend.uploads.single()
        assertEquals("video", upload.part)
        // The video reaches the backend with its bytes unchanged.
        assertArrayEquals(byteArrayOf(2, 3, 4), upload.bytes)
        assertEquals(upload.id, GetIDSDK.di?.videoRecordingRepository?.getVideoRecordingId())
        val face = backend.applications.single().json.getAsJsonArray("faces").single().asJsonObject
        assertEquals("video", face.get("type").asString)
        assertEquals(upload.id, face.get("id").asString)
    }
}
