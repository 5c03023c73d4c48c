/*
 * Drives the document-type selection screen. On start it clears any stored front and back images,
 * fills the country dropdown and, when a country is known, the document list. It then strips the
 * photo and guideline steps from the active screen flow. Country and document choices are written
 * to the repository, which holds the selection state that the view is redrawn from. Picking a
 * document also derives its side composition, which later decides which guideline screen the agree
 * action opens. The accept button is enabled only while the stored document has a non-blank title.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.util.Locale

internal class ChoosingDocumentTypePresenter(
    private val repository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<ChoosingDocumentTypeContract.View>(), ChoosingDocumentTypeContract.Presenter {

    override lateinit var view: ChoosingDocumentTypeContract.View
    override var flowScreen: String? = Screens.ChooseDocumentType.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "document-type"

    /**
     * Stays SINGLE until selectedDocument sets it, so the guideline chosen in onClickAgree depends
     * on a document having been picked through this presenter.
     */
    private var docState: DocumentState = DocumentState.SINGLE

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.DOCUMENT_CHOICE_HEADER))
        view.setLogo(setupRepository.getCustomLogo())
        repository.clearFront()
        repository.clearBack()
        showData()
        // Removes every photo and guideline step so that coming back to this screen starts from a
        // clean flow; onClickAgree re-inserts only the front photo step, and only when gallery
        // photos are not allowed.
        val flows =
            flowRepository.activeFlows.filter {
                it.name != Screens.FrontPhotoDocument.screenKey &&
                    it.name != Screens.FrontGuideline.screenKey &&
                    it.name != Screens.BackGuideline.screenKey &&
                    it.name != Screens.BackPhotoDocument.screenKey &&
                    it.name != Screens.LibraryPhotoDocument.screenKey
            }
        flowRepository.onUpdateFlows(flows)
    }

    override fun onClickAgree() {
        // The leaving event is sent before any navigation, and its callback shows the
        // already-exists dialog.
        eventScreenName?.let {
            eventsRepository.sendStatusLeavedScreen(it) {
                showDialogEaAlreadyExists()
            }
        }
        // When gallery photos are allowed, no front photo step is inserted and navigation follows
        // the flow as it stands.
        if (repository.getAllowDocumentPhotosFromGallery()) {
            navigateToNextFlowScreen()
        } else {
            addFlowItem(Screens.FrontPhotoDocument.screenKey)
            if (repository.isShowGuideline) {
                // FRONT_BACK, TOP_BOTTOM and BOOKLET all lead to the front guideline; only SINGLE
                // opens the passport guideline.
                when (docState) {
                    DocumentState.SINGLE -> navigateTo(Screens.PassportGuideline)
                    DocumentState.FRONT_BACK -> navigateTo(Screens.FrontGuideline)
                    DocumentState.TOP_BOTTOM -> navigateTo(Screens.FrontGuideline)
                    DocumentState.BOOKLET -> navigateTo(Screens.FrontGuideline)
                    else -> {}
                }
            } else {
                navigateToNextFlowScreen()
            }
        }
    }

    private fun addFlowItem(flowItemKey: String) {
        val item = ScreenFlowItem(flowItemKey, true)
        // Inserts straight into the active flow list at the next-screen index, so the new item
        // becomes the very next step; the contains check skips the insert when an equal item is
        // already there.
        val flows = flowRepository.activeFlows as MutableList<ScreenFlowItem>
        if (!flows.contains(item)) {
            flows.add(flowRepository.indexNextScreen, item)
        }
        flowRepository.onUpdateFlows(flows)
    }

    override fun selectedCountry(countryName: String) {
        val countries = repository.getAcceptableDocuments()
        val country = countries[countryName]
        // Throws IllegalStateException when the name is not a key of the acceptable-documents map.
        check(country != null) { "Countries list should be populated with keys from acceptable country list" }
        repository.onUpdateCountry(country)
        // Drops the previous document choice, so the list for the new country starts with no
        // selection; setupDocumentList then recomputes the button state.
        repository.onUpdateDocument(Document())
        setupDocumentList()
    }

    override fun selectedDocument(documentName: String) {
        val selected = repository.getDocumentByName(documentName)
        repository.onUpdateDocument(selected)
        // The composition is looked up in the current country's side compositions, and the result
        // is also stored in the repository for later screens.
        docState = DocumentConverter.getDocumentComposition(repository.getCountry(), selected.name)
        repository.composition = docState
        changeAcceptButtonState()
    }

    override fun isRTL() = repository.getIsRTL()

    // Privates

    private fun showData() {
        val countries = repository.getAcceptableDocuments()
        // With no acceptable countries, nothing is shown and the button state is left untouched.
        if (countries.isEmpty())
            return

        var country = repository.getCountry().country
        if (country.isEmpty()) {
            // No country selected yet: preselect the one matching the device locale, if acceptable
            val key = Locale.getDefault().isO3Country.lowercase(Locale.ROOT)
            // Map keys are matched against the lowercase ISO3 code. For example, a German locale
            // yields "deu"; if that key is missing, nothing is preselected and the placeholder is
            // shown.
            val value = countries[key]
            value?.let { repository.onUpdateCountry(it) }
        }
        // The document list is built only when a country is selected; otherwise only the button
        // state is refreshed.
        if (setupCountries())
            setupDocumentList()
        else
            changeAcceptButtonState()
    }

    private fun setupCountries(): Boolean {
        val isSelected = showSelectedCountry()
        // The countries are sorted by their translated names, but the dropdown receives the raw
        // country codes in that order.
        val sortedCountries = repository.getAcceptableDocuments().values.sortedBy { Localization.translatedCountry(it.country) }
        val list = sortedCountries.map { it.country }
        view.setCountriesDropDown(list)
        return isSelected
    }

    private fun showSelectedCountry(): Boolean {
        val countryCode = repository.getCountry().country
        if (countryCode.isNotEmpty()) {
            val country = Localization.translatedCountry(countryCode)
            // Falls back to the raw code when no translation exists.
            view.showDropDownView(country ?: countryCode)
            return true
        }
        view.showDropDownView(Localization.translation(TranslationKey.DOCUMENT_CHOICE_COUNTRYPLACEHOLDER))
        return false
    }

    private fun setupDocumentList() {
        initDocumentList()
        // The document list must be rebuilt before it is shown, because the view reads
        // repository.documents.
        view.showDocumentList(repository.documents, repository.getDocument())
        changeAcceptButtonState()
    }

    private fun initDocumentList() {
        val docList = mutableListOf<Document>()
        val supportedDocuments = repository.getCountry().documentTypes
        // Keys that the converter does not recognise return null and are left out of the list.
        for (key in supportedDocuments) {
            val doc = DocumentConverter.getDocumentField(key)
            doc?.let { docList.add(it) }
        }
        repository.documents = ArrayList(docList)
    }

    private fun changeAcceptButtonState() {
        val buttonState = repository.getDocument().title.isNotBlank()
        view.changeAcceptButtonState(buttonState)
    }
}
