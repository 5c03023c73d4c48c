/*
 * Screen that switches between a sending state and an error state when the presenter tells it to.
 * setup wires the retry button and applies the theme colours. It then attaches itself to the
 * presenter and calls onStart, so the presenter can call showSending or showSendingError from then
 * on. The two show methods mirror each other: each shows its own views and hides the other's, so
 * progress and error never appear together. Retry only forwards to the presenter, which decides
 * what to show next.
 */
package com.sdk.getidlib.ui.features.loading

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentLoadingBinding
import com.sdk.getidlib.presentation.features.loading.LoadingContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

/**
 * Shows the progress while the application is sent, and the error with a retry button when
 * sending fails.
 */
class LoadingFragment : BaseFragment<FragmentLoadingBinding, LoadingContract.Presenter>(), LoadingContract.View {

    /**
     * Resolved on first use. The non-null assertion on GetIDSDK.di throws if the SDK's
     * dependencies are not set by then.
     */
    override val presenter: LoadingContract.Presenter by lazy { GetIDSDK.di!!.presentation.loading() }

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentLoadingBinding =
        FragmentLoadingBinding::inflate

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        binding.btnRetry.setOnClickListener { presenter.retry() }
        setDesign()
        // The view is attached before onStart, so any call the presenter makes from onStart
        // already reaches this screen.
        presenter.view = this
        presenter.onStart()
    }

    /**
     * Every text comes from the presenter.
     */
    override fun setTranslation() = Unit

    override fun showSending(text: String) {
        with(binding) {
            progress.show()
            tvSending.show()
            tvSending.text = text
            tvErrorTitle.gone()
            tvErrorDescription.gone()
            btnRetry.gone()
        }
    }

    override fun showSendingError(title: String, description: String, retryTitle: String) {
        with(binding) {
            progress.gone()
            tvSending.gone()
            tvErrorTitle.show()
            tvErrorTitle.text = title
            tvErrorDescription.show()
            tvErrorDescription.text = description
            btnRetry.show()
            btnRetry.text = retryTitle
        }
    }

    /**
     * Every colour is read from ThemeInstance.theme once, during setup. A theme change after that
     * is not applied to this screen.
     */
    private fun setDesign() {
        with(binding) {
            root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            progress.indeterminateTintList = ColorStateList.valueOf(ColorUtils.parse(ThemeInstance.theme.accentColor))
            tvSending.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvErrorTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvErrorDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            btnRetry.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            btnRetry.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        }
    }
}
