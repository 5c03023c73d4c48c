/*
 * Declares the view and presenter roles shared by the guideline screens. The presenter side adds
 * the agree action, a right-to-left query, and the current and default document compositions.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BaseContract

interface BaseGuidelineContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View> {
        fun clickAgree()

        fun isRTL(): Boolean

        val composition: DocumentState
        val defaultComposition: DocumentState
    }
}
