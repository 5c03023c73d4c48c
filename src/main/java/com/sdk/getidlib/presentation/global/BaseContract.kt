package com.sdk.getidlib.presentation.global

import android.content.Context
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.ui.common.ActionBarMode

/**
 * Members shared by every screen contract.
 */
interface BaseContract {

    interface View {
        /**
         * BasePresenterImpl casts this to FragmentActivity to count the back stack.
         */
        val viewContext: Context

        fun showLoading()
        fun hideLoading()

        fun changeToolbarMode(mode: ActionBarMode)
        fun changeTitleToolbar(title: String)
        fun setLogo(logo: Logo?)

        /**
         * Screens without an agree button keep this empty body.
         */
        fun setAgreeButtonTitle(title: String) {}

        fun finish()
        fun showToast(message: String)
        fun showErrorScreen(message: String)
        fun showError(message: String)
    }

    interface Presenter<V : View> {
        /**
         * Must be set before [onStart].
         */
        var view: V

        /**
         * BasePresenterImpl records the flow screen here and sends the opened status.
         */
        fun onStart()
        /**
         * BasePresenterImpl cancels its running requests here.
         */
        fun onStop()

        /**
         * BasePresenterImpl goes to the loading screen when the next step is the last.
         */
        fun onClickAgree()
        fun onBackPressed()

        fun onClickTermsOfUse()
        fun onClickPrivacyPolicy()
    }

}
