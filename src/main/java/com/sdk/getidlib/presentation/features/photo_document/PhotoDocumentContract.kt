/*
 * Declares the view and presenter contract for camera document capture: the presenter takes
 * pictures, permission and button events, and drives the view's preview, permission layout and
 * continue mode.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper

interface PhotoDocumentContract {

    interface View: PhotoDocumentShowErrorHelper.View {
        fun changeCameraPermissionLayoutVisibility(visibility: Boolean)
        fun changePreviewVisibility(visibility: Boolean)
        fun openAppSettings()
        fun takePicture()
        fun setContinueMode(bContinue: Boolean)
        fun blink()

        /**
         * The two overloads show the preview either from an in-memory bitmap or from a stored file
         * path, and the path may be null.
         */
        fun showPreviewPicture(image: Bitmap)

        fun showPreviewPicture(imagePath: String?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onPictureTaken(image : Bitmap?, context: Context)

        fun permissionDenied()
        fun onClickToGoSettings()

        fun onCaptureClicked()
        fun onRetakeClicked()
        fun onUsePhotoClicked()
        fun onContinueClicked()
        /**
         * Unlike the view's setContinueMode, this one also takes the response data with the flag.
         */
        fun setContinueMode(bContinue: Boolean, data: DocumentData)
        fun isRequestInProgress(): Boolean
        fun isRTL(): Boolean
        fun isSwitchShapeAllowed(): Boolean
    }
}
