/*
 * Shows a back-camera preview under an overlay frame, takes a snapshot, crops it to that frame and
 * hands the bitmap to the presenter. The presenter drives the screen back through the View
 * methods: preview with retake and use-photo buttons, a no-camera-access layout and an error
 * dialog. On each onStart the camera permission is checked. If it is missing, a
 * PermissionRequestFragment is added, and its callbacks either start the camera or report the
 * denial. Otherwise the camera starts at once. The shape buttons and configureRectangle share
 * isFrameInLandscape, which sets the frame's aspect ratio and so the crop area.
 */
package com.sdk.getidlib.ui.features.photo_document

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.updateLayoutParams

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
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.databinding.FragmentPhotoDocumentBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.photo_document.PhotoDocumentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

/**
 * Abstract base that acts as the presenter's View and as the listener for the permission
 * fragment's result.
 */
abstract class PhotoDocumentFragment :
    BaseFragment<FragmentPhotoDocumentBinding, PhotoDocumentContract.Presenter>(),
    PhotoDocumentContract.View,
    PermissionRequestFragment.Listener {

    /**
     * Gives the base class the inflate function for this layout; every view in this class is
     * reached through binding.
     */
    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> FragmentPhotoDocumentBinding
        get() = FragmentPhotoDocumentBinding::inflate

    /**
     * True selects the 11:7 frame and false the 7:11 frame; it starts landscape and is written
     * only by the two shape buttons.
     */
    private var isFrameInLandscape = true

    companion object {
        val TAG: String = PhotoDocumentFragment::class.java.simpleName
    }

    /**
     * Runs each time the fragment becomes visible, so permission is checked again after the user
     * returns from the settings screen, and the frame ratio is reapplied from isFrameInLandscape.
     */
    override fun onStart() {
        super.onStart()

        checkPermissionBeforeStartCamera()
        configureRectangle()
    }

    /**
     * Detaches the picture callback before the view goes, so a late snapshot result cannot reach a
     * binding that no longer exists.
     */
    override fun onDestroyView() {
        binding.camera.removeCameraListener(cameraListener)
        super.onDestroyView()
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        // The view is assigned before presenter.onStart so that the presenter can already call
        // back into this fragment.
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    override fun onBackPressed() {
        // Back presses are ignored while the presenter reports a request in progress.
        if (!presenter.isRequestInProgress()) {
            super.onBackPressed()
        }
    }

    override fun setTranslation() {
        with(binding.photoPreview) {
            tvRetake.text = Localization.translation(TranslationKey.GLOBAL_SHARED_RETAKE)
            tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
        }
    }

    override fun changeCameraPermissionLayoutVisibility(visibility: Boolean) {
        with(binding.cameraPermission) {
            // True shows and themes the no-access layout and wires its settings button to the
            // presenter; false hides it and drops the click listener.
            if (visibility) {
                root.show()
                root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
                tvPermision.text = Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
                tvPermissionDescription.text = Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
                tvGoToSettings.text = Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)

                tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))

                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                tvGoToSettings.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
                root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))

                tvGoToSettings.setOnClickListener { presenter.onClickToGoSettings() }
            } else {
                root.gone()
                tvGoToSettings.setOnClickListener(null)
            }
        }
    }

    override fun changePreviewVisibility(visibility: Boolean) {
        with(binding.photoPreview) {
            // Both buttons are re-enabled here because the click handlers in setContinueMode
            // disable them.
            tvUsePhoto.isEnabled = true
            tvRetake.isEnabled = true

            if (!visibility) {
                // Restores the capture button, which its own click handler hid.
                binding.btnCapture.show()
            }

            clPhotoPreview.setVisibility(visibility, true)
        }
    }

    override fun openAppSettings() {
        // Opens the system details screen for this app's package so the user can grant the camera
        // permission there.
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(this)
        }
    }

    override fun takePicture() {
        // Grabs a snapshot of the preview; the result arrives later through
        // cameraListener.onPictureTaken.
        binding.camera.takePictureSnapshot()
    }

    override fun blink() {
        binding.blinkView.blink()
    }

    override fun showPreviewPicture(image: Bitmap) {
        binding.photoPreview.ivPreview.setImageBitmap(image)
    }

    override fun showPreviewPicture(imagePath: String?) {
        // If BitmapUtil returns null, nothing is set and the previous preview image stays.
        BitmapUtil.getImage(imagePath)?.let { showPreviewPicture(it) }
    }

    override fun showErrorDialog(header: String, description: String) {
        with(binding.documentErrorDialog) {

            root.show()
            tvTitle.text = header
            tvDescription.text = description
            tvStatusDialogAccept.text = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
            // Both the text and the icon accept controls just hide the dialog.
            tvStatusDialogAccept.setOnClickListener { root.hide() }
            ivStatusDialogAccept.setOnClickListener { root.hide() }
            ivStatusDialogAccept.setColorFilter(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                PorterDuff.Mode.SRC_IN
            )

            documentErrorDialogConstraint.background.setTint(
                ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor)
            )

            ivStatus.background.setTint(ColorUtils.parse(ThemeInstance.theme.warningColor))

            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))

            tvStatusDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        }

        // Re-enables the preview buttons so the user can try again after the error.
        binding.photoPreview.tvUsePhoto.isEnabled = true
        binding.photoPreview.tvRetake.isEnabled = true
    }

    override fun setContinueMode(bContinue: Boolean) {
        with(binding.photoPreview) {
            // Switches the main button between continue and use-photo. Either click disables both
            // buttons until changePreviewVisibility or showErrorDialog enables them again.
            if (bContinue) {
                tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_CONTINUE)
                tvUsePhoto.setOnClickListener {
                    presenter.onContinueClicked()
                    tvUsePhoto.isEnabled = false
                    tvRetake.isEnabled = false
                }
            } else {
                tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
                tvUsePhoto.setOnClickListener {
                    presenter.onUsePhotoClicked()
                    tvUsePhoto.isEnabled = false
                    tvRetake.isEnabled = false
                }
            }
        }
    }

    //region PERMISSION
    override fun permissionGranted(permissionName: String) {
        // The camera is started before the permission fragment is removed.
        initCamera()
        removePermissionFragment()
    }

    override fun permissionDenied(messageDenied: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    private fun checkPermissionBeforeStartCamera() {
        // A missing permission opens the request fragment; a granted one starts the camera
        // directly.
        if (checkIsNeedToShowCameraPermission()) {
            startPermissionFragment(Manifest.permission.CAMERA)
        } else {
            initCamera()
        }
    }

    private fun initCamera() {
        // Hides the no-access layout first, since this path also runs after a late grant.
        changeCameraPermissionLayoutVisibility(false)

        with(binding.camera) {
            // Ties opening and closing the camera to the fragment's view lifecycle.
            setLifecycleOwner(viewLifecycleOwner)

            // initCamera runs on every start: the listener is registered once.
            removeCameraListener(cameraListener)
            addCameraListener(cameraListener)

            // Fixed setup: no audio, Camera2 engine, back camera, tap to focus, still-picture
            // mode, surface preview, device orientation not used, and HDR on.
            setAudio(Audio.OFF)
            setEngine(Engine.CAMERA2)
            setFacing(Facing.BACK)
            mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            setMode(Mode.PICTURE)
            setPreview(Preview.SURFACE)
            setUseDeviceOrientation(false)
            setHdr(Hdr.ON)
        }

        // Runs on every initCamera; setOnClickListener replaces listeners, so handlers do not pile
        // up.
        setListeners()
    }

    private fun setListeners() {
        with(binding) {
            btnCapture.setOnClickListener {
                // The button is hidden after a tap so that no second capture starts before the
                // preview is closed again.
                presenter.onCaptureClicked()
                btnCapture.hide()
            }

            photoPreview.tvRetake.setOnClickListener {
                // Retake puts the main button back into use-photo mode before telling the
                // presenter.
                setContinueMode(false)
                presenter.onRetakeClicked()
            }
            // Use-photo is the default mode each time the camera starts.
            setContinueMode(false)

            photoPreview.tvRetake.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            photoPreview.tvUsePhoto.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))

            // Each shape button sets the flag and reapplies the layout at once.
            rectangleButtonBackground.btnRectLandscape.setOnClickListener {
                isFrameInLandscape = true
                configureRectangle()
            }

            rectangleButtonBackground.btnRectPortrait.setOnClickListener {
                isFrameInLandscape = false
                configureRectangle()
            }
        }
    }

    private fun configureRectangle() {
        with(binding.rectangleButtonBackground) {
            // INVISIBLE keeps the space of the switch row in the layout when shape switching is
            // not allowed.
            root.visibility = if (presenter.isSwitchShapeAllowed()) View.VISIBLE else View.INVISIBLE

            btnRectLandscape.isSelected = isFrameInLandscape
            btnRectPortrait.isSelected = !isFrameInLandscape
        }

        binding.viewOverlayFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The ratio is width:height. For example, a frame 330 px wide is 210 px tall when
            // landscape, and about 519 px tall when portrait.
            dimensionRatio = if (isFrameInLandscape) "11:7" else "7:11"
        }
    }

    private fun checkIsNeedToShowCameraPermission(): Boolean {
        // True means the camera permission is not granted yet.
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    }

    private fun startPermissionFragment(permission: String) {
        val fragmentManager = parentFragmentManager
        // If a fragment with this tag already exists, nothing is added, so repeated onStart calls
        // do not stack requests.
        val existFragment = fragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)
        if (existFragment != null) {
            return
        }

        val permissionFragment = PermissionRequestFragment()
        permissionFragment.setPermissionListener(this)

        val bundle = Bundle()
        // Passes the permission name and a maximum attempt count of 4 under these keys.
        bundle.putString("PERMISSION NAME", permission)
        bundle.putInt("ATTEMPT_COUNT_MAX", 4)
        permissionFragment.arguments = bundle

        // Adds the fragment into the fragment_permission container of the parent's fragment
        // manager.
        fragmentManager.beginTransaction()
            .add(R.id.fragment_permission, permissionFragment, PermissionRequestFragment.TAG)
            .commit()
    }

    //endregion PERMISSION

    //region Camera Listener
    private val cameraListener = object : CameraListener() {
        // Called when the snapshot from takePicture is ready.
        override fun onPictureTaken(result: PictureResult) {
            convertToBitmap(result)
        }
    }

    private fun convertToBitmap(result: PictureResult) {
        // toBitmap decodes asynchronously and delivers the bitmap, possibly null, to this
        // callback.
        result.toBitmap {
            if (it == null) {
                // After the toast, the flow continues; a null bitmap yields a null crop for the
                // presenter.
                showToast("bitmap == null")
            }

            // Any exception while cropping is logged, and null is passed on instead.
            val resizedBitmap: Bitmap? = try {
                resizeBitmapByFrame(it)
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
                null
            }

            // The presenter gets the cropped bitmap or null, together with a context.
            presenter.onPictureTaken(resizedBitmap, requireContext())
        }
    }

    // Crops the captured picture to the area of the overlay frame
    private fun resizeBitmapByFrame(image: Bitmap?): Bitmap? {
        return with(binding) {
            // Returns null for a null image; otherwise it crops using the geometry of the overlay
            // frame and the camera view.
            image?.let { bitmap -> resizeBitmapByFrame(bitmap, viewOverlayFrame, camera) }
        }
    }

    //endregion Camera Listener

    private fun removePermissionFragment(): Int? {
        val fragment =
            parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) ?: return null
        // commit returns the transaction id. An IllegalStateException, which commit throws after
        // the host's state is saved, is logged, and Log.e's int is returned instead.
        return try {
            (parentFragmentManager.beginTransaction().remove(fragment).commit())
        } catch (e: IllegalStateException) {
            Log.e(TAG, e.toString())
        }
    }

    private fun setDesign() {
        with(binding) {
            // SRC_OUT with the accent colour is applied to the frame drawable.
            viewOverlayFrame.drawable.colorFilter = PorterDuffColorFilter(
                ColorUtils.parse(ThemeInstance.theme.accentColor),
                PorterDuff.Mode.SRC_OUT
            )
            btnCapture.drawable.setTint(
                ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor)
            )
            // The four views around the frame take the overlay background colour.
            setBackgroundColor(viewTop)
            setBackgroundColor(viewBottom)
            setBackgroundColor(viewStart)
            setBackgroundColor(viewEnd)

            with(photoPreview) {
                // The preview row follows the presenter's text direction, so the retake and
                // use-photo buttons swap sides in RTL.
                if (presenter.isRTL()) {
                    clPhotoPreview.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    clPhotoPreview.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }

                clPhotoPreview.background.setTint(
                    ColorUtils.parse(ThemeInstance.theme.mobileCameraBackgroundColor)
                )

            }

            with(cameraPermission) {
                tvPermissionDescription.setTextColor(
                    ColorUtils.parse(ThemeInstance.theme.secondaryTextColor)
                )

                // The settings button background is tinted through a compat blend filter with
                // SRC_IN.
                tvGoToSettings.background?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                        BlendModeCompat.SRC_IN
                    )

                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))

                root.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            }

            // The bar behind the capture button uses the camera background colour.
            viewBottomCapture.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraBackgroundColor))
        }
    }

    private fun setBackgroundColor(view: View?) {
        // Null views are skipped.
        view?.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
    }
}
