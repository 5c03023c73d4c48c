/*
 * Base guideline screen: subclasses supply the SVG file name, the rule texts, the title and the
 * agree action. This class puts them into a rules list, a WebView illustration, a title and one
 * themed button. Setup builds the views first, then attaches and starts the presenter, then
 * applies theme colours.
 */
package com.sdk.getidlib.ui.features.guideline

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.databinding.FragmentSelfieGuidelineBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

abstract class BaseGuidelineFragment: BaseFragment<FragmentSelfieGuidelineBinding, BaseGuidelineContract.Presenter>(), BaseGuidelineContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfieGuidelineBinding =
        FragmentSelfieGuidelineBinding::inflate

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        // setViews runs before the presenter's view is set and before onStart, so getRules,
        // getSvg, getTitle and isRTL must work on a presenter that has not started yet.
        setViews()
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    /**
     * All visible text is set by setViews from the subclasses' getters and Localization, so
     * nothing is translated here.
     */
    override fun setTranslation() = Unit

    abstract fun getSvg(): String
    abstract fun getRules(): List<String>
    abstract fun getTitle(): String
    abstract fun clickAgree()


    private fun setDesign() {

        binding.btnChooseDocument.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
        binding.btnChooseDocument.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        binding.tvGuidelineTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))

    }

    private fun setViews() {

        binding.rulesList.layoutManager = LinearLayoutManager(requireContext())
        // The rules are read once when the adapter is built, so later changes to what getRules
        // returns are not shown.
        binding.rulesList.adapter = GuidelineRulesAdapter(getRules(), requireActivity(), presenter.isRTL())
        val svgImage = BitmapUtil.loadSvg(getSvg(), binding.webView.context)
        // With a null base URL the SVG markup is rendered directly as data. A null loadSvg result
        // is turned into an empty string rather than passed on.
        binding.webView.loadDataWithBaseURL(null, svgImage ?: "", "image/svg+xml", "utf-8", null)
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.btnChooseDocument.setOnClickListener { clickAgree() }
        binding.btnChooseDocument.text = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
        binding.tvGuidelineTitle.text = getTitle()
    }
}
