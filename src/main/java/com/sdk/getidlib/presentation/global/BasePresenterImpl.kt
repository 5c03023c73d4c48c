package com.sdk.getidlib.presentation.global

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.navigation.FlowRouter
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.data.repository.events.EventsRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.entity.base.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Flow bookkeeping shared by every presenter: the current flow screen, the agree button, the
 * screen statuses, navigation and requests. The router and the events repository come from
 * GetIDSDK.di on first use.
 */
abstract class BasePresenterImpl<V : BaseContract.View> : BaseContract.Presenter<V> {

    abstract override var view: V

    /**
     * The screen key of this screen in the active flow.
     */
    abstract var flowScreen: String?

    /**
     * The form key of a form screen; null for every other screen.
     */
    abstract var formTitleScreen: String?

    /**
     * The name sent with the opened and left statuses; null sends none.
     */
    abstract var eventScreenName: String?

    protected val router: FlowRouter by lazy { GetIDSDK.di!!.router }

    /**
     * Read through the router on each access rather than kept.
     */
    open val flowRepository: FlowRepository
        get() = router.flowRepository

    /**
     * Throws if GetIDSDK.di is null at first use.
     */
    val eventsRepository: EventsRepository by lazy { GetIDSDK.di!!.eventsRepository }

    /**
     * Default until onStart reads the router's state.
     */
    var stateButtonAgree: FlowScreenPositionState = FlowScreenPositionState.NEXT_IS_NOT_LAST

    /**
     * SupervisorJob keeps one failed request from cancelling the others; Main runs onData on the
     * main thread.
     */
    protected val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onStart() {
        // initAgreeButtonTitle reads stateButtonAgree, so it must follow initStateButtonAgree.
        updateCurrentFlowScreen()
        initStateButtonAgree()
        initAgreeButtonTitle()
        // The callback shows the already-exists error.
        eventScreenName?.let { eventsRepository.sendStatusOpenedScreen(it) { showDialogEaAlreadyExists() } }
    }

    override fun onStop() {
        // Cancels only the children, so the scope still takes requests after the next onStart.
        requestScope.coroutineContext.cancelChildren()
    }

    /**
     * After the last screen that collects data the application is sent from the loading screen.
     */
    override fun onClickAgree() {
        // The left status is sent before navigating away.
        eventScreenName?.let { eventsRepository.sendStatusLeavedScreen(it) { showDialogEaAlreadyExists() } }
        // Reads the router again here rather than stateButtonAgree set in onStart.
        if (router.getAgreeButtonState() == FlowScreenPositionState.NEXT_IS_LAST) router.navigateToLoadingScreen()
        else navigateToNextFlowScreen()
    }

    /**
     * Leaves the library from the only screen shown, else goes one screen back.
     */
    override fun onBackPressed() {
        // A context that isn't a FragmentActivity counts as 0, so the library is left.
        val screens = (view.viewContext as? FragmentActivity)?.supportFragmentManager?.backStackEntryCount ?: 0
        if (screens > 1) back() else exit()
    }

    override fun onClickTermsOfUse() {
        // The link comes from the translations, so it follows the flow's language.
        navigateTo(Screens.ExternalBrowserFlow(Localization.translation(TranslationKey.CONSENT__TERMSOFUSEURL)))
    }

    override fun onClickPrivacyPolicy() {
        navigateTo(Screens.ExternalBrowserFlow(Localization.translation(TranslationKey.CONSENT__PRIVACYPOLICYURL)))
    }

    fun back() {
        router.exit()
    }

    fun exit() {
        router.finishChain()
    }

    fun navigateTo(screen: SupportAppScreen) {
        router.navigateTo(screen)
    }

    fun navigateToNextFlowScreen() {
        router.navigateToNextFlowScreen()
    }

    fun updateCurrentFlowScreen() {
        flowRepository.updateCurrentScreen(flowScreen, formTitleScreen)
    }

    fun initStateButtonAgree() {
        stateButtonAgree = router.getAgreeButtonState()
    }

    open fun initAgreeButtonTitle() {
        // The when is exhaustive, so a new state won't compile without a title here.
        val title = when (stateButtonAgree) {
            FlowScreenPositionState.NEXT_IS_NOT_LAST -> TranslationKey.GLOBAL_SHARED_NEXT
            FlowScreenPositionState.NEXT_IS_LAST -> TranslationKey.GLOBAL_SHARED_VERIFYME
            FlowScreenPositionState.IS_LAST -> TranslationKey.GLOBAL_SHARED_DONE
        }
        view.setAgreeButtonTitle(Localization.translation(title))
    }

    /**
     * The server already holds an application for this customer.
     */
    fun showDialogEaAlreadyExists() {
        view.showErrorScreen(Localization.translation(TranslationKey.ERRORS_VERIFYDATA_ALREADYEXISTS))
    }

    /**
     * Runs the request in the caller's coroutine: the body of a successful response, else null
     * after [handleGeneralResponseError].
     */
    protected suspend fun <T> handleRequest(request: suspend () -> Response<T>?): T? {
        // A null response gives null without showing any error.
        val response = request() ?: return null
        // A successful response can still carry a null body.
        if (response.isSuccessful) return response.body()
        handleGeneralResponseError(response)
        return null
    }

    /**
     * Runs the request and hands [onData] the body with its HTTP status in responseCode, on the
     * main thread. With [needShowDialogError] a failed response reaches [onData] as an empty body
     * with its status, so the caller shows its own error; otherwise, and when the server can't be
     * reached, [onData] gets null. Stopped by [onStop].
     */
    protected inline fun <reified T : BaseResponse> doRequest(
        needShowDialogError: Boolean,
        noinline request: suspend () -> Response<T>,
        noinline onData: (T?) -> Unit
    ) = launchRequest(T::class.java, needShowDialogError, request, onData)

    /**
     * Lets the public inline doRequest call this internal function.
     */
    @PublishedApi
    internal fun <T : BaseResponse> launchRequest(
        type: Class<T>,
        needShowDialogError: Boolean,
        request: suspend () -> Response<T>,
        onData: (T?) -> Unit
    ) {
        requestScope.launch {
            val data = try {
                val response = request()
                val body = when {
                    response.isSuccessful -> response.body()
                    // Gson builds an instance from the empty JSON object, so only responseCode
                    // below is filled in.
                    needShowDialogError -> Gson().fromJson("{}", type)
                    else -> null
                }
                // Stores the HTTP status on the body, e.g. 404 in the empty-body case.
                body?.apply { responseCode = response.code() }
            } catch (e: CancellationException) {
                // Rethrown so cancelling in onStop ends the coroutine and skips onData; the catch
                // below would swallow it.
                throw e
            } catch (e: Exception) {
                // Any other failure, such as no connection or a body that can't be parsed, gives
                // onData null.
                null
            }
            onData(data)
        }
    }

    /**
     * Shows what went wrong with a failed response.
     */
    open fun <A> handleGeneralResponseError(response: Response<A>) {
        // E.g. 403 shows the invalid-token message, 503 the server message and 404 the general
        // one.
        val message = when (response.code()) {
            400 -> TranslationKey.ERRORS_SHARED_BADREQUEST
            401, 403 -> TranslationKey.ERRORS_SHARED_INVALIDTOKEN
            in 500..599 -> TranslationKey.ERRORS_SHARED_SERVERISUNAVAILABLE
            else -> TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG
        }
        view.showError(Localization.translation(message))
    }
}
