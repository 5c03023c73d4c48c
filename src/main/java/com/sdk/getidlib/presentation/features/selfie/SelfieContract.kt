/*
 * Defines both sides of the selfie screen. The view toggles the permission layout and the preview,
 * captures pictures or video, and shows the result. The presenter handles the taken picture, the
 * capture, retake and use-photo clicks, and a denied permission.
 */
package com.sdk.getidlib.presentation.features.selfie

import android.content.Context
import android.graphics.Bitmap
import com.sdk.getidlib.presentation.global.BaseContract

interface SelfieContract {

    interface View : BaseContract.View {
        fun changeCameraPermissionLayoutVisibility(visibility: Boolean)
        fun changePreviewVisibility(visibility: Boolean)
        fun openAppSettings()
        fun takePicture()
        fun takeVideo()
        fun stopVideo()
        fun blink()
        fun showPreviewPicture(image: Bitmap)
        fun captureButtonAvailable()
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * The bitmap is nullable, so the presenter must cope with a capture that produced no
         * image.
         */
        fun onPictureTaken(image: Bitmap?, context: Context)
        fun permissionDenied()
        fun onClickToGoSettings()
        fun onCaptureClicked()
        fun onRetakeClicked()
        fun onUsePhotoClicked()
        fun isRequestInProgress(): Boolean
        fun isRTL(): Boolean
    }

}
