/*
 * Drives a profile-data form screen: on start it sets up the toolbar, loads the fields stored
 * under the current form title, shows them, preloads sex and country drop-downs and sets up the
 * consent checkbox. Each edit writes the edited list back into the repository's form map, with sex
 * values turned into localized labels, then rechecks required fields and recomputes the accept
 * button from field validity and consent state. On agree, sex labels are mapped back to
 * "Male"/"Female" and RTL dates are converted before saving. setFormTitle must run before onStart,
 * because showData reads the lateinit formTitle.
 */
package com.sdk.getidlib.presentation.features.form

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.utils.FormatUtils
import java.util.Locale

internal class FormFieldsPresenter(
    private val formRepository: FormRepository,
    private val consentRepository: ConsentRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) :
    BasePresenterImpl<FormFieldsContract.View>(),
    FormFieldsContract.Presenter {

    override lateinit var view: FormFieldsContract.View

    override var flowScreen: String? = Screens.Form.screenKey
    override var formTitleScreen: String? = Screens.Form.formTitle
    override var eventScreenName: String? = "form"
    /**
     * Key into the repository's form map; it is set only through setFormTitle, and reading it
     * before then throws.
     */
    private lateinit var formTitle: String

    /**
     * True when any required non-boolean field is empty or fails validation;
     * changeAcceptButtonState reads it.
     */
    private var hasItemsEmptyValue = false

    /**
     * Holds the current form's list as loaded in showData; onClickAgree rewrites values in it and
     * stores it.
     */
    private lateinit var fields: ArrayList<FormField>

    override fun onStart() {
        super.onStart()
        view.apply {
            changeToolbarMode(ActionBarMode.BACK)
            changeTitleToolbar(Localization.translation(TranslationKey.PROFILEDATA_FORM_HEADER))
            setLogo(setupRepository.getCustomLogo())
        }
        showData()
    }

    private fun showData() {
        // The !! throws if the repository has no entry for formTitle.
        fields = formRepository.getFormFields()[formTitle]!!
        view.showFields(fields)
        setupDropDowns()
        setupConsentCheckBox()
        // The flag must be computed before the button state below reads it.
        checkHasItemListEmptyValue()
        changeAcceptButtonState()
    }

    /**
     * Copies the whole map so entries for other titles are kept and only the current title's list
     * is replaced.
     */
    override fun formFieldsUpdated(itemList: ArrayList<FormField>) {
        val mutableMap = formRepository.getFormFields().toMutableMap().apply {
            put(formTitle, translateItems(itemList))
        }
        formRepository.onUpdateForm(mutableMap)
        checkHasItemListEmptyValue()
        changeAcceptButtonState()
    }

    /**
     * Flips the stored consent, so false becomes true and the other way round; the icon and the
     * button then follow the new value.
     */
    override fun changeConsentState() {
        val previousConsentState = consentRepository.getCheckBoxConsentState()
        val actualConsentState = !previousConsentState
        consentRepository.onUpdateCheckBoxConsentState(actualConsentState)

        view.changeConsentStateIcon(actualConsentState)
        changeAcceptButtonState()
    }

    /**
     * Each drop-down is preloaded only when a field of that value type exists; country names are
     * sorted by their localized string.
     */
    private fun setupDropDowns(): ArrayList<FormField> = fields.also {
        if (it.any { it.valueType == FormValueType.SEX }) {
            view.preLoadSexListToDropDown(getSexList())
        }
        if (it.any { it.valueType == FormValueType.COUNTRY }) {
            val countries = Localization.countries
                .values
                .sortedBy { it }
                .toList()
            view.preLoadCountriesToDropDown(countries)
        }
    }

    /**
     * Visibility is always set, but the icon state is applied only when the consent box is shown.
     */
    private fun setupConsentCheckBox() = with(view) {
        changeConsentCheckMarkVisibility(consentRepository.isNeedToShowConsentOnForm())
        if (consentRepository.isNeedToShowConsentOnForm()) {
            changeConsentStateIcon(consentRepository.getCheckBoxConsentState())
        }
    }

    /**
     * Each SEX value is matched case-insensitively against the localized male and female labels
     * and the English "male" and "female", then replaced by the localized label. For example,
     * "MALE" becomes the localized male label, and any other value becomes empty, which then fails
     * the required check. Items are changed in place, and a null SEX value throws at the !!.
     */
    private fun translateItems(itemList: ArrayList<FormField>) : ArrayList<FormField> {
        itemList.forEach {
            it.value = when {
                it.valueType == FormValueType.SEX -> {
                    when (it.value!!.lowercase()) {
                        Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)!!.lowercase() ->
                            Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)
                        Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)!!.lowercase() ->
                            Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)
                        "male" -> Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)
                        "female" -> Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)
                        else -> String.empty
                    }
                }
                else -> it.value
            }
        }
        return itemList
    }

    /**
     * Returns at the first invalid required field; BOOLEAN fields are never checked.
     */
    private fun checkHasItemListEmptyValue() {
        hasItemsEmptyValue = false
        fields.forEach {
            if (it.isRequired && it.valueType != FormValueType.BOOLEAN) {
                if (isInvalid(it)) {
                    hasItemsEmptyValue = true
                    return
                }
            }
        }
    }

    // Returns true when the field is empty or its value is invalid for its category
    private fun isInvalid(field: FormField) = if (field.value!!.isEmpty()) {
        true
    } else {
        // Categories in the last branch pass once their value is non-empty; names must also match
        // the field mask when one is set.
        when (field.category) {
            CategoryType.FIRST_NAME, CategoryType.LAST_NAME ->
                !(ValidationHelper.isValidName(field.value) &&
                    ValidationHelper.isValidValueWithMask(field.value, field.mask?.regexp))
            CategoryType.DOCUMENT_NUMBER, CategoryType.PERSONAL_NUMBER ->
                !ValidationHelper.isValidNumber(field.value)
            CategoryType.PHONE_NUMBER ->
                !ValidationHelper.isValidPhoneNumber(field.value)
            CategoryType.EMAIL ->
                !ValidationHelper.isValidEmail(field.value)
            CategoryType.CITY_OF_RESIDENCE ->
                !ValidationHelper.isValidName(field.value)
            CategoryType.DATE_OF_BIRTH, CategoryType.DATE_OF_EXPIRY, CategoryType.DATE_OF_ISSUE,
            CategoryType.SEX, CategoryType.ADDRESS, CategoryType.NATIONALITY,
            CategoryType.BIRTH_PLACE, CategoryType.COUNTRY_OF_RESIDENCE, CategoryType.CUSTOM ->
                false
        }
    }

    override fun onClickAgree() {
        val mutableMap = formRepository.getFormFields().toMutableMap().apply {
            fields.forEach {
                // Translated sex values are stored back in their untranslated form
                if (it.valueType == FormValueType.SEX) {
                    // Values that match neither localized label are left unchanged.
                    when (it.value!!.lowercase()) {
                        Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)!!.lowercase() ->
                            it.value = "Male"
                        Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)!!.lowercase() ->
                            it.value = "Female"
                    }
                }
                // Only non-empty DATE values are converted, and only when the document type is
                // RTL; a null conversion result is stored as an empty string.
                if (it.value!!.isNotEmpty() && it.valueType == FormValueType.DATE && isRTL()) {
                    it.value = FormatUtils.convertDateFromRTL(it.value) ?: ""
                }
            }
            put(formTitle, fields)
        }
        formRepository.onUpdateForm(mutableMap)
        // The form is saved before the base class handles the agree action.
        super.onClickAgree()
    }

    private fun changeAcceptButtonState() {
        // For example, with all fields valid, consent shown and unchecked, the button is disabled;
        // when consent is not shown, it is enabled.
        val acceptButtonEnabled = when {
            hasItemsEmptyValue -> false
            consentRepository.isNeedToShowConsentOnForm() -> consentRepository.getCheckBoxConsentState()
            else -> true
        }
        view.changeAcceptButtonState(acceptButtonEnabled)
    }

    private fun getSexList(): ArrayList<String> = arrayListOf(
        Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE),
        Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE))

    override fun setFormTitle(title: String) {
        formTitle = title
    }

    override fun isRTL() = documentTypeRepository.getIsRTL()

    /**
     * Uses "en_" when no locale has been selected.
     */
    override fun getLocale() = Locale(setupRepository.selectedLocale ?: "en_")

}
