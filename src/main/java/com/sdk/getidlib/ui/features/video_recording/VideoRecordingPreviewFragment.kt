/*
 * Plays the recorded video and offers approve or retake. setup wires the buttons, then attaches
 * itself to the presenter and starts it; the presenter then calls showVideo with the file path.
 * While the presenter reports a request in progress, both buttons and the back press do nothing,
 * so an approval upload is neither sent twice nor interrupted by a retake. Playback is stopped
 * when the views are destroyed.
 */
package com.sdk.getidlib.ui.features.video_recording

import android.view.LayoutInflater
import android.view.ViewGroup
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentVideoRecordingPreviewBinding
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

/**
 * Plays the recorded video; approve uploads it and goes on, retake goes back to the recording.
 */
class VideoRecordingPreviewFragment :
    BaseFragment<FragmentVideoRecordingPreviewBinding, VideoRecordingPreviewContract.Presenter>(),
    VideoRecordingPreviewContract.View {

    /**
     * Resolved on first use. It throws if GetIDSDK.di has not been set.
     */
    override val presenter: VideoRecordingPreviewContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.videoRecordingPreview()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentVideoRecordingPreviewBinding =
        FragmentVideoRecordingPreviewBinding::inflate

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    override fun onDestroyView() {
        // Stopped before BaseFragment's onDestroyView stops the presenter and clears the binding.
        binding.videoView.stopPlayback()
        super.onDestroyView()
    }

    /**
     * Back is ignored while the video is being uploaded.
     */
    override fun onBackPressed() {
        if (!presenter.isRequestInProgress()) {
            super.onBackPressed()
        }
    }

    override fun setTranslation() {
        with(binding) {
            tvTitle.text = Localization.translation(TranslationKey.VIDEO_COMPLETION_TITLE)
            tvDescription.text = Localization.translation(TranslationKey.VIDEO_COMPLETION_DESCRIPTION)
            btnApprove.text = Localization.translation(TranslationKey.VIDEO_PREVIEW_APPROVE)
            btnRetake.text = Localization.translation(TranslationKey.VIDEO_PREVIEW_RETAKE)
        }
    }

    override fun showVideo(path: String) {
        with(binding.videoView) {
            // Playback starts once, from the beginning. Nothing loops it, so replaying depends on
            // the tap listener.
            setVideoPath(path)
            start()
        }
    }

    private fun setViews() {
        with(binding) {
            // A tap on the video plays it again.
            videoView.setOnClickListener { videoView.start() }
            btnApprove.setOnClickListener {
                // Checked on every tap, so taps made during the upload are dropped rather than
                // queued.
                if (!presenter.isRequestInProgress()) presenter.onApproveClicked()
            }
            btnRetake.setOnClickListener {
                if (!presenter.isRequestInProgress()) presenter.onRetakeClicked()
            }
        }
    }

    private fun setDesign() {
        with(binding) {
            root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            btnApprove.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            btnApprove.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            btnRetake.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.secondaryButtonBackgroundColor))
            btnRetake.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryButtonTextColor))
        }
    }
}
