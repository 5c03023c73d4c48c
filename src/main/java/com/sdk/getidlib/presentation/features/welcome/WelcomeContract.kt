/*
 * Declares the welcome screen's contract: a view that receives the list of welcome items, and a
 * presenter exposing next.
 */
package com.sdk.getidlib.presentation.features.welcome

import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.presentation.global.BaseContract

interface WelcomeContract {

    interface View : BaseContract.View {
        fun setItemsList(items: List<WelcomeItem>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun next()
    }

}
