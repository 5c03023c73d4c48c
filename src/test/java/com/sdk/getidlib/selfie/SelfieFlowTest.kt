/*
 * Robolectric tests for the selfie step. They open it from the guideline screen, then fake camera
 * results by handing a JPEG to CameraView's own callback object through reflection, so the
 * fragment gets it as if the engine had taken the picture. The first test checks several things: a
 * capture with no bitmap frees the screen, a picture is cropped to the overlay frame, uploaded and
 * previewed, retake clears it, and "use photo" sends the last upload's id. The second test denies
 * the camera and follows the settings link. takePicture needs the fragment that openSelfie
 * returns, once its views are laid out.
 */
package com.sdk.getidlib.selfie

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.engine.CameraEngine
import com.otaliastudios.cameraview.size.Size
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.R
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.ui.features.guideline.SelfieGuidelineFragment
import com.sdk.getidlib.ui.features.selfie.SelfieFragment
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfieFlowTest : FlowTestBase() {

    private fun openSelfie(grantCamera: Boolean): SelfieFragment {
        // Granting before startFlow means the fragment already holds the camera permission;
        // without it, the fragment requests it, which the denied-permission test relies on.
        if (grantCamera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        startFlow("selfie")
        (screen as SelfieGuidelineFragment).binding.btnChooseDocument.performClick()
        waitUntil { screen is SelfieFragment }
        // Without this idle, camera and overlay widths read 0, and Bitmap.createBitmap in
        // takePicture throws on a zero size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame: the views get laid out
        return screen as SelfieFragment
    }

    /** What the camera engine does with a taken picture: the JPEG goes to CameraView's callbacks. */
    private fun takePicture(selfie: SelfieFragment, width: Int, height: Int) {
        // Only the size matters: a uniform gray JPEG at quality 90 is just a decodable image of
        // width by height.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // Reflection with isAccessible lets the test call a constructor it could not reach
        // directly.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = jpeg
        stub.size = Size(width, height)
        stub.format = PictureFormat.JPEG
        stub.isSnapshot = true
        // The private mCameraCallbacks is the object the engine reports through, so dispatching on
        // it reaches the listeners the fragment set on this CameraView.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks")
            .apply { isAccessible = true }.get(selfie.binding.camera) as CameraEngine.Callback
        callbacks.dispatchOnPictureTaken(stub)
    }

    @Test
    fun takenSelfieIsCroppedUploadedAndPreviewedRetakeClearsItUsePhotoSendsItsId() {
        val selfie = openSelfie(grantCamera = true)
        val preview = selfie.binding.photoPreview
        assertEquals(View.GONE, preview.root.visibility)
        // A capture that yields no bitmap frees the screen for another shot
        selfie.binding.btnCapture.performClick()
        // The presenter is called directly with a null bitmap, as if the capture just started by
        // the click produced nothing; the asserts then check that the button is enabled again and
        // the loading view is hidden.
        selfie.presenter.onPictureTaken(null, activity)
        assertTrue(selfie.binding.btnCapture.isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading)!!.visibility)
        selfie.binding.btnCapture.performClick()
        // The camera's picture is twice the camera view's size; the upload is the overlay frame's part of it
        takePicture(selfie, selfie.binding.camera.width * 2, selfie.binding.camera.height * 2)
        waitUntil { preview.root.visibility == View.VISIBLE }
        // single() also proves the null capture uploaded nothing.
        val first = backend.uploads.single()
        assertEquals("selfie", first.part)
        val sent = BitmapFactory.decodeByteArray(first.bytes, 0, first.bytes.size)
        // Example: if the overlay frame is 200x250 and the picture is twice the 300x400 camera
        // view, the upload must be 400x500.
        assertEquals(selfie.binding.viewOverlayFrame.width * 2, sent.width)
        assertEquals(selfie.binding.viewOverlayFrame.height * 2, sent.height)
        assertNotNull(preview.ivPreview.drawable)
        assertTrue(selfie.binding.btnCapture.isEnabled)

        preview.tvRetake.performClick()
        assertEquals(View.GONE, preview.root.visibility)
        // Retake must drop the stored picture, not only hide the preview.
        assertNull(GetIDSDK.di!!.photoRepository.selfieMediaPic)

        selfie.binding.btnCapture.performClick()
        // This size is fixed and unrelated to the views; only the upload's id is checked for this
        // shot.
        takePicture(selfie, 400, 600)
        waitUntil { preview.root.visibility == View.VISIBLE }
        // last(), because the first upload stays stored after retake.
        val second = backend.uploads.last()
        // The repository's file id must follow the newest upload, not the first one.
        assertEquals(second.id, GetIDSDK.di!!.photoRepository.getFileId())
        preview.tvUsePhoto.performClick()
        waitUntil { backend.applications.isNotEmpty() }
        // single() checks that exactly one application with exactly one face was sent.
        val face = backend.applications.single().json.getAsJsonArray("faces").single().asJsonObject
        assertEquals("selfie", face.get("type").asString)
        assertEquals(second.id, face.get("id").asString)
    }

    @Test
    fun deniedCameraShowsPermissionLayoutAndSettingsFailsTheFlow() {
        val selfie = openSelfie(grantCamera = false)
        val shadowActivity = shadowOf(activity)
        // The fragment requested the camera because it was not granted; the test answers that
        // request with a denial.
        val request = shadowActivity.lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, selfie.binding.cameraPermission.root.visibility)
        selfie.binding.cameraPermission.tvGoToSettings.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowActivity.nextStartedActivity.action)
        assertEquals("fail:DENY_PERMISSION", events.last())
        assertTrue(activity.isFinishing)
    }
}
