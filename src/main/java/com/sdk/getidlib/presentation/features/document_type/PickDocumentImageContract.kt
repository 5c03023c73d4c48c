/*
 * Lets the user take the document image from the gallery or the camera; the view adds no methods.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.presentation.global.BaseContract

interface PickDocumentImageContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View> {
        fun showDocumentImageLibrary()
        fun showDocumentImageCamera()
    }

}
