/*
 * Runs a front-camera selfie screen that either configures the camera at once or, when camera
 * permission is missing, hosts a PermissionRequestFragment and waits for its listener callbacks.
 * User taps on capture, retake and use-photo go to the presenter, and the presenter drives the
 * screen back through the SelfieContract.View methods here, such as the preview bitmap, permission
 * layout, snapshots and video. A taken picture flows from cameraListener through convertToBitmap
 * and a crop against the overlay frame, then into presenter.onPictureTaken. setup attaches the
 * view before presenter.onStart. The camera listener added in initCamera is removed again in
 * onDestroyView.
 */
package com.sdk.getidlib.ui.features.selfie

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.LAYOUT_DIRECTION_LTR
import android.view.View.LAYOUT_DIRECTION_RTL
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentSelfieBinding
import com.sdk.getidlib.presentation.features.selfie.SelfieContract
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentFragment
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

import java.io.File

class SelfieFragment :
    BaseFragment<FragmentSelfieBinding, SelfieContract.Presenter>(),
    SelfieContract.View, PermissionRequestFragment.Listener {
    /**
     * Resolved lazily from GetIDSDK.di on first access; the !! means the SDK container must
     * already exist, otherwise the first use of presenter throws a NullPointerException.
     */
    override val presenter: SelfieContract.Presenter by lazy { GetIDSDK.di!!.presentation.selfie() }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfieBinding =
        FragmentSelfieBinding::inflate


    override fun setup() {
        setViews()
        setLogoImageView(binding.ivPoweredby)
        // The view is attached before onStart so that any view calls the presenter makes while
        // starting have a target.
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission check waits until the view exists, because both branches touch binding,
        // either the camera or the permission container.
        checkPermissionBeforeStartCamera()
    }

    override fun onDestroyView() {
        // Detaching the listener stops a late picture result from reaching convertToBitmap, which
        // reads binding and requireContext after the view is gone.
        binding.camera.removeCameraListener(cameraListener)
        super.onDestroyView()
    }


    override fun onBackPressed() {
        // Back navigation is swallowed while the presenter reports a request in progress.
        if (!presenter.isRequestInProgress()) {
            super.onBackPressed()
        }
    }

    override fun setTranslation() {
        binding.photoPreview.tvRetake.text = Localization.translation(TranslationKey.GLOBAL_SHARED_RETAKE)
        binding.photoPreview.tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
    }

    override fun changeCameraPermissionLayoutVisibility(visibility: Boolean) {
        with(binding.cameraPermission) {
            // When true, the layout is shown, filled with translated text and theme colours, and
            // the settings button is wired. When false, it is hidden and the click listener is
            // cleared.
            if (visibility) {
                root.show()
                tvPermision.text = Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
                tvPermissionDescription.text = Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
                tvGoToSettings.text = Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)
                tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                tvGoToSettings.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
                root.setBackgroundColor(
                    ColorUtils.parse(
                        ThemeInstance.theme.primaryBackgroundColor
                    )
                )
                tvGoToSettings.setOnClickListener {
                    presenter.onClickToGoSettings()
                }
            } else {
                root.gone()
                tvGoToSettings.setOnClickListener(null)
            }
        }

    }

    override fun changePreviewVisibility(visibility: Boolean) {
        with(binding) {
            photoPreview.root.visibility = if (visibility) View.VISIBLE else View.GONE
            if (visibility) {
                // INVISIBLE rather than GONE hides the capture button while the preview is up but
                // keeps its space in the layout.
                btnCapture.visibility = View.INVISIBLE
            } else btnCapture.show()
        }
    }
    override fun openAppSettings() {
        // Opens the system app-details screen for this package, where the user can grant camera
        // access by hand.
        val intent = Intent()
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }

    override fun takePicture() {
        // A snapshot of the preview; the result arrives later, asynchronously, in
        // cameraListener.onPictureTaken.
        binding.camera.takePictureSnapshot()
    }

    override fun takeVideo() {
        with(binding) {
            // The guard stops a second recording from starting while one is running; output goes
            // to VIDEO_NAME in the app's files directory.
            if (!camera.isTakingVideo) {
                camera.takeVideoSnapshot(File(requireContext().filesDir, VIDEO_NAME))
            }
        }
    }

    override fun stopVideo() {
        with(binding) {
            // Stopping only while recording keeps the camera from being asked to stop when nothing
            // is running.
            if (camera.isTakingVideo) {
                camera.stopVideo()
            }
        }
    }
    override fun blink() {
        binding.blinkView.blink()
    }

    override fun showPreviewPicture(image: Bitmap) {
        binding.photoPreview.ivPreview.setImageBitmap(image)
    }

    override fun captureButtonAvailable() {
        binding.btnCapture.isEnabled = true
    }

    override fun permissionGranted(permissionName: String) {
        // The camera is configured first, then the permission fragment that asked for access is
        // removed.
        initCamera()
        removePermissionFragment()
    }

    override fun permissionDenied(messageDenied: String?) {
        // The presenter decides how to react to denial; the permission fragment is removed either
        // way.
        presenter.permissionDenied()
        removePermissionFragment()
    }

    private fun setDesign() {
        // The preview row mirrors for right-to-left languages as reported by the presenter.
        binding.photoPreview.root.layoutDirection =
            if (presenter.isRTL())
                LAYOUT_DIRECTION_RTL
            else LAYOUT_DIRECTION_LTR

        binding.viewOverlayFrame.drawable.setTint(ColorUtils.parse(ThemeInstance.theme.accentColor))
        binding.btnCapture.drawable?.setTint(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
        with(binding.cameraPermission) {
            tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            // SRC_IN keeps the button background's shape but replaces its colour with the theme's
            // button colour.
            tvGoToSettings.background?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                    BlendModeCompat.SRC_IN
                )
            tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            root.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
        }
        binding.viewOverlayFrame.background.setTint(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
        setBackgroundColor(binding.viewTop)
        setBackgroundColor(binding.viewBottom)
        setBackgroundColor(binding.viewStart)
        setBackgroundColor(binding.viewEnd)
    }

    /**
     * A null view is skipped rather than failing.
     */
    private fun setBackgroundColor(view: View?) {
        view?.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
    }

    private fun setViews() {

    }

    private fun checkPermissionBeforeStartCamera() {
        // For example, on first launch without camera permission, the permission fragment is shown
        // and initCamera is deferred to permissionGranted.
        if (checkIsNeedToShowCameraPermission()) {
            startPermissionFragment(Manifest.permission.CAMERA)
        } else initCamera()
    }

    /**
     * Reached either from onViewCreated with permission already held or from permissionGranted, so
     * it must not depend on which path called it.
     */
    private fun initCamera() {
        with(binding) {
            changeCameraPermissionLayoutVisibility(false)
            // Binding to the view lifecycle lets the camera library open and close the camera with
            // this fragment's view.
            camera.setLifecycleOwner(viewLifecycleOwner)
            camera.addCameraListener(cameraListener)
            camera.setAudio(Audio.OFF)
            camera.setEngine(Engine.CAMERA2)
            camera.setFacing(Facing.FRONT)
            camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            camera.setMode(Mode.PICTURE)
            camera.setPreview(Preview.SURFACE)
            camera.setUseDeviceOrientation(false)
            camera.setHdr(Hdr.ON)
        }
        setListeners()
    }

    private fun setListeners() {
        with(binding) {
            btnCapture.setOnClickListener {
                // Disabling right away blocks repeated taps until retake, use-photo or the
                // presenter's captureButtonAvailable enables the button again.
                binding.btnCapture.isEnabled = false
                presenter.onCaptureClicked()
            }
            photoPreview.tvRetake.setOnClickListener {
                binding.btnCapture.isEnabled = true
                presenter.onRetakeClicked()
            }
            photoPreview.tvUsePhoto.setOnClickListener {
                binding.btnCapture.isEnabled = true
                presenter.onUsePhotoClicked()
            }
            photoPreview.tvRetake.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            photoPreview.tvUsePhoto.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
        }
    }

    private fun checkIsNeedToShowCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    }

    private fun startPermissionFragment(permission: String) {
        val fragment = PermissionRequestFragment()
        fragment.setPermissionListener(this)
        val bundle = Bundle().also {
            // These argument keys and the attempt limit are handed to PermissionRequestFragment as
            // they stand.
            it.putString("PERMISSION NAME", permission)
            it.putInt("ATTEMPT_COUNT_MAX", 4)
        }
        fragment.arguments = bundle
        // The fragment is added under PermissionRequestFragment.TAG, which is the tag
        // removePermissionFragment later looks it up by.
        parentFragmentManager.beginTransaction()
            .add(
                R.id.fragment_permission,
                fragment,
                PermissionRequestFragment.TAG
            )
            .commit()
    }

    /**
     * Only picture results are handled; no other camera events are overridden.
     */
    private val cameraListener = object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            convertToBitmap(result)
        }
    }



    private fun convertToBitmap(result: PictureResult) {
        // Start time for the timing log written once the bitmap callback finishes.
        val startTime = System.currentTimeMillis()
        // toBitmap decodes on the library's side and delivers the result, possibly null, to this
        // callback.
        result.toBitmap { image ->
            if (image==null) showToast("bitmap == null")
            // If decoding returns null or resizing throws, croppedImage is null and the presenter
            // still receives the call.
            val croppedImage = try {
                image.resizeBitmapByFrame()
            } catch (e: Exception) {
                Log.d(PhotoDocumentFragment.TAG, e.toString())
                null
            }
            presenter.onPictureTaken(croppedImage, requireContext())


            // The measured duration covers decoding, cropping and the presenter call, not just the
            // conversion.
            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            Log.d("NV21", "Conversion to Bitmap: ${duration}ms")
        }
    }
    /**
     * A null bitmap stays null. Otherwise it delegates to a resizeBitmapByFrame overload, passing
     * the overlay frame view and the camera view.
     */
    private fun Bitmap?.resizeBitmapByFrame(): Bitmap? = this?.resizeBitmapByFrame(binding.viewOverlayFrame, binding.camera)


    /**
     * Returns the commit identifier, or null when no fragment with the tag exists.
     */
    private fun removePermissionFragment(): Int? = parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
        try {
            parentFragmentManager.beginTransaction().remove(it)
                .commit()
        } catch (e: IllegalStateException) {
            // An IllegalStateException from committing, for example after the activity has saved
            // its state, is logged instead of crashing the screen.
            Log.e(TAG, e.toString())
        }
    }

    companion object {
        val TAG: String = SelfieFragment::class.java.simpleName
        /**
         * A fixed name, so every recording targets the same file in filesDir.
         */
        const val VIDEO_NAME = "video.mp4"

    }

}
