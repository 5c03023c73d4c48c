/*
 * Starts a verification flow in the host activity. The host first passes setup values through
 * setData. onStart then gets a token if none was given, loads configuration, locales and
 * translations in that order, and opens the first flow screen. Parsing the configuration turns the
 * server's step list into an ordered list of screen items and pushes each step's settings into the
 * document, liveness, video, form and consent repositories before the list goes to the flow
 * repository. Any critical failure cancels the shared startScope, reports a failed flow and
 * finishes the activity. The view must be set before init, and init must run before onStart.
 */
package com.sdk.getidlib.presentation.activity

import android.app.Activity
import android.content.Context

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.showLongToast
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Fields
import com.sdk.getidlib.model.entity.configuration.Flow
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.activity.GetIdActivity
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.utils.FormFieldCreator
import com.sdk.getidlib.utils.LocaleChooser

import java.util.IllformedLocaleException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Presenter for GetIdActivity. It also implements error handling from BasePresenterImpl, so a
 * general response error stops the whole startup.
 */
internal class GetIdPresenter(
    private val consentRepository: ConsentRepository,
    private val setupRepository: SetupRepository,
    override val flowRepository: FlowRepository,
    private val livenessRepository: LivenessRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val formRepository: FormRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val appPreferences: AppPreferences
) : BasePresenterImpl<GetIdContract.View>(), GetIdContract.Presenter {
    override lateinit var view: GetIdContract.View

    override var flowScreen: String? = null
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = null
    /**
     * Set by init and later cast to GetIdActivity in getLocales, so it must be that activity.
     */
    lateinit var context: Context
    private var flowName: String? = null
    private var customerID: String? = null
    /**
     * Holds only a token passed through setData; while it is null, onStart asks for a JWT before
     * anything else.
     */
    private var token: String? = null
    private var isContentUnderToolbar = false
    /**
     * Starts as the device language tag, may be replaced by setData, and is then replaced by the
     * server's best match in getLocales.
     */
    private var locale: String = Locale.getDefault().toLanguageTag()
    private var dictionary: String? = null
    private var barMode: ActionBarMode? = null
    /**
     * Filled in parse order, then consent and welcome are pushed to the front.
     */
    private var screenFlowList = ArrayList<ScreenFlowItem>()

    /**
     * One scope for all startup work; fireCriticalError, onStop, handleGeneralResponseError and a
     * missing liveness JWT cancel it.
     */
    private val startScope = CoroutineScope(Dispatchers.Main)

    override fun onStart() {
        view.showLoading()
        startScope.launch {
            if (token == null) getJwt()
            // The async block is awaited at once, so the three loads run one after another;
            // getTranslations depends on the locale chosen by getLocales.
            val configuration = async {
                getConfiguration()
                getLocales()
                getTranslations()
            }
            configuration.await()
        }.invokeOnCompletion { throwable ->
            view.hideLoading()
            // Runs on success, failure and cancellation; when the SDK's dependency holder is null,
            // nothing is navigated or reported.
            if (GetIDSDK.di != null) {
                // A cancellation reaches this branch as a non-null throwable, so a cancelled start
                // is also reported as a failure.
                if (throwable == null) {
                    navigateToNextFlowScreen()
                    eventsRepository.verificationFlowStart()
                } else {
                    eventsRepository.verificationFlowFail(GetIDError.UNEXPECTED_ERROR)
                    (view.viewContext as Activity).finish()
                }
            }
        }
    }

    override fun onStop() {
        // Stops any pending startup step and records the flow as cancelled before the base
        // cleanup.
        startScope.cancel()
        eventsRepository.verificationFlowCancel()
        super.onStop()
    }

    override fun <A> handleGeneralResponseError(response: Response<A>) {
        super.handleGeneralResponseError(response)
        // Cancelling after the base handling keeps the later startup steps from running on a
        // failed response.
        startScope.cancel()
    }

    override fun init(context: Context) {
        // checkRelaunchApp uses view, so view must already be assigned.
        checkRelaunchApp()
        this.context = context
    }

    override fun setData(
        token: String?,
        apiKey: String?,
        customerId: String?,
        url: String,
        flowName: String?,
        locales: String?,
        dictionary: String?
    ) {
        // The empty check goes through fireCriticalError and returns before any value is stored.
        try {
            if (url.isEmpty()) {
                throw IllegalArgumentException("url parameter can't be null or empty")
            }
        } catch (e: IllegalArgumentException) {
            fireCriticalError(e.message)
            return
        }

        // Reset on each call, so a token from an earlier setData is not reused when none is
        // passed.
        this.token = null
        token?.let {
            this.token = token
            appPreferences.jwt = token
        }
        apiKey?.let { setupRepository.apiKey = it }
        customerId?.let { customerID = it }
        var enclosedUrl = url
        // A base URL such as "v1" is stored as "v1/".
        if (!containTrailingSlash(enclosedUrl)) enclosedUrl += "/"
        setupRepository.baseUrl = enclosedUrl
        flowName?.let {
            this.flowName = flowName
            setupRepository.addConfigurationName(it)
        }
        // A null locales argument keeps the current value.
        locale = locales ?: locale
        dictionary?.let { this.dictionary = it }
    }

    override fun backPressed(countOfFragments: Int) {
        // With one fragment left, back leaves the flow instead of popping.
        if (countOfFragments == 1) exit()
        else back()
    }

    override fun setFirstActionBarMode() {
        changeMode()
    }

    override fun changeToolbarMode(toolbarMode: ActionBarMode) {
        barMode = toolbarMode
        isContentUnderToolbar = true
        changeMode()
    }

    override fun onClickActionMenu() {
        view.onClickActionMenu()
    }

    override fun addMetadata(version: String?, locale: Locale?, deviceId: String?) {
        setupRepository.addMetadata(version, locale, deviceId)
    }

    override fun setMetadataLabel(metadata: Label) {
        metadata.metadata?.let { setupRepository.addExtensions(it) }
    }

    override fun setExternalId(externalId: String?) {
        externalId?.let { setupRepository.setExternalId(it) }
    }

    override fun setProfileData(profileData: ProfileData) {
        val profileDataList = arrayListOf<Fields>()
        // data must not be null or this throws; each entry becomes a Fields item of type "string"
        // that addFormStep later matches against form fields.
        profileData.data!!.forEach { (k, v) ->
            profileDataList.add(
                Fields(k, "string", null, v, true)
            )
        }
        formRepository.setProfileData(profileDataList)
    }

    override fun setAcceptableDocumentsByClient(acceptableDocuments: AcceptableDocuments) {
        acceptableDocuments.data?.let { documents ->
            val documentTypes = documents.map {
                // Keys are lowercased, for example "DE" becomes "de", and each value becomes the
                // list of its document names; null data changes nothing.
                it.key.lowercase() to it.value.map { document -> document.documentName }
            }.toMap(HashMap())
            documentTypeRepository.setAcceptableDocumentsFromClient(documentTypes)
        }
    }

    private suspend fun getJwt() {
        val response = try {
            handleRequest { setupRepository.getJwt(customerID) }
        } catch (e: Exception) {
            fireCriticalError(e.message)
            return
        }
        // An empty or missing token ends the flow without a toast; request exceptions show their
        // message first.
        if (response?.token.isNullOrEmpty()) fireCriticalError(null)
        else response?.token?.let { appPreferences.jwt = it }
    }

    private suspend fun getConfiguration() {
        val response = handleRequest { setupRepository.getConfiguration(flowName) }
        parseConfigurationResponse(response)
    }

    private fun parseConfigurationResponse(response: ConfigurationResponse?) {
        // Both the flow list and the theme are required; without either the flow ends.
        if (response?.flow == null || response.styles?.theme == null) {
            fireCriticalError(null)
            return
        }

        val flowResponse = response.flow
        // Only the last step of each component is kept, except forms
        val flow = flowResponse.filterIndexed { index, item ->
            if (item.component.uppercase() == "form".uppercase()) true else {
                // A non-form item is kept only if no later item has the same component, ignoring
                // case. For example [document A, selfie, document B, form, form] becomes [selfie,
                // document B, form, form].
                flowResponse.indexOfLast { item.component.uppercase() == it.component.uppercase() } <= index
            }
        }

        var isConsent = false
        var isWelcome = false
        flow.forEach {
            // These names are compared with exact case, so a component whose case differs passes
            // the filter but adds no screen.
            when (it.component) {
                "welcome" -> isWelcome = true
                "consent" -> isConsent = true
                "form" -> addFormStep(it)
                "document" -> addDocumentStep(it)
                "selfie" -> addSelfieStep(it)
                "video" -> addVideoStep(it)
                "liveness" -> addLivenessStep(it)
                "thanks" -> addThanksStep()
                else -> {}
            }
        }
        if (isConsent) addConsentStepToStart()
        // Welcome is inserted after consent, so the list starts with welcome and then consent.
        if (isWelcome) addWelcomeStepToStart()

        // A form placed after the document step requires prefill
        val formIndex = flow.indexOfFirst { it.component == "form" }
        val documentIndex = flow.indexOfFirst { it.component == "document" }
        // For example, a flow of [document, form] sets prefill, even if the form step itself set
        // it to false.
        if (formIndex != -1 && documentIndex != -1 && formIndex > documentIndex) {
            documentTypeRepository.setPrefillRequired(true)
        }

        flowRepository.onUpdateFlows(screenFlowList)
        // ThemeInstance is assigned before setBaseColors reads it.
        ThemeInstance.theme = response.styles.theme
        view.setBaseColors(
            ThemeInstance.theme.primaryBackgroundColor,
            ThemeInstance.theme.primaryTextColor,
            ThemeInstance.theme.accentColor
        )
        // The settings logo wins; the web custom logo is used only when there is no settings logo,
        // wrapped as Logo(false, it).
        response.settings?.logo?.let {
            setupRepository.setCustomLogo(it)
        } ?: response.platformSpecific.web?.customLogo?.let {
            setupRepository.setCustomLogo(Logo(false, it))
        }
    }

    private suspend fun getLocales() {
        val response = handleRequest { setupRepository.getLocales() }
        if (response == null) {
            fireCriticalError(null)
            return
        }

        // A missing locale list falls back to ["en"], and entries without a locale are dropped.
        val locales = response.locales?.mapNotNull { it.locale } ?: listOf("en")
        var preferred = locale
        locale = LocaleChooser.getBestMatch(preferred, locales)
        // The RTL check uses the language of the best match, so a region tag such as "ar-EG"
        // matched to "ar" is detected as RTL.
        val isRTL = checkIsRTL(locale.replace('_', '-').substringBefore('-'))
        // The layout locale is built from the requested tag, not the best match; underscores
        // become hyphens because language tags use hyphens, for example "pt_BR" becomes "pt-BR".
        if (preferred.contains('_')) preferred = preferred.replace("_", "-")
        val properLocale = try {
            Locale.forLanguageTag(preferred)
        } catch (e: IllformedLocaleException) {
            // If the tag cannot be parsed, English is used for the layout.
            Locale.Builder().setLanguage("en").build()
        }
        (context as GetIdActivity).setRTLDirection(properLocale, isRTL)
        documentTypeRepository.setIsRTL(isRTL)
        // The best match, not the requested tag, is what later translation requests use.
        setupRepository.selectedLocale = locale
    }

    private suspend fun getTranslations() {
        val response = handleRequest { setupRepository.getTranslations(locale, dictionary) }
        val translations = response?.translations
        // A missing translation list ends the flow.
        if (translations == null) {
            fireCriticalError(null)
            return
        }
        val translationsData = mutableMapOf<String, String>()
        val countriesTranslationData = mutableMapOf<String, String>()
        translations.forEach { translation ->
            if (translation.key.contains("x_countries_")) {
                val countryCode = translation.key.removePrefix("x_countries_").lowercase()
                countriesTranslationData[countryCode] = translation.value
            } else {
                translationsData[translation.key] = translation.value
            }
        }
        Localization.translations = translationsData
        Localization.countries = countriesTranslationData
    }

    private fun fireCriticalError(message: String?) {
        // With a message, a toast is shown and the scope is cancelled with that message as the
        // reason; without one, it is cancelled plainly.
        if (!message.isNullOrEmpty()) {
            showLongToast(view.viewContext, message)
            startScope.cancel(message)
        } else startScope.cancel()
        eventsRepository.verificationFlowFail(GetIDError.UNEXPECTED_ERROR)
        (view.viewContext as Activity).finish()
    }

    /**
     * Adds the document screens in a fixed order: choose type, pick from gallery, front guideline
     * and front photo, where only the front photo screen is always added.
     */
    private fun addDocumentStep(item: Flow) {
        documentTypeRepository.saveAllowDocumentPhotosFromGallery(item.allowFromGallery)
        documentTypeRepository.isShowGuideline = item.showGuide
        documentTypeRepository.allowSkippingValidation = item.allowSkippingValidation
        documentTypeRepository.defaultFrameShape = item.defaultFrameShape
        item.requiredFields?.let {
            documentTypeRepository.requiredFields = it
        }

        if (item.showDocumentChoice) screenFlowList.add(
            ScreenFlowItem(
                Screens.ChooseDocumentType.screenKey, false, false
            )
        )
        if (item.allowFromGallery) screenFlowList.add(
            ScreenFlowItem(
                Screens.PickDocumentImage.screenKey, false, false
            )
        )
        if (item.showGuide) screenFlowList.add(
            ScreenFlowItem(
                Screens.FrontGuideline.screenKey, false, false
            )
        )
        screenFlowList.add(ScreenFlowItem(Screens.FrontPhotoDocument.screenKey, false, false))

        item.countriesDocumentTypes?.let {
            // Countries with null or empty document types are dropped, a null country throws, and
            // keys are lowercased, so a later duplicate country replaces an earlier one.
            val acceptableDocuments = it
                .filter { item -> !item.documentTypes.isNullOrEmpty() }
                .map { item ->
                    item.country!!.lowercase() to Country(
                        item.country.lowercase(), item.documentTypes, item.sideCompositions
                    )
                }
                .toMap()

            documentTypeRepository.setAcceptableDocumentsFromServer(acceptableDocuments)
        }
    }

    private fun addThanksStep() {
        // Recorded so other parts can tell a thank-you screen ends the flow.
        setupRepository.isThankYouScreen = true
        screenFlowList.add(ScreenFlowItem(Screens.ThankYou.screenKey, false, false))
    }

    private fun addConsentStepToStart() {
        screenFlowList.add(0, ScreenFlowItem(Screens.Consent.screenKey, false, false))
    }

    private fun addLivenessStep(item: Flow) {
        livenessRepository.setLivenessServers(item.servers)
        item.jwt?.let {
            livenessRepository.setJwt(it)
        } ?: run {
            // Loading stops here: no screen is shown and no start event follows the failure.
            startScope.cancel()
            eventsRepository.verificationFlowFail(GetIDError.FAILED_TO_RECEIVE_CONFIGURATION)
            (view.viewContext as Activity).finish()
        }

        // Added even when the JWT was missing and the activity is finishing.
        screenFlowList.add(ScreenFlowItem(Screens.LivenessCheck.screenKey, false, false))
    }

    private fun addVideoStep(item: Flow) {
        // Both values must be present or this throws.
        videoRecordingRepository.setVideoDuration(item.maxVideoDuration!!)
        videoRecordingRepository.setPhrases(item.phrases!!)
        screenFlowList.add(ScreenFlowItem(Screens.VideoRecording.screenKey, false, false))
        screenFlowList.add(ScreenFlowItem(Screens.VideoRecordingPreview.screenKey, false, false))
    }

    private fun addSelfieStep(item: Flow) {
        // With showGuide set, the guideline comes right before the selfie screen.
        if (item.showGuide) screenFlowList.add(
            ScreenFlowItem(
                Screens.SelfieGuideline.screenKey, false, false
            )
        )
        screenFlowList.add(ScreenFlowItem(Screens.Selfie.screenKey, false, false))
    }

    private fun addFormStep(item: Flow) {
        // The key ties this screen item to its field list; the count of forms held keeps two
        // forms added within the same millisecond apart.
        val formKey = "${System.currentTimeMillis()}-${formRepository.getFormFields().size}"
        // The map is copied, the new form is added under formKey, and the whole map is handed
        // back.
        val formMap = formRepository.getFormFields().toMutableMap()
        val fields =
            FormFieldCreator.createFormFieldsList(item.fields) as ArrayList<FormField>
        // Set once for each form step, so with several forms the last one decides, unless the
        // document ordering check later sets it to true.
        documentTypeRepository.setPrefillRequired(item.prefill)
        if (item.showConsent) consentRepository.setNeedToShowConsentOnForm(true)
        val profileData = formRepository.getProfileData()
        val filteredProfileData = ArrayList<Fields>()
        if (profileData != null) {
            // Each profile field fills the first form field with the same type and is then used
            // up; unmatched ones are kept for later forms. For example, profile [email, phone]
            // against form [email] fills email and keeps phone.
            loop@ for (profileField in profileData) {
                for (formField in fields) {
                    if (profileField.fieldType == formField.fieldType) {
                        formField.value = profileField.content ?: String.empty
                        continue@loop
                    }
                }
                filteredProfileData.add(profileField)
            }
        }
        formRepository.setProfileData(filteredProfileData)

        formMap[formKey] = fields
        formRepository.addFormFields(formMap)
        // The key lets the form screen find its own field list.
        screenFlowList.add(ScreenFlowItem(Screens.Form.screenKey, false, false, formKey))
    }

    private fun addWelcomeStepToStart() {
        screenFlowList.add(0, ScreenFlowItem(Screens.Welcome.screenKey, false, false))
    }

    private fun checkIsRTL(locale: String): Boolean {
        // Only a bare language code matches, so callers pass just the part before the first
        // hyphen.
        val rtlLocales = listOf("ar", "fa", "ha", "he", "ks", "ku", "ps", "ur", "yi")
        return rtlLocales.contains(locale)
    }

    private fun containTrailingSlash(inputUrl: String): Boolean {
        // Throws on empty input; setData checks for empty first.
        require(inputUrl.isNotEmpty())
        val lastSymbol = inputUrl.last()
        return lastSymbol == '/'
    }

    private fun checkRelaunchApp() {
        // When the flow repository was not initialised, leftover fragments are cleared and the SDK
        // is closed.
        if (!flowRepository.isInitFlow) {
            view.clearFragmentManager()
            GetIDSDK.close()
        }
    }

    private fun changeMode() {
        // A null mode, as before any changeToolbarMode call, leaves the toolbar as it is.
        when (barMode) {
            ActionBarMode.HIDE -> view.hideToolbarMode()
            ActionBarMode.BACK -> view.backToolbarMode()
            ActionBarMode.PLUS -> view.plusToolbarMode()
            ActionBarMode.DONE -> view.doneToolbarMode()
            ActionBarMode.GONE -> view.goneToolbarMode()
            else -> {}
        }
    }
}
