/*
 * Shows the final thank-you screen. setup sets the logo and the done-button listener, attaches the
 * fragment as the presenter's view and starts the presenter, then applies theme colors. The
 * override methods let the presenter set the title, details text and button title, while
 * setTranslation fills title and description from localization keys. The done button hands control
 * back to the presenter to finish the SDK.
 */
package com.sdk.getidlib.ui.features.thank_you

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentThankYouBinding
import com.sdk.getidlib.presentation.features.thank_you.ThankYouContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class ThankYouFragment : BaseFragment<FragmentThankYouBinding, ThankYouContract.Presenter>(), ThankYouContract.View {

    override val presenter: ThankYouContract.Presenter by lazy { GetIDSDK.di!!.presentation.thankYou() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentThankYouBinding =
        FragmentThankYouBinding::inflate

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        // Assigned before onStart so that any view calls the presenter makes while starting reach
        // this fragment.
        presenter.view = this
        presenter.onStart()
        // Runs after onStart and changes only colors and the button background, so texts set
        // during start stay as they are.
        setDesign()
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnDone.text = title
    }

    override fun showTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun showDetailsText(detailsText: String) {
        binding.tvShortDescription.text = detailsText
    }

    override fun setTranslation() {
        binding.tvTitle.text = Localization.translation(TranslationKey.THANKS__HEADER)
        binding.tvShortDescription.text = Localization.translation(TranslationKey.THANKS__DESCRIPTION)
    }

    private fun setDesign() {
        binding.tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
        binding.tvShortDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        binding.btnDone.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        changeAcceptBackground()
    }

    private fun setViews() {
        binding.btnDone.setOnClickListener {
            presenter.finishSdk()
        }
    }

    private fun changeAcceptBackground() {
        // Loads the gradient drawable and tints it with the theme's primary button background
        // color before setting it, so the button follows the theme.
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
        binding.btnDone.background = drawable
    }
}
