/*
 * A screen where the user picks a country from a dropdown and a document type from a radio group
 * built at runtime, then confirms. setup wires the listeners, attaches this view to the presenter
 * and starts it. The presenter then drives the screen through the overridden View methods:
 * translations, the dropdown, the document list and the accept-button state. Each radio button
 * shows a translated document name as its text and keeps the document title in its hint. The group
 * listener reads that hint back to report the choice. All colors come from ThemeInstance.theme,
 * and borders are rounded, stroked rectangles whose color marks the active or inactive state.
 */
package com.sdk.getidlib.ui.features.document_type

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.reginald.editspinner.EditSpinner
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setTextColor
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentChoosingDocumentTypeBinding
import com.sdk.getidlib.databinding.ViewDocumentFieldBinding
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract
import com.sdk.getidlib.ui.common.CountryArrayAdapter
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class ChoosingDocumentTypeFragment :
    BaseFragment<FragmentChoosingDocumentTypeBinding, ChoosingDocumentTypeContract.Presenter>(),
    ChoosingDocumentTypeContract.View {

    /**
     * Resolved lazily on first use, and fails with a NullPointerException if GetIDSDK.di is null
     * at that moment.
     */
    override val presenter: ChoosingDocumentTypeContract.Presenter by lazy { GetIDSDK.di!!.presentation.choosingDocumentType() }
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentChoosingDocumentTypeBinding =
        FragmentChoosingDocumentTypeBinding::inflate

    /**
     * setViews runs before onStart, so the listeners exist and the accept button starts disabled
     * before the presenter pushes any state. The view is assigned before onStart, so the
     * presenter's callbacks reach this fragment.
     */
    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnChooseDocument.text = title
    }

    override fun setTranslation() {
        binding.tvChooseDocumentDescription.text = Localization.translation(TranslationKey.DOCUMENT_CHOICE_DESCRIPTION)
        binding.eSField.hint = Localization.translation(TranslationKey.DOCUMENT_CHOICE_COUNTRYPLACEHOLDER)
    }

    /**
     * A blank country leaves only the hint and an inactive border; otherwise the country is set as
     * text with an active border.
     */
    override fun showDropDownView(currentCountry: String) {
        with(binding.eSField) {
            show()
            hint = currentCountry
            setTextColor(ColorUtils.getHex(ThemeInstance.theme.primaryTextColor))
            setFieldType(this)
            if (currentCountry.isBlank()) {
                setupBackgroundState()
            } else {
                setText(currentCountry)
                setupBackgroundState(true)
            }
            // Any later text change, such as picking an item, turns the border active; nothing
            // here turns it inactive again.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun afterTextChanged(p0: Editable?) = setupBackgroundState(true)
            })
        }
    }

    /**
     * The adapter draws rows with the theme's primary text and input background colors. A tapped
     * row passes the adapter item at that position to the presenter.
     */
    override fun setCountriesDropDown(countryList: List<String>) {
        val countryAdapter = CountryArrayAdapter(
            requireContext(),
            R.layout.simple_spinner_item_white,
            countryList,
            ColorUtils.parse(ThemeInstance.theme.primaryTextColor),
            ColorUtils.parse(ThemeInstance.theme.inputBackgroundColor)
        )
        with(binding) {
            eSField.setAdapter(countryAdapter)
            eSField.setOnItemClickListener { _, _, position, _ ->
                val selected = countryAdapter.getItem(position)
                presenter.selectedCountry(selected)
            }
            eSField.setItemConverter(countryAdapter)
        }
    }

    /**
     * The group is cleared and rebuilt, one button per document, in list order.
     */
    override fun showDocumentList(documentList: ArrayList<Document>, selectedDocument: Document) {
        binding.radioGroup.removeAllViews()
        var addingRadio: AppCompatRadioButton
        for (document in documentList) {
            addingRadio = initRadioButton().apply {
                setupRadio(this, document)
            }
            binding.radioGroup.addView(addingRadio)
            // Checking happens after addView, so the group's listener fires and sends the title
            // back through presenter.selectedDocument. The button's own listener also swaps its
            // indicator. If several documents share the selected title, the group keeps only the
            // last of them checked.
            addingRadio.isChecked = document.title == selectedDocument.title
        }
    }

    /**
     * The background, text color and enabled flag are changed together, so the button never looks
     * enabled while disabled, or the reverse.
     */
    override fun changeAcceptButtonState(isActive: Boolean) {
        changeAcceptBackground(isActive)
        setBtnAcceptTextColor(isActive)
        binding.btnChooseDocument.isEnabled = isActive
    }

    private fun setDesign() {
        binding.tvChooseDocumentDescription.setTextColor(
            ColorUtils.parse(ThemeInstance.theme.secondaryTextColor)
        )
    }

    private fun setViews() {
        with(binding) {
            // The checked button's hint holds the document title
            radioGroup.setOnCheckedChangeListener{ r, checkedId ->
                val title = r.findViewById<AppCompatRadioButton>(checkedId)!!.hint.toString()
                presenter.selectedDocument(title)
            }
            btnChooseDocument.setOnClickListener { presenter.onClickAgree() }
        }
        // The button stays disabled until the presenter enables it.
        changeAcceptButtonState(false)
    }

    /**
     * The enabled state uses the full gradient and the disabled state its alpha variant. Both are
     * tinted with the button background color, and isChecked is passed on to addTint.
     */
    private fun changeAcceptBackground(isChecked: Boolean) {
        val resId = if (isChecked) {
            R.drawable.ic_btn_main_gradient
        } else {
            R.drawable.ic_btn_main_gradient_alpha
        }
        val drawable: Drawable? = AppCompatResources.getDrawable(requireContext(), resId)
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
        binding.btnChooseDocument.background = drawable
    }

    /**
     * Disabled text is the button text color run through transparentColor80. The color is applied
     * only while the fragment has a context.
     */
    private fun setBtnAcceptTextColor(isChecked: Boolean) {
        val textColor: Int = if (isChecked) {
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
        } else {
            ColorTransparentUtils.transparentColor80(
                ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor)
            )
        }
        context?.let {
            binding.btnChooseDocument.setTextColor(textColor)
        }
    }

    /**
     * cornerRadii takes an x/y pair for each of the four corners, so eight equal values give
     * uniformly rounded corners. The stroke width is truncated to whole pixels.
     */
    private fun setupGradientDrawable(tintColor: Int): GradientDrawable {
        val radius = resources.getDimension(R.dimen.eight_dp)
        val stroke = resources.getDimension(R.dimen.one_and_half).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            setStroke(stroke, tintColor)
        }
    }

    /**
     * Inflated without a parent, so setupRadio must supply the RadioGroup layout params.
     */
    private fun initRadioButton(): AppCompatRadioButton =
        ViewDocumentFieldBinding.inflate(LayoutInflater.from(context)).radioButton

    /**
     * SRC_IN keeps the drawable's shape and replaces its color with the button background color
     * made transparent by transparentColor30.
     */
    private fun inActiveDrawable(context: Context): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_cb_main_circle_inactive)
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorTransparentUtils.transparentColor30(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor)),
            BlendModeCompat.SRC_IN
        )
        return drawable
    }

    /**
     * The indicator goes on the left in right-to-left layouts and on the right otherwise, so it
     * always sits at the end of the reading direction.
     */
    private fun setDrawableDirection(radioButton: AppCompatRadioButton, drawable: Drawable?) {
        if (presenter.isRTL()) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * Known names map to localized labels, for example "passport" gives the
     * DOCUMENT_TYPES_PASSPORT translation. An unknown name such as "national-card" is shown
     * unchanged, and a null name throws.
     */
    private fun getTranslatedDocument(name: String?) = when (name) {
        "voter-card" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_VOTERCARD)
        }
        "tax-card" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_TAXCARD)
        }
        "driving-licence" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_DRIVINGLICENCE)
        }
        "address-card" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_ADDRESSCARD)
        }
        "domestic-passport" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_DOMESTICPASSPORT)
        }
        "passport" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_PASSPORT)
        }
        "residence-permit" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_RESIDENCEPERMIT)
        }
        "id-card" -> {
            Localization.translation(TranslationKey.DOCUMENT_TYPES_IDCARD)
        }
        else -> name!!
    }

    /**
     * Full width, a fixed sixty_dp height and a sixteen_dp top margin that spaces the buttons
     * apart.
     */
    private fun initLayoutParams(radioButton: AppCompatRadioButton): RadioGroup.LayoutParams {
        val height = radioButton.resources.getDimension(R.dimen.sixty_dp).toInt()
        val topDP = radioButton.resources.getDimension(R.dimen.sixteen_dp).toInt()
        return RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            height,
        ).also { param -> param.topMargin = topDP }
    }

    private fun setupRadio(radioButton: AppCompatRadioButton, document: Document) {
        // A generated id lets the RadioGroup track the checked button and lets the group listener
        // find it by checkedId.
        radioButton.id = View.generateViewId()
        radioButton.layoutParams = initLayoutParams(radioButton)
        radioButton.text = getTranslatedDocument(document.name)
        // The title in the hint is the key sent to the presenter; the visible text is only the
        // translated label.
        radioButton.hint = document.title
        radioButton.textDirection = View.TEXT_DIRECTION_FIRST_STRONG
        radioButton.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
        // A new button is unchecked here, so it starts with the inactive border.
        radioButton.setupBackgroundState(radioButton.isChecked)
        setDrawableDirection(radioButton, inActiveDrawable(radioButton.context))

        // Each check change swaps the indicator between the tinted checked circle and the faded
        // inactive circle, and updates the border to match.
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val drawable = ContextCompat.getDrawable(
                    radioButton.context,
                    R.drawable.ic_circle_checked
                )
                drawable?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                        BlendModeCompat.SRC_IN
                    )
                setDrawableDirection(radioButton, drawable)
            } else {
                setDrawableDirection(radioButton, inActiveDrawable(radioButton.context))
            }
            radioButton.setupBackgroundState(isChecked)
        }
    }

    /**
     * With editing off, the country can only come from the list. A down arrow tinted with the
     * button background color is placed on the side that matches the layout direction.
     */
    private fun setFieldType(editSpinner: EditSpinner) {
        with(editSpinner) {
            setEditable(false)
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_white)
            drawable?.setTint(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            if (presenter.isRTL()) {
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
    }

    /**
     * This extension is shared by the country field and the radio buttons. The default false gives
     * the inactive border color, and true gives the active border color.
     */
    private fun View.setupBackgroundState(isActive: Boolean = false) {
        val tintColor = if (isActive) ColorUtils.parse(ThemeInstance.theme.inputActiveBorderColor)
        else ColorUtils.parse(ThemeInstance.theme.inputBorderColor)
        background = setupGradientDrawable(tintColor)
    }
}
