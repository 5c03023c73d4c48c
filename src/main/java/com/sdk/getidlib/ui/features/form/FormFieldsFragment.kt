/*
 * Shows a form of fields in a list, passes each edit back to the presenter, and reflects the
 * presenter's decisions about consent and the accept button. setup builds the adapter first, then
 * hands the presenter this view and the form title, then starts it, because the presenter's
 * callbacks such as showFields write into that adapter. A file field calls getFile, which records
 * the row in currentPosition and opens a system picker. The picker result attaches the file to
 * that row and sends the whole list back through onUpdateData. The consent line gets two clickable
 * spans that call the presenter for the terms of use and the privacy policy.
 */
package com.sdk.getidlib.ui.features.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization.Companion.translation
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentFormFieldsBinding
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.presentation.features.form.FormFieldsContract
import com.sdk.getidlib.ui.activity.GetIdActivity
import com.sdk.getidlib.ui.common.recycler.RecyclerActionListener
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import com.sdk.getidlib.utils.FilePath
import com.sdk.getidlib.utils.argument
import java.io.IOException

class FormFieldsFragment : BaseFragment<FragmentFormFieldsBinding, FormFieldsContract.Presenter>(), FormFieldsContract.View, RecyclerActionListener {
    companion object {
        /**
         * Key under which create stores the title and from which the formTitle delegate reads it
         * back.
         */
        private const val ARG_FORM_TITLE = "arg_form_id"

        /**
         * The title goes into the fragment arguments rather than a field, so it is still there
         * when the framework recreates the fragment.
         */
        fun create(formTitle: String): FormFieldsFragment {
            return FormFieldsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FORM_TITLE, formTitle)
                }
            }
        }
    }

    /**
     * Resolved from the SDK container on first access, so GetIDSDK.di must already be set by then
     * or the double-bang throws.
     */
    override val presenter: FormFieldsContract.Presenter by lazy { GetIDSDK.di!!.presentation.formFields() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFormFieldsBinding
        = FragmentFormFieldsBinding::inflate

    /**
     * Falls back to an empty title when the argument is missing.
     */
    private val formTitle: String by argument(ARG_FORM_TITLE, "")

    /**
     * Assigned in setViews; any use before setup runs throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: FormFieldsAdapter

    /**
     * Row waiting for a picked file, or -1 when none is pending; getFile sets it and a successful
     * attach resets it.
     */
    private var currentPosition: Int = -1
    /**
     * Registered while the fragment is being constructed, since the result API requires
     * registration before the fragment is created. Results other than RESULT_OK are ignored and
     * leave currentPosition unchanged.
     */
    private val chooseFileResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val file = FilePath.from(requireContext(), result.data!!.data!!)
                // size in whole megabytes
                val fileSize = file.length() / 1000000

                // Integer division drops the remainder: 5,999,999 bytes gives 5 and is accepted,
                // while 6,000,000 gives 6 and is rejected.
                if (fileSize >= 6) {
                    // Redraws the row so it keeps showing its earlier state, then tells the user
                    // the file is too big.
                    recyclerAdapter.notifyItemChanged(currentPosition)
                    showToast(translation(TranslationKey.PROFILEDATA_FORM_FILETOOBIG))
                } else {
                    if (currentPosition != -1) {
                        recyclerAdapter.itemList[currentPosition].file = file
                        recyclerAdapter.notifyItemChanged(currentPosition)
                        currentPosition = -1
                        // The presenter receives the full item list, including the newly attached
                        // file.
                        onUpdateData()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * setViews must come before presenter.onStart so the adapter exists when the presenter starts
     * pushing fields and dropdown lists.
     */
    override fun setup() {
        binding.ivPoweredby.let {
            setLogoImageView(it)
        }
        setViews()
        // The view is attached before the title and start calls so their callbacks can reach this
        // fragment.
        presenter.view = this
        presenter.setFormTitle(formTitle)
        presenter.onStart()
        setDesign()
        if (presenter.isRTL()) {
            (activity as GetIdActivity).setRTLDirection(presenter.getLocale(), true)
        }
    }

    override fun setTranslation() {
        binding.formTitle.text = translation(TranslationKey.PROFILEDATA_FORM_SUBHEADER)
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnAccept.text = title
    }

    override fun showFields(fields: ArrayList<FormField>) {
        recyclerAdapter.setItemList(fields)
    }

    override fun preLoadSexListToDropDown(sexList: ArrayList<String>) {
        recyclerAdapter.sexList = sexList
    }

    override fun preLoadCountriesToDropDown(countryList: List<String>) { recyclerAdapter.countryList = countryList }

    /**
     * The click listener is attached only when consent is shown; the presenter then decides the
     * new state and calls back.
     */
    override fun changeConsentCheckMarkVisibility(isNeedToShowConsentOnForm: Boolean) {
        binding.run { ivConsent.setVisibility(isNeedToShowConsentOnForm, true).also {
            tvConsent.setVisibility(isNeedToShowConsentOnForm, true)
            if (isNeedToShowConsentOnForm) {
                setupClickableTextView()
                ivConsent.setOnClickListener {
                    presenter.changeConsentState()
                }
            }
            }
        }
    }

    /**
     * Picks the active or inactive checkbox drawable and tints it with the theme button colour;
     * the separate check mark view is visible only while checked.
     */
    override fun changeConsentStateIcon(isChecked: Boolean) {
        binding.run {
            val icon = if (isChecked) {
                R.drawable.ic_cb_main_active
            } else {
                R.drawable.ic_cb_main_inactive
            }
            val tintedDrawable = AppCompatResources.getDrawable(requireContext(), icon).apply {
                addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
            }
            ivConsent.setImageDrawable(tintedDrawable)
            ivConsentCheckMark.setVisibility(isChecked)
        }
    }

    /**
     * The accept button is clickable only while isChecked is true, and its background and text
     * colour follow the same flag.
     */
    override fun changeAcceptButtonState(isChecked: Boolean) {
        binding.run {
            changeAcceptBackground(isChecked)
            setBtnAcceptTextColor(isChecked)
            btnAccept.isEnabled = isChecked
        }
    }

    override fun onHideKeyboard() {
        hideKeyboard()
    }

    override fun onUpdateData() {
        presenter.formFieldsUpdated(recyclerAdapter.itemList)
    }

    /**
     * Remembers which row asked for a file so the picker result can be written back to it.
     */
    override fun getFile(position: Int) {
        currentPosition = position
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        val mimeTypes = arrayOf("image/*", "application/pdf")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*|application/pdf"
        // Lists images and PDFs as the accepted types for pickers that read this extra.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        chooseFileResultLauncher.launch(Intent.createChooser(intent, "Select Picture"))
    }

    /**
     * Applies theme colours; the consent text uses the 70 variant of the primary text colour,
     * while the title uses it unchanged.
     */
    private fun setDesign() {
        ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor).let { bgColor ->
            binding.formContainer.setBackgroundColor(bgColor)
        }

        ColorTransparentUtils.transparentColor70(ThemeInstance.theme.primaryTextColor).let { textColor ->
            binding.tvConsent.setTextColor(textColor)
        }

        ColorUtils.parse(ThemeInstance.theme.primaryTextColor).let { textColor ->
            binding.formTitle.setTextColor(textColor)
        }
    }

    /**
     * The list does not scroll on its own, and every row action reports back to this fragment as
     * the listener.
     */
    private fun setViews() {
        recyclerAdapter = FormFieldsAdapter(presenter.isRTL()).apply {
            actionListener = this@FormFieldsFragment
        }

        with(binding) {
            recyclerView.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context)
                adapter = recyclerAdapter
            }
            btnAccept.setOnClickListener {
                presenter.onClickAgree()
            }
        }
    }

    /**
     * Enabled and disabled states use different gradient drawables, both tinted with the theme
     * button colour.
     */
    private fun changeAcceptBackground(isChecked: Boolean) {
        val icon = if (isChecked) {
            R.drawable.ic_btn_main_gradient
        } else {
            R.drawable.ic_btn_main_gradient_alpha
        }
        val tintedDrawable = AppCompatResources.getDrawable(requireContext(), icon).apply {
            addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
        }
        binding.btnAccept.background = tintedDrawable
    }

    /**
     * The disabled state uses the 70 transparency variant of the button text colour.
     */
    private fun setBtnAcceptTextColor(isChecked: Boolean) {
        val buttonTextColor = if (isChecked) {
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
        } else {
            ColorTransparentUtils.transparentColor70(ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor))
        }
        context?.let {
            binding.btnAccept.setTextColor(buttonTextColor)
        }
    }

    /**
     * Link texts and spans are paired by index: the first text opens the terms of use, the second
     * the privacy policy.
     */
    private fun setupClickableTextView() {
        val termsOfUse = initClickableSpan { presenter.onClickTermsOfUse() }
        val privacyPolicy = initClickableSpan { presenter.onClickPrivacyPolicy() }
        val fullText = translation(TranslationKey.CONSENT__CONSENTSTATEMENT)
        val textLinks = arrayOf(
            translation(TranslationKey.CONSENT__TERMSOFUSE),
            translation(TranslationKey.CONSENT__PRIVACYPOLICY)
        )
        val clickableSpans = arrayOf<ClickableSpan>(termsOfUse, privacyPolicy)
        makeLinks(fullText, textLinks, clickableSpans)
    }

    /**
     * With no action given, the span does nothing when clicked.
     */
    private fun initClickableSpan(action: (() -> Unit)? = null) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action?.invoke()
        }
    }

    private fun makeLinks(fullText: String, textLinks: Array<String>, clickableSpans: Array<ClickableSpan>) {
        lookForAnEntry(fullText, textLinks, clickableSpans).also {
            setSpannableText(it)
        }
    }

    private fun lookForAnEntry(
        fullText: String,
        textLinks: Array<String>,
        clickableSpans: Array<ClickableSpan>
    ): SpannableString {
        return SpannableString(fullText).apply {
            // clickableSpans is read at the same index as textLinks, so it must have at least as
            // many entries.
            textLinks.forEachIndexed { index, it ->
                val span = clickableSpans[index]
                val lowercaseFullText = fullText.lowercase()
                val lowercaseText = it.lowercase()
                // A link text that does not appear in the statement gets no span. Lowercasing can
                // change a string's length for some locales, which would shift the span.
                val startIndexOfLink = lowercaseFullText.indexOf(lowercaseText)
                if (startIndexOfLink >= 0)
                    setSpan(span, startIndexOfLink, startIndexOfLink + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * LinkMovementMethod is what makes taps reach the ClickableSpans; without it the links only
     * show as styled text.
     */
    private fun setSpannableText(spannableString: SpannableString) = binding.tvConsent.apply {
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
