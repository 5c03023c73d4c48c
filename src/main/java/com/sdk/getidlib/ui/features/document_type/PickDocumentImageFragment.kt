/*
 * Shows a screen where the user chooses between picking a document image from the gallery and
 * taking a photo with the camera, styled from the current theme. Setup attaches this fragment to
 * its presenter, starts it, wires both buttons to presenter calls, then applies theme colours. The
 * two button backgrounds come from one gradient drawable resource, tinted with the secondary and
 * primary button colours. Texts are filled from Localization in setTranslation.
 */
package com.sdk.getidlib.ui.features.document_type

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setTextColor
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentPickDocumentImageBinding
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImageContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class PickDocumentImageFragment :
    BaseFragment<FragmentPickDocumentImageBinding, PickDocumentImageContract.Presenter>(),
    PickDocumentImageContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickDocumentImageBinding =
        FragmentPickDocumentImageBinding::inflate

    /**
     * Created lazily on first access, which happens in setup here. The non-null assertion on
     * GetIDSDK.di throws NullPointerException if the SDK's dependency container is not set at that
     * point.
     */
    override val presenter: PickDocumentImageContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.pickDocumentImage()
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        // The view is assigned before onStart so that anything the presenter does on start can
        // already call back into this fragment.
        presenter.view = this
        presenter.onStart()
        setViews()
        setDesign()
    }

    override fun setTranslation() {
        binding.tvPickDocumentImageDescription.text = Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_DESCRIPTION)
        binding.tvPickDocumentFromGallery.text = Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_GALLERYOPTION_MOBILE)
        binding.btnPickDocumentFromCamera.text = Localization.translation(TranslationKey.GLOBAL_SHARED_MAKEPHOTO)
    }

    private fun setDesign() {

        binding.tvPickDocumentImageDescription.setTextColor(ColorUtils.getHex(ThemeInstance.theme.secondaryTextColor))
        binding.pickDocumentImageContainer.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
        // SRC_IN keeps the icon's shape but replaces its colours with the primary button colour
        // passed through transparentColor80.
        binding.ivPassportStatus.setColorFilter(
            ColorTransparentUtils.transparentColor80(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor)),
            PorterDuff.Mode.SRC_IN
        )
        binding.tvPickDocumentFromGallery.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryButtonTextColor))
        binding.btnPickDocumentFromCamera.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))

        // These run last in setDesign, after the text colours, and replace each button's
        // background with a newly loaded, tinted drawable.
        changeAcceptBackground()
        changeSecondaryBackground()

    }

    private fun setViews() {
        // Both handlers only forward to the presenter, which decides what the gallery and camera
        // flows do.
        binding.tvPickDocumentFromGallery.setOnClickListener {
            presenter.showDocumentImageLibrary()
        }
        binding.btnPickDocumentFromCamera.setOnClickListener {
            presenter.showDocumentImageCamera()
        }
    }

    private fun changeSecondaryBackground() {

        // Loaded again on each call rather than shared with the camera button's code path, then
        // tinted with the secondary button colour for the gallery option.
        val drawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        drawable.addTint(
            ColorUtils.getHex(ThemeInstance.theme.secondaryButtonBackgroundColor),
            true
        )
        binding.tvPickDocumentFromGallery.background = drawable

    }

    private fun changeAcceptBackground() {

        val drawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        drawable.addTint(
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            true
        )
        binding.btnPickDocumentFromCamera.background = drawable
    }

}
