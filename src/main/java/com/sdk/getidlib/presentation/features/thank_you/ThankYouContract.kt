/*
 * Defines the closing screen: its view shows a title and a details text, and its presenter
 * finishes the SDK.
 */
package com.sdk.getidlib.presentation.features.thank_you

import com.sdk.getidlib.presentation.global.BaseContract

interface ThankYouContract {

    interface View : BaseContract.View {
        fun showTitle(title: String)
        fun showDetailsText(detailsText: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun finishSdk()
    }

}
