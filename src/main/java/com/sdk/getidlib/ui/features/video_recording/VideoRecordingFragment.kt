/*
 * Records a video with the front camera and microphone while the person reads phrases.
 * onViewCreated checks CAMERA, then RECORD_AUDIO, and adds a PermissionRequestFragment for the
 * first one missing. Each grant repeats that check until both are held, and only then is the
 * camera configured. The presenter drives recording through startRecording and stopRecording, and
 * the record button asks the presenter based on isRecording. Every camera listener callback ends
 * in recordingEnded, which resets the timer and the button; only onVideoTaken hands the file on. A
 * main-thread Handler counts down the seconds shown during recording.
 */
package com.sdk.getidlib.ui.features.video_recording

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentVideoRecordingBinding
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import java.io.File

/**
 * Records the person saying the configured phrases with the front camera and the microphone. The
 * recording stops by itself when the configured duration is reached.
 */
class VideoRecordingFragment :
    BaseFragment<FragmentVideoRecordingBinding, VideoRecordingContract.Presenter>(),
    VideoRecordingContract.View, PermissionRequestFragment.Listener {

    override val presenter: VideoRecordingContract.Presenter by lazy { GetIDSDK.di!!.presentation.videoRecording() }

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentVideoRecordingBinding =
        FragmentVideoRecordingBinding::inflate

    /**
     * Current phrase position. tvPreviousPhrase and tvNextPhrase move it by one, and showPhrase
     * hides whichever label would move it outside the list.
     */
    private var phrases: List<String> = emptyList()
    private var phraseIndex = 0
    /**
     * True from takeVideo until the first listener callback. recordingEnded checks it, so repeated
     * end callbacks reset the UI only once.
     */
    private var isRecording = false
    private var secondsLeft = 0
    private val timerHandler = Handler(Looper.getMainLooper())

    /**
     * Shows the remaining time, then counts down and re-posts itself after a second. At zero it
     * shows 0:00 and stops. Example: maxDuration 3 shows 0:03, 0:02, 0:01, 0:00, about a second
     * apart.
     */
    private val timerTick = object : Runnable {
        override fun run() {
            showSecondsLeft()
            if (secondsLeft > 0) {
                secondsLeft--
                timerHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after BaseFragment's onViewCreated, so setup has already attached and started the
        // presenter before permissions are asked or the camera opens.
        requestNextPermissionOrStartCamera()
    }

    override fun onDestroyView() {
        // Stops the countdown and detaches the listener before BaseFragment clears the binding, so
        // no late callback reaches a destroyed view.
        timerHandler.removeCallbacks(timerTick)
        binding.camera.removeCameraListener(cameraListener)
        super.onDestroyView()
    }

    override fun setTranslation() {
        with(binding) {
            tvPhrasesHeader.text = Localization.translation(TranslationKey.VIDEO_RECORDING_PHRASESHEADER)
            tvPreviousPhrase.text = Localization.translation(TranslationKey.VIDEO_RECORDING_PREVIOUSPHRASE)
            tvNextPhrase.text = Localization.translation(TranslationKey.VIDEO_RECORDING_NEXTPHRASE)
            tvInstructions.text = Localization.translation(TranslationKey.VIDEO_PREPARATIONS_INSTRUCTIONS_MOBILE)
            btnRecord.text = Localization.translation(TranslationKey.VIDEO_PREPARATIONS_STARTRECORD)
        }
    }

    override fun showPhrases(phrases: List<String>) {
        this.phrases = phrases
        phraseIndex = 0
        // With no phrases, the header and the phrase are hidden. showPhrase still runs and hides
        // both labels, because 0 > 0 and 0 < -1 are both false.
        if (phrases.isEmpty()) {
            binding.tvPhrasesHeader.gone()
            binding.tvPhrase.gone()
        }
        showPhrase()
    }

    override fun startRecording(maxDuration: Int) {
        // A second start while a video is being taken is ignored.
        if (binding.camera.isTakingVideo) return
        // Seconds to milliseconds: 30 becomes 30000. The countdown below starts only for a
        // positive duration.
        binding.camera.videoMaxDuration = maxDuration * 1000
        // Every take is written to the same path in filesDir.
        binding.camera.takeVideo(File(requireContext().filesDir, VIDEO_NAME))
        isRecording = true
        binding.btnRecord.text = Localization.translation(TranslationKey.GLOBAL_SHARED_DONE)
        binding.tvInstructions.hide()
        if (maxDuration > 0) {
            secondsLeft = maxDuration
            binding.tvTimer.show()
            timerHandler.post(timerTick)
        }
    }

    override fun stopRecording() {
        if (binding.camera.isTakingVideo) binding.camera.stopVideo()
    }

    //region PERMISSION
    override fun permissionGranted(permissionName: String) {
        removePermissionFragment()
        requestNextPermissionOrStartCamera()
    }

    override fun permissionDenied(messageDenied: String?) {
        removePermissionFragment()
        presenter.permissionDenied()
    }

    /**
     * The camera and the microphone are asked for one after the other; the camera opens once both
     * are granted.
     */
    private fun requestNextPermissionOrStartCamera() {
        val missing = PERMISSIONS.firstOrNull {
            ActivityCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing != null) startPermissionFragment(missing) else initCamera()
    }

    private fun startPermissionFragment(permission: String) {
        // Only one permission fragment is shown at a time; a request made while one exists is
        // dropped.
        if (parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) != null) return
        val fragment = PermissionRequestFragment()
        fragment.setPermissionListener(this)
        fragment.arguments = Bundle().also {
            // The permission fragment receives the permission name and a limit of 4 attempts under
            // these keys.
            it.putString("PERMISSION NAME", permission)
            it.putInt("ATTEMPT_COUNT_MAX", 4)
        }
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_permission, fragment, PermissionRequestFragment.TAG)
            .commit()
    }

    private fun removePermissionFragment() {
        val fragment = parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) ?: return
        // commit throws IllegalStateException once the state is saved. That case is logged, and
        // the fragment stays in place.
        try {
            parentFragmentManager.beginTransaction().remove(fragment).commit()
        } catch (e: IllegalStateException) {
            Log.e(TAG, e.toString())
        }
    }
    //endregion PERMISSION

    private fun initCamera() {
        with(binding.camera) {
            // Binding the camera to the view lifecycle lets CameraView open and close along with
            // this screen's views.
            setLifecycleOwner(viewLifecycleOwner)
            // Removing before adding keeps the listener registered once, even when initCamera runs
            // again.
            removeCameraListener(cameraListener)
            addCameraListener(cameraListener)
            setFacing(Facing.FRONT)
            setMode(Mode.VIDEO)
            setAudio(Audio.ON)
        }
    }

    private val cameraListener = object : CameraListener() {
        override fun onVideoTaken(result: VideoResult) {
            recordingEnded()
            presenter.onVideoRecorded(result.file)
        }

        override fun onVideoRecordingEnd() {
            recordingEnded()
        }

        override fun onCameraError(exception: CameraException) {
            recordingEnded()
        }
    }

    private fun recordingEnded() {
        // Several callbacks can end one recording; only the first one after startRecording resets
        // the UI.
        if (!isRecording) return
        isRecording = false
        timerHandler.removeCallbacks(timerTick)
        binding.tvTimer.gone()
        binding.tvInstructions.show()
        binding.btnRecord.text = Localization.translation(TranslationKey.VIDEO_PREPARATIONS_STARTRECORD)
    }

    private fun setViews() {
        with(binding) {
            btnRecord.setOnClickListener {
                // The button asks the presenter rather than the camera, so the presenter decides
                // whether to call startRecording or stopRecording.
                if (isRecording) presenter.onStopClicked() else presenter.onRecordClicked()
            }
            tvPreviousPhrase.setOnClickListener {
                phraseIndex--
                showPhrase()
            }
            tvNextPhrase.setOnClickListener {
                phraseIndex++
                showPhrase()
            }
        }
    }

    private fun showPhrase() {
        with(binding) {
            // An index outside the list, such as 0 on an empty list, shows an empty text instead
            // of throwing.
            tvPhrase.text = phrases.getOrNull(phraseIndex).orEmpty()
            tvPreviousPhrase.visibility = if (phraseIndex > 0) View.VISIBLE else View.INVISIBLE
            tvNextPhrase.visibility = if (phraseIndex < phrases.size - 1) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun showSecondsLeft() {
        // Minutes and zero-padded seconds: 75 shows 1:15 and 5 shows 0:05.
        binding.tvTimer.text = String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60)
    }

    private fun setDesign() {
        with(binding) {
            root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            tvPhrasesHeader.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvPhrase.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvInstructions.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvPreviousPhrase.setTextColor(ColorUtils.parse(ThemeInstance.theme.accentColor))
            tvNextPhrase.setTextColor(ColorUtils.parse(ThemeInstance.theme.accentColor))
            btnRecord.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            btnRecord.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        }
    }

    companion object {
        val TAG: String = VideoRecordingFragment::class.java.simpleName
        const val VIDEO_NAME = "video-recording.mp4"
        /**
         * Checked in this order, so the camera is asked for before the microphone.
         */
        private val PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
