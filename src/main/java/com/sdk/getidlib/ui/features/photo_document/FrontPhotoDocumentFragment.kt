/*
 * Front-side variant of the document photo screen. It takes its own presenter and, on back, clears
 * the taken image before the shared back handling runs.
 */
package com.sdk.getidlib.ui.features.photo_document

import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.PhotoDocumentContract

class FrontPhotoDocumentFragment : PhotoDocumentFragment() {

    override val presenter: PhotoDocumentContract.Presenter by lazy { GetIDSDK.di!!.presentation.frontPhotoDocument() }

    override fun onBackPressed() {
        (presenter as FrontPhotoDocumentPresenter).clearImage()
        super.onBackPressed()
    }
}
