/*
 * Runs the camera screen of a liveness check: it handles camera permission, shows a preparation
 * dialog, shows task and result overlays, and streams camera frames to the presenter. onStart
 * checks the CAMERA permission and either adds a PermissionRequestFragment or calls initCamera;
 * that fragment's callbacks then start the camera or report the denial to the presenter. setup
 * binds the presenter, starts it and applies theme colors. After the user accepts the info dialog,
 * a frame processor turns each frame that passes its throttle into a JPEG and hands it to
 * presenter.sendFrame. The presenter drives the overlays through the View methods, most of which
 * post their work to the UI thread.
 */
package com.sdk.getidlib.ui.features.liveness

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.isVisible
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentLivenessBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.liveness.LivenessContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements LivenessContract.View for the presenter and PermissionRequestFragment.Listener for
 * the permission request it adds. Only one of the overlay layouts (info, task, command, status) is
 * meant to be visible at a time, and each show method hides the others it may conflict with.
 */
class LivenessFragment :
    BaseFragment<FragmentLivenessBinding, LivenessContract.Presenter>(), LivenessContract.View,
    PermissionRequestFragment.Listener {
    /**
     * Resolved on first access from the SDK's dependency graph; the !! throws NullPointerException
     * if GetIDSDK.di has not been set by then.
     */
    override val presenter: LivenessContract.Presenter by lazy { GetIDSDK.di!!.presentation.livenessCheck() }
    /**
     * Handed to BaseFragment, which uses it to inflate the view binding this class reads as
     * binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentLivenessBinding =
        FragmentLivenessBinding::inflate

    /**
     * Runs on every start, so returning from the system settings screen with the permission now
     * granted brings the camera up without further user action.
     */
    override fun onStart() {
        super.onStart()
        checkPermissionBeforeStartCamera()
    }

    /**
     * presenter.view is assigned before presenter.onStart, so any View callback the presenter
     * makes while starting already reaches this fragment.
     */
    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    /**
     * true shows the "no camera access" layout with translated texts, theme colors and a settings
     * button wired to the presenter; false hides the layout and drops the click listener so a
     * hidden button holds no reference to the presenter.
     */
    override fun changeCameraPermissionLayoutVisibility(visibility: Boolean) {
        with(binding.cameraPermission) {
            if (visibility) {
                root.show()
                tvPermision.text =
                    Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
                tvPermissionDescription.text =
                    Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
                tvGoToSettings.text =
                    Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)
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

    /**
     * Opens the system details page for this app's own package, built as a "package" URI from the
     * activity's package name, where the user can grant camera access by hand.
     */
    override fun openAppSettings() {
        val intent: Intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Returns without showing anything while a status or command overlay is visible, so the info
     * dialog never covers a result or feedback the user still has to see. Frames are only sent
     * after the user taps accept.
     */
    override fun showLivenessInfoDialog() {
        with(binding) {
            if (livenessCheckStatus.root.isVisible || livenessCommand.root.isVisible) return
            livenessInfo.root.show()
            livenessInfo.ivInfoDialogAccept.setOnClickListener {
                livenessInfo.root.gone()
                presenter.onClickStatusInfoDialog()
                // Each accepted tap registers a processor, and from then on CameraView calls
                // process on its frame executors for every preview frame.
                camera.addFrameProcessor(object : FrameProcessor {
                    // Starts at 0, so the first frame whose time is at least 75 passes. Example:
                    // last processed 1000, a frame at 1050 has delay 50 and is skipped, and a
                    // frame at 1080 has delay 80 and is processed.
                    private val lastTimeProcessed = AtomicLong(0)
                    override fun process(frame: Frame) {
                        val newTime = frame.time
                        val lastTime = lastTimeProcessed.get()
                        val delay = newTime - lastTime

                        // Throttle: skip frames arriving less than 75 ms after the last processed one
                        if (delay < 75) {
                            return
                        }

                        // Updated only after the throttle check passes, so skipped frames never
                        // push the window forward. The frame executors run process at the same
                        // time: of frames passing the check together, only the one that updates
                        // it goes on.
                        if (!lastTimeProcessed.compareAndSet(lastTime, newTime)) return

                        // Wraps the raw frame bytes as an NV21 image with the frame's width and
                        // height, then encodes the full frame rectangle as a JPEG at quality 100
                        // so BitmapFactory can decode it into a Bitmap.
                        val yuvImage = YuvImage(frame.getData(), ImageFormat.NV21, frame.size.width, frame.size.height, null)
                        val outStream = ByteArrayOutputStream()
                        yuvImage.compressToJpeg(
                            Rect(0, 0, frame.size.width, frame.size.height),
                            100,
                            outStream
                        )
                        var compressedBmp =
                            BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size())
                        // BitmapUtil transforms the bitmap in this order: scale, a 270 degree
                        // rotation, then mirroring. Changing the order changes the image the
                        // presenter receives.
                        compressedBmp = with(BitmapUtil) { compressedBmp.scale() }
                        compressedBmp = with(BitmapUtil) { compressedBmp.rotate(270f) }
                        compressedBmp = with(BitmapUtil) { compressedBmp.mirrorImage() }
                        val outImageStream = ByteArrayOutputStream()
                        // Re-encoded as JPEG at quality 75. The bytes go to the presenter on the
                        // frame-processing thread, not the UI thread.
                        compressedBmp.compress(Bitmap.CompressFormat.JPEG, 75, outImageStream)
                        presenter.sendFrame(outImageStream.toByteArray())
                    }
                })
            }
        }
    }

    /**
     * Final success dialog, with a success-colored check icon; its button hands control back
     * through presenter.onClickStatusOkDialog.
     */
    override fun showLivenessCheckStatusOk() {
        showLivenessStatusDialog(
            image = R.drawable.ic_done_empty,
            imageColor = ColorUtils.parse(ThemeInstance.theme.successColor),
            title = Localization.translation(TranslationKey.GLOBAL_SHARED_WELLDONE),
            description = Localization.translation(TranslationKey.LIVENESS_SESSION_SUCCESS),
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_FINISH),
            onClick = {
                presenter.onClickStatusOkDialog()
            })
    }

    /**
     * The error dialog shows the caller's text unchanged as its description, and its button
     * reports back through onClickStatusErrorDialog.
     */
    override fun showLivenessCheckStatusError(text: String) {
        showLivenessStatusDialog(
            image = R.drawable.ic_cross,
            imageColor = ColorUtils.parse(ThemeInstance.theme.errorColor),
            title = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR),
            description = text,
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT),
            onClick = {
                presenter.onClickStatusErrorDialog()
            })
    }

    /**
     * Same dialog as the error case, with the warning icon and color and the warning callback.
     */
    override fun showLivenessWarning(text: String) {
        showLivenessStatusDialog(
            image = R.drawable.ic_warning,
            imageColor = ColorUtils.parse(ThemeInstance.theme.warningColor),
            title = Localization.translation(TranslationKey.GLOBAL_SESSION_WARNING),
            description = text,
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT),
            onClick = {
                presenter.onClickStatusWarningDialog()
            })
    }

    /**
     * Builds a three-line warning. Example: detected "smile" and task "turnLeft" give the
     * follow-instructions line, then the detected label with the smile action name, then the
     * expected label with the turn-left action name. The "\n " separators put a leading space on
     * the second and third lines.
     */
    override fun showLivenessWarningOtherAction(detected: String, task: String) {
        val fullDescription =
            Localization.translation(TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS) + "\n " +
                    Localization.translation(TranslationKey.LIVENESS_SESSION_DETECTEDTASK) + " " +
                    getTaskActionName(detected) + "\n " +
                    Localization.translation(TranslationKey.LIVENESS_SESSION_EXPECTEDTASK) + " " +
                    getTaskActionName(task)
        showLivenessWarning(fullDescription)
    }

    /**
     * Maps the task identifiers known here to localized action names. Any other string, including
     * an empty one, is returned as it came, so "blink" shows as "blink".
     */
    private fun getTaskActionName(task: String): String {
        return when (task) {
            "tiltLeft" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_TILTLEFTACTIONNAME)
            "closeEyes" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEEYESACTIONNAME)
            "tiltRight" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_TILTRIGHTACTIONNAME)
            "closeAnyEye" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEANYEYEACTIONNAME)
            "turnRight" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNRIGHTACTIONNAME)
            "smile" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_SMILEACTIONNAME)
            "turnLeft" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNLEFTACTIONNAME)
            "leanForward" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_LEANFORWARDACTIONNAME)
            "leanBack" -> Localization.translation(TranslationKey.LIVENESS_ACTIONS_LEANBACKACTIONNAME)
            else -> {
                task
            }
        }
    }

    /**
     * Shared by the success, error and warning dialogs. It hides the info dialog, fills and tints
     * the status overlay, and sets the accept listener, which hides the overlay before running
     * onClick. Each call replaces the listener, so only the latest onClick runs.
     */
    private fun showLivenessStatusDialog(
        image: Int, imageColor: Int, title: String, description: String,
        buttonTitle: String, onClick: () -> Unit
    ) {
        requireActivity().runOnUiThread {
            binding.livenessInfo.root.gone()
            with(binding.livenessCheckStatus) {
                root.show()
                ivStatus.setImageResource(image)
                // The tint is applied to the icon's background drawable, and only when that
                // background exists; the image resource itself is not tinted here.
                ivStatus.background?.colorFilter =
                    PorterDuffColorFilter(imageColor, PorterDuff.Mode.SRC_IN)
                //set text
                this.tvTitle.text = title
                tvDescription.text = description
                tvStatusDialogAccept.text = buttonTitle

                //design
                tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                tvStatusDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                livenessCheckStatusDialogConstraint.background?.colorFilter =
                    PorterDuffColorFilter(
                        ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor),
                        PorterDuff.Mode.SRC_IN
                    )
                ivStatusDialogAccept.setOnClickListener {
                    root.gone()
                    onClick()
                }
            }
        }
    }

    /**
     * Positive feedback after a completed task: it hides the info and task overlays, shows the
     * command overlay with a success icon and text, and gives a short vibration.
     */
    override fun showLivenessCommandGood() {
        requireActivity().runOnUiThread {
            with(binding) {
                livenessInfo.root.gone()
                livenessTask.root.gone()
                livenessCommand.root.show()
                val strings = arrayOf(
                    Localization.translation(TranslationKey.GLOBAL_SHARED_WELLDONE),
                    Localization.translation(TranslationKey.LIVENESS_SESSION_TASKCOMPLETE)
                )
                // random() picks one of the two messages on each call, so repeated successes may
                // show either.
                livenessCommand.tvCommand.text = strings.random()
                livenessCommand.tvCommand.setTextColor(
                    ColorUtils.parse(
                        ThemeInstance.theme.primaryTextColor
                    )
                )
                livenessCommand.ivCommand.background?.colorFilter = PorterDuffColorFilter(
                    ColorUtils.parse(ThemeInstance.theme.successColor),
                    PorterDuff.Mode.SRC_IN
                )
                livenessCommand.ivCommand.setImageResource(R.drawable.ic_done_empty)
                livenessCommand.livenessCommandDialogConstraint.background.setTint(
                    ColorUtils.parse(
                        ThemeInstance.theme.primaryBackgroundColor
                    )
                )
                val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Vibrate for 150 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            150L,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(150)
                }
            }
        }
    }

    /**
     * Fills only the info dialog's texts. The other overlays get their texts when they are shown.
     */
    override fun setTranslation() {
        with(binding.livenessInfo) {
            tvLivenessTitle.text = Localization.translation(TranslationKey.LIVENESS_INFO_TITLE)
            tvFaceInFrame.text = Localization.translation(TranslationKey.LIVENESS_INFO_FACEINFRAME)
            tvOnlyYouInFrame.text = Localization.translation(TranslationKey.LIVENESS_INFO_ALONE)
            tvFaceIsWellLit.text = Localization.translation(TranslationKey.LIVENESS_INFO_WELLLIT)
            tvInfoDialogAccept.text =
                Localization.translation(TranslationKey.LIVENESS_PREPARATIONS_NEXT_MOBILE)
        }
    }

    /**
     * Each task command method passes its own translated text and icon to updateLivenessCommand.
     * The icon is tinted there, so the drawables here need no fixed color.
     */
    override fun showLivenessCommandSmile() {
        updateLivenessCommand(
            Localization.translation(TranslationKey.LIVENESS_ACTIONS_SMILECOMMAND),
            R.drawable.ic_smile
        )
    }

    override fun showLivenessCommandCloseEyes() {
        updateLivenessCommand(
            Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEEYESCOMMAND),
            R.drawable.ic_close_eye
        )
    }

    override fun showLivenessCommandTurnRight() {
        updateLivenessCommand(
            Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNRIGHTCOMMAND),
            R.drawable.ic_turn_right
        )
    }

    override fun showLivenessCommandTurnLeft() {
        updateLivenessCommand(
            Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNLEFTCOMMAND),
            R.drawable.ic_turn_left
        )
    }

    override fun showLivenessCommandCloseAnyEyes() {
        updateLivenessCommand(
            Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEANYEYECOMMAND),
            R.drawable.ic_liveness_close_left_eye
        )
    }

    /**
     * Hides both the task and the command overlays through the hide helper, where other methods
     * use gone.
     */
    override fun hideLivenessCommandDialog() {
        requireActivity().runOnUiThread {
            with(binding) {
                livenessTask.root.hide()
                livenessCommand.root.hide()
            }
        }
    }

    /**
     * Clears only the status overlay, for example to remove a warning the presenter no longer
     * needs shown.
     */
    override fun hideLivenessWarning() {
        requireActivity().runOnUiThread {
            binding.livenessCheckStatus.root.gone()
        }
    }

    /**
     * The camera starts before the request fragment is removed, so the preview is set up while the
     * request UI is still on screen.
     */
    override fun permissionGranted(permissionName: String) {
        initCamera()
        removePermissionFragment()
    }

    /**
     * The denial goes to the presenter; whatever it decides to show next, the request fragment is
     * removed in both outcomes.
     */
    override fun permissionDenied(messageDenied: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * Chooses between asking for the permission and starting the camera, based on the current
     * CAMERA grant.
     */
    private fun checkPermissionBeforeStartCamera() {
        val needToShowCameraAccessPermissionPage = checkIsNeedToShowCameraPermission()
        if (needToShowCameraAccessPermissionPage) {
            startPermissionFragment(Manifest.permission.CAMERA)
        } else {
            initCamera()
        }
    }

    /**
     * Called once from setup and applies theme colors to every overlay up front. Some of these
     * values are overwritten later: changeCameraPermissionLayoutVisibility(true) sets the settings
     * button text to the full button text color, replacing the 90 percent transparent variant set
     * here.
     */
    private fun setDesign() {
        with(binding.cameraPermission) {
            root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            tvGoToSettings.setTextColor(
                ColorTransparentUtils.transparentColor90(
                    ColorUtils.getHex(
                        ThemeInstance.theme.primaryButtonTextColor
                    )
                )
            )
            tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvGoToSettings.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                    BlendModeCompat.SRC_IN
                )
        }

        with(binding.livenessTask) {
            ivTask.setColorFilter(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                PorterDuff.Mode.SRC_IN
            )

            livenessTaskDialogConstraint.background.setTint(
                ColorUtils.parse(
                    ThemeInstance.theme.cameraOverlayBackgroundColor
                )
            )
        }

        // One drawable instance is tinted once with the success color and shared by all three
        // checklist rows.
        val doneIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_done)
        doneIcon.addTint(ColorUtils.getHex(ThemeInstance.theme.successColor), true)
        // The RTL flag comes from the presenter and decides which side of each row gets the check
        // icon.
        val isRTL = presenter.isRTL()

        with(binding.livenessInfo) {
            setDoneIcon(tvFaceInFrame, isRTL, doneIcon)
            setDoneIcon(tvOnlyYouInFrame, isRTL, doneIcon)
            setDoneIcon(tvFaceIsWellLit, isRTL, doneIcon)
            val acceptIcon = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_btn_main_gradient_short
            )
            acceptIcon.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
            ivInfoDialogAccept.setImageDrawable(acceptIcon)
            tvInfoDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            livenessInfoDialogConstraint.background.setTint(
                ColorUtils.parse(
                    ThemeInstance.theme.primaryBackgroundColor
                )
            )
            tvLivenessTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvFaceInFrame.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvOnlyYouInFrame.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvFaceIsWellLit.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        }

        with(binding.livenessCommand) {
            livenessCommandDialogConstraint.background.setTint(
                ColorUtils.parse(
                    ThemeInstance.theme.primaryBackgroundColor
                )
            )
        }

        with(binding.livenessCheckStatus) {
            ivStatusDialogAccept.setColorFilter(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                PorterDuff.Mode.SRC_IN
            )
            livenessCheckStatusDialogConstraint.background.setTint(
                ColorUtils.parse(
                    ThemeInstance.theme.primaryBackgroundColor
                )
            )
        }
    }

    /**
     * For RTL the icon goes in the right (end) slot, otherwise in the left (start) slot. A null
     * view does nothing.
     */
    private fun setDoneIcon(view: AppCompatTextView?, rtl: Boolean, doneIcon: Drawable?) {
        if (rtl) view?.setCompoundDrawablesWithIntrinsicBounds(null, null, doneIcon, null)
        else view?.setCompoundDrawablesWithIntrinsicBounds(doneIcon, null, null, null)
    }

    /**
     * Shows a task instruction: the command and info overlays are hidden, and the task overlay
     * gets the icon and text, both tinted with the camera overlay text color. The icon is tinted
     * after setImageResource so the new drawable is the one that gets the color.
     */
    private fun updateLivenessCommand(commandText: String, taskImageId: Int) {
        requireActivity().runOnUiThread {
            with(binding) {
                livenessCommand.root.gone()
                livenessInfo.root.gone()
                livenessTask.root.show()
                livenessTask.ivTask.setImageResource(taskImageId)
                livenessTask.tvTask.text = commandText
                livenessTask.tvTask.setTextColor(
                    ColorUtils.parse(
                        ThemeInstance.theme.cameraOverlayTextColor
                    )
                )
                livenessTask.ivTask.drawable?.setTint(
                    ColorUtils.parse(
                        ThemeInstance.theme.cameraOverlayTextColor
                    )
                )
            }
        }
    }

    /**
     * Hides the permission layout first, so a denial shown earlier disappears once the camera
     * starts. It then configures CameraView and tells the presenter to start recognition.
     */
    private fun initCamera() {
        changeCameraPermissionLayoutVisibility(false)
        with(binding.camera) {
            // Binding to viewLifecycleOwner lets CameraView open and close the camera with the
            // fragment's view lifecycle.
            setLifecycleOwner(viewLifecycleOwner)
            // With several executors, process can run on different frames at the same time, which
            // is why the frame processor guards its timestamp with compareAndSet.
            setFrameProcessingExecutors(4)
            setFrameProcessingPoolSize(5)
            setAudio(Audio.OFF)
            setEngine(Engine.CAMERA2)
            setFacing(Facing.FRONT)
            // The device orientation is ignored, so frames keep a fixed orientation and the
            // rotation in the frame processor can be constant.
            setUseDeviceOrientation(false)
            mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            setMode(Mode.PICTURE)
            setPreview(Preview.GL_SURFACE)
            setHdr(Hdr.ON)
        }
        presenter.startRecognize()
    }

    /**
     * Returns true when CAMERA is not yet granted, meaning the request fragment must be shown.
     */
    private fun checkIsNeedToShowCameraPermission(): Boolean {
        val permissionCheckUserPhoto =
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        return permissionCheckUserPhoto != PackageManager.PERMISSION_GRANTED
    }

    /**
     * The permission name and a maximum of 4 attempts travel to PermissionRequestFragment in its
     * arguments. The fragment is added under its TAG so removePermissionFragment can find it.
     */
    private fun startPermissionFragment(permission: String) {
        // onStart runs again while a request may still be showing; only one request fragment may
        // exist.
        if (parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) != null) return
        val permissionFragment = PermissionRequestFragment()
        permissionFragment.setPermissionListener(this)
        val bundle = Bundle()
        bundle.putString("PERMISSION NAME", permission)
        bundle.putInt("ATTEMPT_COUNT_MAX", 4)
        permissionFragment.arguments = bundle
        parentFragmentManager.beginTransaction().add(
            R.id.fragment_permission,
            permissionFragment,
            PermissionRequestFragment.TAG
        ).commit()
    }

    /**
     * Finds the request fragment by tag and does nothing if it is absent. commit throws
     * IllegalStateException once the manager's state is saved, and that case is only logged, so
     * the fragment may stay until a later removal.
     */
    private fun removePermissionFragment() = parentFragmentManager.findFragmentByTag(
        PermissionRequestFragment.TAG
    )?.let {
        try {
            parentFragmentManager.beginTransaction().remove(it).commit()
        } catch (e: IllegalStateException) {
            Log.e(TAG, e.toString())
        }
    }

    companion object {
        /**
         * Used as the log tag in removePermissionFragment.
         */
        val TAG: String = LivenessFragment::class.java.simpleName
    }
}
