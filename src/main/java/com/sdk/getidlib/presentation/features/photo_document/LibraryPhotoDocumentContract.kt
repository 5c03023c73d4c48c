/*
 * Defines both sides of the gallery document screen. The presenter reports a denied permission,
 * opens settings, saves each picked image by its ImageType, and says whether a request is running
 * or the layout is right-to-left. The view shows the permission layout, the document's side
 * composition, the accept button state, and the front and back previews.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.features.photo_document.ImageType
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper

/**
 * Contract between the gallery document screen and its presenter.
 */
interface LibraryPhotoDocumentContract {

    interface View : PhotoDocumentShowErrorHelper.View {
        fun changeCameraPermissionLayoutVisibility(visibility: Boolean)
        fun openAppSettings()
        fun setDocState(docType: DocumentState)
        fun changeAcceptButtonState(acceptButtonEnabled: Boolean)
        fun showFrontPreview(path: String?, isSingleImage: Boolean)
        fun showBackPreview(path: String?)
        fun clearPreview(clearFront: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun permissionDenied()
        fun onClickGoToSettings()
        fun changeAcceptButtonState(acceptButtonEnabled: Boolean)
        fun saveImage(image: Bitmap, context: Context, imageType: ImageType)
        fun isRequestInProgress(): Boolean
        fun isRTL(): Boolean
    }

}
