/*
 * Renders the data-processing consent screen as a passive view driven by a presenter from the
 * SDK's DI container. setup wires the click listeners, attaches the fragment to the presenter and
 * calls onStart; the presenter drives the screen through the View overrides. Taps on the checkbox,
 * its check mark and the agree button go to the presenter. ThemeInstance colors style the screen,
 * and the consent statement gets clickable terms-of-use and privacy-policy links.
 */
package com.sdk.getidlib.ui.features.consent

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentDataProcessingConsentBinding
import com.sdk.getidlib.presentation.features.consent.ConsentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import java.util.Locale

class ConsentFragment : BaseFragment<FragmentDataProcessingConsentBinding, ConsentContract.Presenter>(), ConsentContract.View {
    /**
     * di is force-unwrapped, so the SDK must be set up before first access, which lazy defers
     * until presenter.view is assigned in setup.
     */
    override val presenter: ConsentContract.Presenter by lazy { GetIDSDK.di!!.presentation.consent() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDataProcessingConsentBinding =
        FragmentDataProcessingConsentBinding::inflate

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()

        // The view is assigned before onStart so that any callbacks the presenter makes during
        // onStart reach this fragment.
        presenter.view = this
        presenter.onStart()

        // The direction comes from the presenter rather than the device locale, so the layout
        // mirrors for right-to-left languages.
        if (presenter.isRTL()) {
            binding.consentBackground.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else binding.consentBackground.layoutDirection = View.LAYOUT_DIRECTION_LTR

        setDesign()
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnAgree.text = title
    }

    override fun setTranslation() {
        binding.tvScreen.text = Localization.translation(TranslationKey.CONSENT__TITLE)
        binding.tvShortDescription.text = Localization.translation(TranslationKey.CONSENT__DETAILS)
        binding.tvConsent.text = Localization.translation(TranslationKey.CONSENT__CONSENTSTATEMENT)
        // This replaces the plain consent text set just above with a spanned version that carries
        // the two links.
        setupClickableTextView()
    }

    override fun changeConsentStateIcon(isChecked: Boolean) {
        // Both icons are tinted with the primary button color, and addTint also receives
        // isChecked. The separate check mark view is visible only while checked.
        val iconId = if (isChecked) R.drawable.ic_cb_main_active else R.drawable.ic_cb_main_inactive
        val drawable = AppCompatResources.getDrawable(requireContext(), iconId)
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
        binding.ivConsent.setImageDrawable(drawable)
        binding.ivConsentCheckMark.setVisibility(isChecked)
    }

    override fun changeAcceptButtonState(isChecked: Boolean) {
        changeAcceptBackground(isChecked)
        setBtnAcceptTextColor(isChecked)

        // A disabled button ignores taps, so onClickAgree cannot fire until consent is checked.
        binding.btnAgree.isEnabled = isChecked
    }

    private fun setDesign() {
        binding.consentBackground.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
        binding.tvScreen.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
        binding.tvShortDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        binding.tvConsent.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
    }

    private fun setViews() {
        binding.btnAgree.setOnClickListener { presenter.onClickAgree() }
        binding.ivConsent.setOnClickListener { presenter.changeConsentState() }
        binding.ivConsentCheckMark.setOnClickListener { presenter.changeConsentState() }
    }

    private fun changeAcceptBackground(isChecked: Boolean) {
        val iconId = if (isChecked) R.drawable.ic_btn_main_gradient else R.drawable.ic_btn_main_gradient_alpha
        val drawable = AppCompatResources.getDrawable(requireContext(), iconId)
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
        binding.btnAgree.background = drawable
    }

    private fun setBtnAcceptTextColor(isChecked: Boolean) {
        // When checked, the theme's button text color is used as is. When unchecked, its hex is
        // passed to transparentColor60 to get a transparency-adjusted variant.
        val parsedColor = if (isChecked)
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
            else ColorTransparentUtils.transparentColor60(ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor))
        // The color is applied only while the fragment has a context.
        context?.let { binding.btnAgree.setTextColor(parsedColor) }
    }

    private fun setupClickableTextView() {
        val termsOfUseClick = initClickableSpan { presenter.onClickTermsOfUse() }
        val privacyPolicyClick = initClickableSpan { presenter.onClickPrivacyPolicy() }

        // Labels and spans are parallel arrays: index 0 pairs terms of use with onClickTermsOfUse,
        // and index 1 pairs privacy policy with onClickPrivacyPolicy.
        makeLinks(Localization.translation(TranslationKey.CONSENT__CONSENTSTATEMENT),
            arrayOf(
                Localization.translation(TranslationKey.CONSENT__TERMSOFUSE),
                Localization.translation(TranslationKey.CONSENT__PRIVACYPOLICY)
            ),
            arrayOf<ClickableSpan>(termsOfUseClick, privacyPolicyClick)
        )
    }

    /**
     * With no action, the span is still clickable but does nothing.
     */
    private fun initClickableSpan(action: (() -> Unit)? = null) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action?.invoke()
        }
    }

    private fun makeLinks(text: String, textLinks: Array<String>, clickableSpans: Array<ClickableSpan>) {
        val spannableString = lookForAnEntry(text, textLinks, clickableSpans)
        setSpannableText(spannableString)
    }

    // Attaches each span to the first case-insensitive occurrence of its link text
    private fun lookForAnEntry(text: String, textLinks: Array<String>, clickableSpans: Array<ClickableSpan>): SpannableString {
        val ss = SpannableString(text)
        for (i in textLinks.indices) {
            // clickableSpans must be at least as long as textLinks, or this indexing throws.
            val clickableSpan = clickableSpans[i]
            val textLink = textLinks[i]

            val indexOfLink = text.lowercase(Locale.ROOT).indexOf(textLink.lowercase(Locale.ROOT))

            // A label missing from the statement gives -1 and is skipped, leaving that text
            // unlinked.
            if (indexOfLink >= 0) {
                ss.setSpan(clickableSpan, indexOfLink, indexOfLink + textLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ss
    }

    private fun setSpannableText(spannableString: SpannableString): AppCompatTextView {
        // LinkMovementMethod is needed for ClickableSpan.onClick to fire on taps, and
        // BufferType.SPANNABLE keeps the spans on the displayed text.
        binding.tvConsent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvConsent.setText(spannableString, TextView.BufferType.SPANNABLE)
        return binding.tvConsent
    }
}
