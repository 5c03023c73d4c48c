/*
 * Binds a list of FormField items into recycler rows and writes edits back into itemList. BOOLEAN
 * rows become a tappable checkbox; every other value type shares one EditSpinner inside a
 * TextInputLayout, which is set up again on each bind as editable text, a dropdown list, a date
 * picker or a file picker, with an optional tooltip. Each change is stored at the holder's adapter
 * position and reported through actionListener.onUpdateData(); file picking and keyboard hiding
 * are passed to actionListener as well. Validators are built lazily from translated messages and
 * attached only to required fields. isRTL flips layout and text direction, the side that holds the
 * end icon, and the side the tooltip tap test checks.
 */
package com.sdk.getidlib.ui.features.form

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.reginald.editspinner.EditSpinner
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.databinding.RecyclerFormFieldItemBinding
import com.sdk.getidlib.helpers.InputValidator
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.helpers.getEmpty
import com.sdk.getidlib.helpers.multiValidateWithErrorTextView
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.ui.common.CountryArrayAdapter
import com.sdk.getidlib.ui.common.CustomArrayAdapter
import com.sdk.getidlib.ui.common.recycler.BaseAdapter
import com.sdk.getidlib.ui.common.recycler.CommonVH
import com.sdk.getidlib.ui.common.recycler.RecyclerActionListener
import com.sdk.getidlib.utils.ColorUtils
import com.sdk.getidlib.utils.FormatUtils
import com.sdk.getidlib.utils.getLocaleStringResource
import com.sdk.getidlib.utils.getScreenLocation
import com.sdk.getidlib.utils.toCamelCase
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * isRTL is fixed for the adapter's lifetime, so a change of direction needs a new adapter.
 */
class FormFieldsAdapter(val isRTL: Boolean) :
    BaseAdapter<FormField, RecyclerFormFieldItemBinding>(RecyclerFormFieldItemBinding::inflate) {

    /**
     * Validations
     */
    private val emailFieldValidators by lazy { ValidationHelper.getEmailFieldValidators(errorFromKey("profileData_form_invalidEmail")) }
    /**
     * The message joins the translated allowed-characters text with a fixed list of the characters
     * that are allowed; the number validators below are built the same way.
     */
    private val nameFieldValidators by lazy { ValidationHelper.getNameFieldValidators("${errorFromKey("profileData_form_allowedCharacters")} letters, spaces and hyphens") }
    private val numberFieldValidators by lazy { ValidationHelper.getNumberFieldValidators("${errorFromKey("profileData_form_allowedCharacters")} digits, letters and '-'") }
    private val phoneNumberFieldValidators by lazy { ValidationHelper.getPhoneNumberFieldValidators(errorFromKey("profileData_form_invalidPhone")) }
    /**
     * Used for CUSTOM fields and for every category that setValidation does not list.
     */
    private val emptyFieldValidators by lazy { ValidationHelper.notEmptyValidator(errorFromKey("profileData_form_emptyRequiredField")) }

    /**
     * Read only by setSpinner for SEX rows; binding such a row before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sexList: ArrayList<String>
    /**
     * Read only by setSpinner for COUNTRY rows, under the same lateinit rule as sexList.
     */
    lateinit var countryList: List<String>
    /**
     * Called from both branches of onBindViewHolder and from every edit, so it must be assigned
     * before the first bind.
     */
    lateinit var actionListener: RecyclerActionListener

    /**
     * Returns without binding anything if the holder is not a CommonVH that holds a
     * RecyclerFormFieldItemBinding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, currentItem: FormField) {
        val itemBinding = (holder as? CommonVH)?.binding as? RecyclerFormFieldItemBinding ?: return
        val currentItemsView = holder.itemView
        when (currentItem.valueType) {
            FormValueType.BOOLEAN -> {
                currentItemsView.layoutDirection =
                    if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                // Stores the item's value in its own slot and notifies the listener, so every bind
                // of a boolean row calls onUpdateData once.
                itemList[holder.bindingAdapterPosition].value = currentItem.value
                actionListener.onUpdateData()

                itemBinding.booleanContainer.show()
                itemBinding.textInputLayout.hide()
                itemBinding.tvBooleanField.text = currentItem.title
                itemBinding.booleanContainer.layoutDirection = currentItemsView.layoutDirection
                itemBinding.tvBooleanField.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                // String.toBoolean() is true only for "true" in any letter case; an empty or other
                // value starts the box unchecked.
                var checked = currentItem.value.toBoolean()
                val checkbox = itemBinding.ivBooleanField
                val checkboxMark = itemBinding.ivBooleanFieldMark

                changeConsentStateIcon(checkbox, checked, checkboxMark)
                // The click flips the local checked captured by this closure and stores it as
                // "true" or "false". A later rebind reads the state from currentItem.value again.
                itemBinding.booleanContainer.setOnClickListener {
                    checked = !checked
                    changeConsentStateIcon(checkbox, checked, checkboxMark)
                    itemList[holder.bindingAdapterPosition].value = checked.toString()
                    actionListener.onUpdateData()
                }
            }

            FormValueType.SEX,
            FormValueType.COUNTRY,
            FormValueType.TEXT,
            FormValueType.DATE,
            FormValueType.FILE -> {
                // A recycled row may come from another kind of field: its boolean controls, touch
                // listener and text watcher are dropped before this field's are set.
                itemBinding.booleanContainer.gone()
                itemBinding.textInputLayout.show()
                itemBinding.eSField.setOnTouchListener(null)
                (itemBinding.eSField.tag as? TextWatcher)?.let { itemBinding.eSField.removeTextChangedListener(it) }
                // The text is set on every non-boolean bind, but initFile is the only place that
                // makes it visible.
                itemBinding.fileDescription.text =
                    Localization.translation(TranslationKey.PROFILEDATA_FORM_ALLOWEDFILEFORMATS) + " jpg, png, pdf"
                itemBinding.fileDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                with(itemBinding.textInputLayout) {
                    // An optional field's hint gets "(optional)" right after the title with no
                    // space between them, e.g. "Email(optional)".
                    hint = if (currentItem.isRequired)
                        getTranslatedTitle(currentItem, currentItem.category)
                    else
                        "${getTranslatedTitle(currentItem, currentItem.category)}(optional)"
                    // The hint animates only if the value was blank at bind time.
                    isHintAnimationEnabled = currentItem.value.isBlank()
                    layoutDirection =
                        if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                    hintTextColor =
                        ColorStateList.valueOf(ColorUtils.parse(ThemeInstance.theme.inputPlaceholderColor))
                    defaultHintTextColor =
                        ColorStateList.valueOf(ColorUtils.parse(ThemeInstance.theme.inputPlaceholderColor))
                    // ColorStateList uses the first state set that matches. An unfocused box
                    // matches -state_focused and gets inputBorderColor; a focused box gets
                    // inputActiveBorderColor.
                    setBoxStrokeColorStateList(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_focused),
                                intArrayOf(android.R.attr.state_focused)
                            ),
                            intArrayOf(
                                ColorUtils.parse(ThemeInstance.theme.inputBorderColor),
                                ColorUtils.parse(ThemeInstance.theme.inputActiveBorderColor)
                            )
                        )
                    )
                }
                // Shows the chosen file's preview; setFileImage does nothing when file is null.
                if (currentItem.valueType == FormValueType.FILE) {
                    setFileImage(itemBinding, currentItem.file)
                }
                with(itemBinding.eSField) {
                    setTextColor(ColorUtils.parse(ThemeInstance.theme.inputTextColor))
                    // textCursorDrawable exists only from API 29 (Q), so older devices keep the
                    // default cursor colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        textCursorDrawable?.colorFilter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ColorTransparentUtils.transparentColor60(
                                    ColorUtils.getHex(
                                        ThemeInstance.theme.inputTextColor
                                    )
                                ), BlendModeCompat.SRC_IN
                            )
                    }
                }

                // isActive is true when a value exists. The setText further down fires the
                // watcher, and the watcher calls configureField again with isActive true.
                if (currentItem.file == null)
                    configureField(
                        itemBinding.eSField,
                        currentItem,
                        currentItem.value.isNullOrBlank().not()
                    )
                // initText, initDate and initFile each return early unless the value type matches,
                // so at most one of them installs a touch listener. A TEXT row without a tooltip
                // keeps the null listener set above.
                setSpinner(itemBinding.eSField, currentItem.valueType)
                initText(itemBinding.eSField, currentItem)
                initDate(
                    itemBinding.eSField,
                    currentItem.value,
                    currentItem.valueType,
                    currentItem.category,
                    holder.bindingAdapterPosition
                )
                // Gets the bind-time position, which the file touch listener keeps for getFile.
                initFile(
                    itemBinding.eSField,
                    itemBinding,
                    currentItem.valueType,
                    holder.bindingAdapterPosition
                )

                // One watcher per row view: it is kept in the field's tag, so the next bind of
                // this view removes it.
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        configureField(itemBinding.eSField, currentItem, true)
                        // Reads bindingAdapterPosition when the edit happens, not when the row was
                        // bound, so the value goes to the row's position at that moment.
                        updateItem(itemBinding.eSField, holder.bindingAdapterPosition)
                    }
                }.also { watcher ->
                    itemBinding.eSField.addTextChangedListener(watcher)
                    itemBinding.eSField.tag = watcher
                }

                // Non-TEXT fields are chosen by picker or list rather than typed, so gaining focus
                // asks the listener to hide the keyboard.
                itemBinding.eSField.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus && currentItem.valueType != FormValueType.TEXT) actionListener.onHideKeyboard()
                    }

                // Nationality is stored as a raw value but shown translated; a code in any case is
                // translated, a value that is no code stays. setText fires the watcher, so
                // updateItem then writes the shown text back into itemList.
                if (currentItem.category == CategoryType.NATIONALITY)
                    itemBinding.eSField.setText(Localization.translatedCountry(currentItem.value.lowercase()) ?: currentItem.value)
                else
                    itemBinding.eSField.setText(currentItem.value)

                // Only required fields get validators: setValidation picks them by category and
                // passes them in with the TextInputLayout.
                if (currentItem.isRequired)
                    itemBinding.eSField.multiValidateWithErrorTextView(
                        setValidation(currentItem),
                        itemBinding.textInputLayout
                    )
                // A FILE field cannot take focus, so a tap reaches the touch listener set by
                // initFile rather than starting text entry.
                if (currentItem.valueType == FormValueType.FILE)
                    itemBinding.eSField.isFocusable = false
            }
        }
    }

    /**
     * Get error message from key
     * @param errorKey - translation key for error message
     * @return error message
     */
    private fun errorFromKey(errorKey: String?): String {
        // A null key gives the string "GLOBAL_SHARED_ERROR". A key with no translation is returned
        // unchanged: errorFromKey("x") gives "x" when translations has no "x".
        return errorKey?.let { Localization.translations[errorKey] ?: errorKey }
            ?: TranslationKey.GLOBAL_SHARED_ERROR.name
    }


    /**
     * Get input validators according to category and mask
     * @param item - field
     * @return array of InputValidator with error message in provided language
     */
    private fun setValidation(item: FormField): Array<InputValidator> {
        // The mask is used only for first and last names. A null mask passes null to
        // getMaskValidators, and errorFromKey turns its null message into the GLOBAL_SHARED_ERROR
        // name.
        val mask = item.mask
        return when (item.category) {
            CategoryType.EMAIL -> emailFieldValidators
            // Arrays are joined with +, so name rules and mask rules are both applied.
            CategoryType.FIRST_NAME,
            CategoryType.LAST_NAME -> nameFieldValidators + ValidationHelper.getMaskValidators(mask?.regexp, errorFromKey(mask?.message))
            CategoryType.CUSTOM -> emptyFieldValidators
            CategoryType.PHONE_NUMBER -> phoneNumberFieldValidators
            CategoryType.PERSONAL_NUMBER,
            CategoryType.DOCUMENT_NUMBER -> numberFieldValidators
            else -> emptyFieldValidators
        }
    }

    /**
     * Get translated title for field
     * If field is CUSTOM - return custom title
     * @param item - field
     * @param categoryType - field category
     */
    private fun getTranslatedTitle(item: FormField, categoryType: CategoryType): String =
        when (categoryType) {
            // The when lists every CategoryType without an else, so a new category will not
            // compile until it gets a title here. CUSTOM and BIRTH_PLACE show the field's own
            // title.
            CategoryType.EMAIL -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_EMAIL)
            CategoryType.FIRST_NAME -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_FIRSTNAME)
            CategoryType.LAST_NAME -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_LASTNAME)
            CategoryType.CUSTOM -> item.title
            CategoryType.PHONE_NUMBER -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_PHONE)
            CategoryType.PERSONAL_NUMBER -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER)
            CategoryType.DOCUMENT_NUMBER -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER)
            CategoryType.DATE_OF_BIRTH -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH)
            CategoryType.ADDRESS -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_ADDRESS)
            CategoryType.BIRTH_PLACE -> item.title
            CategoryType.NATIONALITY -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_NATIONALITY)
            CategoryType.SEX -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX)
            CategoryType.CITY_OF_RESIDENCE -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE)
            CategoryType.COUNTRY_OF_RESIDENCE -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE)
            CategoryType.DATE_OF_ISSUE -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE)
            CategoryType.DATE_OF_EXPIRY -> Localization.translation(TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY)
        }

    /**
     * Get tooltip text for field
     * @param item - field
     * @return tooltip text
     */
    private fun getTranslatedTooltipText(item: FormField) = when {
        // Only TEXT fields can have a tooltip. A non-null result both shows the hint icon
        // (configureField) and installs the tap-to-toast listener (initText).
        item.valueType != FormValueType.TEXT -> null
        // A CUSTOM hint is used as a translation key if one matches, else as literal text; a null
        // or empty hint gives no tooltip.
        item.displayHint && item.category == CategoryType.CUSTOM -> item.hint
            .takeIf { it.isNullOrEmpty().not() }?.let { Localization.translations[item.hint] ?: item.hint }
        // The key is built from the camel-cased fieldType; a missing translation gives null and so
        // no tooltip.
        item.displayHint && item.category == CategoryType.DOCUMENT_NUMBER -> Localization.translations[("profileData_fieldHints_${item.fieldType?.toCamelCase()}")]
        item.displayHint -> null
        else -> null
    }

    /**
     * Add image to ImageView
     * Set image bitmap if file contains image
     * trying to convert pdf to bitmap if file contains pdf
     */
    private fun setFileImage(itemBinding: RecyclerFormFieldItemBinding, file: File?) {
        // Extensions other than jpg, jpeg, png and pdf leave the image unchanged. Any file,
        // whatever its type, makes the field non-focusable.
        file?.let {
            // The file's extension, in any case, decides how it is previewed.
            when (it.extension.lowercase()) {
                "jpg", "jpeg" -> itemBinding.fileImage.setImageBitmap(BitmapFactory.decodeFile(it.path))
                "png" -> itemBinding.fileImage.setImageBitmap(BitmapFactory.decodeFile(it.path))
                // The first page is shown; a PDF that can't be rendered (an OutOfMemoryError gives
                // null, any other failure no pages) shows no preview.
                "pdf" -> itemBinding.fileImage.setImageBitmap(pdfToBitmap(itemBinding.root.context, it)?.firstOrNull())
            }

            itemBinding.eSField.isFocusable = false
        }
    }

    /**
     * Add on click listener for field with files
     * Show 'file description'
     * @param eSpinner - edit spinner
     * @param itemBinding - item binding
     * @param valueType - field value type
     */
    private fun initFile(
        eSpinner: EditSpinner,
        itemBinding: RecyclerFormFieldItemBinding,
        valueType: FormValueType,
        position: Int
    ) {
        // Only FILE rows are wired here.
        if (valueType != FormValueType.FILE) return
        itemBinding.fileDescription.show()
        // On release the text is cleared, which fires the watcher and stores an empty value, and
        // then the listener is asked for a file for this bind-time position. Returning false lets
        // the field still handle the event.
        eSpinner.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                eSpinner.setText(String.getEmpty())
                actionListener.getFile(position)
                view.performClick()
            }
            false
        }
    }

    /**
     * Renders every page of the PDF, not only the first. An Exception is logged and returns the
     * pages rendered before it. An OutOfMemoryError returns null.
     */
    private fun pdfToBitmap(context: Context, pdfFile: File): ArrayList<Bitmap>? {
        val bitmaps = ArrayList<Bitmap>()
        try {
            val renderer = PdfRenderer(
                ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            )
            val pageCount = renderer.pageCount

            for (i in 0 until pageCount) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                val page = renderer.openPage(i)
                // densityDpi / 72 is integer division over PDF points. At 440 dpi the factor is 6,
                // so a 612-point-wide page becomes 3672 px wide; at 160 dpi the factor is 2.
                val width = context.resources.displayMetrics.densityDpi / 72 * page.width
                val height = context.resources.displayMetrics.densityDpi / 72 * page.height
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmaps.add(bitmap)

                // close the page
                page.close()
            }

            renderer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }

        return bitmaps
    }

    private fun changeConsentStateIcon(
        view: AppCompatImageView,
        isChecked: Boolean,
        ivMark: AppCompatImageView
    ) {
        // Picks the active or inactive box drawable. The mark is tinted with the button text
        // colour and shown only while checked.
        val resourceId = if (isChecked) R.drawable.ic_cb_main_active else R.drawable.ic_cb_main_inactive
        val drawable = AppCompatResources.getDrawable(view.context, resourceId)
        // addTint gets the primary button background colour and the checked flag, so the tint can
        // differ by state.
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), isChecked)
        view.setImageDrawable(drawable)
        ivMark.drawable.setTint(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        ivMark.setVisibility(isChecked)
    }

    /**
     * Set value to a field by position
     * Update items value on data changed
     * Call actionListener.onUpdateData()
     * @param position - field in list position
     */
    private fun updateItem(editSpinner: EditSpinner, position: Int) {
        // A null text becomes "", and surrounding whitespace is trimmed before storing: "  Anna "
        // is saved as "Anna". The field itself still shows the spaces.
        val itemValue = editSpinner.text?.toString().orEmpty().trim()
        itemList[position].value = itemValue
        actionListener.onUpdateData()
    }

    /**
     * Set on touch listener for field with value type - TEXT
     * Show tooltip if the hint icon of the field is clicked
     * @param editSpinner - field
     * @param formField - FormField instance
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initText(editSpinner: EditSpinner, formField: FormField) {
        // If there is no tooltip, no listener is installed here, and the field keeps the null
        // listener from onBindViewHolder.
        if (formField.valueType != FormValueType.TEXT) return
        getTranslatedTooltipText(formField)?.let { tooltipText ->
            editSpinner.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // rawX is a screen coordinate, so it is compared with the view's screen x. In
                    // RTL the icon sits in slot 0 (setEndDrawable puts it on the left). With x 40,
                    // paddingStart 16 and an icon 24 wide, a release at rawX ≤ 80 shows the toast.
                    val location = view.getScreenLocation()
                    val x = location[0]
                    if (isRTL) {
                        // A missing drawable counts as width 0, so only the padding strip triggers
                        // the tooltip.
                        if (motionEvent.rawX <= x + view.paddingStart + (editSpinner.compoundDrawables[0]?.bounds?.width() ?: 0)) {
                            Toast.makeText(
                                editSpinner.context,
                                tooltipText,
                                Toast.LENGTH_LONG
                            ).show()
                            return@setOnTouchListener true
                        }
                    } else if (motionEvent.rawX >= x + editSpinner.right - view.paddingEnd - (editSpinner.compoundDrawables[2]?.bounds?.width() ?: 0)) {
                        Toast.makeText(
                            editSpinner.context,
                            tooltipText,
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnTouchListener true
                    }
                }
                // Other touches go on to the field; a click is performed once, on release, and its
                // result decides whether that event is consumed.
                motionEvent.action == MotionEvent.ACTION_UP && view.performClick()
            }
        }
    }

    /**
     * Set on touch listener for field with value type - DATE
     * Date picker calendar opens
     * Configure DatePickerDialog according to the field category
     * @see initDatePickerDialog
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initDate(
        editSpinner: EditSpinner,
        value: String?,
        valueType: FormValueType,
        category: CategoryType,
        position: Int
    ) {
        // A stored date is parsed and shown again in the display format for the current direction.
        // Because the watcher is not yet attached at this point, updateItem is called directly,
        // and itemList then holds the formatted text.
        if (valueType != FormValueType.DATE) return
        val calendar: Calendar = Calendar.getInstance()

        // If parsing fails or gives null, the calendar stays at the current date and the text is
        // left as it is.
        try {
            if (!value.isNullOrEmpty()) {
                FormatUtils.convertDate(value)?.also {
                    calendar.time = it
                    if (isRTL) {
                        editSpinner.setText(FormatUtils.formatDateRTL(it))
                    } else {
                        editSpinner.setText(FormatUtils.formatDate(it))
                    }
                    updateItem(editSpinner, position)
                }
            }
        } catch (ex: Exception) {
        }

        // A new dialog is built for every touch event but shown only on release. All dialogs share
        // one calendar, so a picked date is where the next opening starts during this bind.
        editSpinner.setOnTouchListener { view, motionEvent ->
            val datePickerDialog = initDatePickerDialog(editSpinner, calendar, category)
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                datePickerDialog.apply {
                    show()
                    // AlertDialog buttons exist only after show(), so they are renamed after it
                    // with locale strings.
                    getButton(DialogInterface.BUTTON_NEGATIVE).text =
                        context.getLocaleStringResource(android.R.string.cancel)
                    getButton(DialogInterface.BUTTON_POSITIVE).text =
                        context.getLocaleStringResource(android.R.string.ok)
                }
                view.performClick()
            }
            false
        }
    }

    /**
     * Initialize DatePickerDialog for DATE type field
     * Limit the selection of dates depending on the type of field
     * @param editSpinner - EditSpinner
     * @param calendar - Calendar
     * @param category - field category
     */
    private fun initDatePickerDialog(
        editSpinner: EditSpinner,
        calendar: Calendar,
        category: CategoryType
    ): DatePickerDialog {
        // Calendar.MONTH is zero-based, the same as the month argument DatePickerDialog expects.
        val datePickerDialog = DatePickerDialog(
            editSpinner.context,
            initDateChangeListener(editSpinner, calendar),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)

        )
        // Birth and issue dates cannot be later than now, and expiry cannot be earlier than now;
        // other categories have no limits.
        when (category) {
            CategoryType.DATE_OF_BIRTH -> datePickerDialog.datePicker.maxDate = Date().time
            CategoryType.DATE_OF_ISSUE -> datePickerDialog.datePicker.maxDate = Date().time
            CategoryType.DATE_OF_EXPIRY -> datePickerDialog.datePicker.minDate = Date().time
            else -> {

            }
        }
        return datePickerDialog
    }

    /**
     * Create and configure extended DatePickerDialog.OnDateSetListener
     * Set selected date formatted by FormatUtils
     * @param editSpinner - EditSpinner
     * @param calendar - Calendar
     */
    private fun initDateChangeListener(
        editSpinner: EditSpinner,
        calendar: Calendar
    ) = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        calendar.set(Calendar.YEAR, year)
        // The shared calendar is updated so the next dialog opens on the picked date. setText
        // fires the row's watcher, which stores the formatted text through updateItem.
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        if (isRTL) {
            editSpinner.setText(calendar.time.let(FormatUtils::formatDateRTL))
        } else {
            editSpinner.setText(calendar.time.let(FormatUtils::formatDate))
        }
    }

    /**
     * Setting adapter to EditSpinner depending on form value type
     * @param editSpinner - EditSpinner
     * @param valueType - FormValueType
     */
    private fun setSpinner(editSpinner: EditSpinner, valueType: FormValueType) {
        // Types other than SEX and COUNTRY get an empty adapter, so a recycled row does not keep
        // another field's list.
        val customAdapter = when (valueType) {
            FormValueType.SEX -> initAdapterWithList(editSpinner, sexList)
            FormValueType.COUNTRY -> initCountryAdapterWithList(editSpinner, countryList)
            else -> {
                CustomArrayAdapter(editSpinner.context, android.R.layout.simple_spinner_dropdown_item, listOf())
            }
        }
        // SEX is chosen from the list only, so it cannot take focus; COUNTRY keeps its
        // focusability.
        if (valueType == FormValueType.SEX) editSpinner.isFocusable = false
        editSpinner.setAdapter(customAdapter)
    }

    /**
     * Init adapter for a spinner with countries
     * @param editSpinner - EditSpinner
     * @param contentList - country list
     */
    private fun initCountryAdapterWithList(editSpinner: EditSpinner, contentList: List<String>) =
        CountryArrayAdapter(
            editSpinner.context,
            R.layout.simple_spinner_item_white,
            contentList,
            ColorUtils.parse(ThemeInstance.theme.inputTextColor),
            ColorUtils.parse(ThemeInstance.theme.inputBackgroundColor)
        )

    /**
     * Init adapter with theme input text and background colors
     * @param editSpinner - EditSpinner
     * @param contentList - Values list
     * @see initCountryAdapterWithList
     */
    private fun initAdapterWithList(editSpinner: EditSpinner, contentList: ArrayList<String>) =
        CustomArrayAdapter(
            editSpinner.context,
            R.layout.simple_spinner_item_white,
            contentList,
            ColorUtils.parse(ThemeInstance.theme.inputTextColor),
            ColorUtils.parse(ThemeInstance.theme.inputBackgroundColor)
        )

    /**
     * Configures the end drawable of the field
     * Required to indicate the presence of hints or available methods (DropDownMenu etc.)
     * @param editSpinner - EditSpinner
     * @param formField - FormField
     * @param isActive - if true - the field has a value
     */
    private fun configureField(editSpinner: EditSpinner, formField: FormField, isActive: Boolean) {
        // Only TEXT fields take typed input. A tooltip icon wins over the type icon: a TEXT field
        // with a tooltip shows ic_hint, and a DATE field shows the calendar.
        editSpinner.setEditable(formField.valueType == FormValueType.TEXT)
        editSpinner.textDirection = if (isRTL) {
            View.TEXT_DIRECTION_RTL
        } else {
            View.TEXT_DIRECTION_LTR
        }
        setEndDrawable(
            editSpinner,
            if (getTranslatedTooltipText(formField) != null)
                AppCompatResources.getDrawable(editSpinner.context, R.drawable.ic_hint)
            else
                getDrawableType(editSpinner, formField.valueType, isActive)
        )
    }

    /**
     * Get drawable for EditSpinner according to field state
     * @param editSpinner - EditSpinner
     * @param fieldType - field state
     * @param isActive - if true - the field has a value
     */
    private fun getDrawableType(
        editSpinner: EditSpinner,
        fieldType: FormValueType,
        isActive: Boolean
    ): Drawable? {
        // The when covers every FormValueType. TEXT and BOOLEAN have no icon, so the function
        // returns null before any drawable is loaded.
        val imageRes = when (fieldType) {
            FormValueType.TEXT -> null
            FormValueType.DATE -> R.drawable.ic_calendar
            FormValueType.FILE -> R.drawable.ic_upload_file
            FormValueType.BOOLEAN -> null
            FormValueType.SEX,
            FormValueType.COUNTRY -> R.drawable.ic_arrow_down_white
        } ?: return null

        // The !! throws if the resource cannot be loaded. A field with a value gets the full
        // secondary text colour, and an empty field gets the transparentColor70 form of that
        // colour.
        return AppCompatResources.getDrawable(editSpinner.context, imageRes)!!.also {
            val color = if (isActive) ColorUtils.parse(ThemeInstance.theme.secondaryTextColor)
            else ColorTransparentUtils.transparentColor70(ColorUtils.getHex(ThemeInstance.theme.secondaryTextColor))
            val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
            it.colorFilter = filter
        }
    }

    /**
     * Set end drawable to EditSpinner
     * @param editSpinner - EditSpinner
     * @param drawable - Drawable
     */
    private fun setEndDrawable(editSpinner: EditSpinner, drawable: Drawable?) {
        // A null drawable clears the EditSpinner's dropdown drawable. Otherwise the icon goes into
        // compound slot 0 in RTL or slot 2 in LTR and the other slots are cleared; initText's tap
        // test reads these same two slots.
        if (drawable == null) {
            editSpinner.setDropDownDrawable(null)
        } else if (isRTL) {
            editSpinner.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            editSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }
}
