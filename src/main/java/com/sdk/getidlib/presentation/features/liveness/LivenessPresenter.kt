/*
 * Runs the liveness-check screen. onStart sets up the toolbar and logo, and the repository is
 * started only when the info or error dialog is confirmed. The presenter then passes itself to the
 * repository as the callback target and gets startTask, taskComplete, warning, failure and success
 * back from it. The private isNeedToWaiting flag links those callbacks to the camera: startTask
 * sets it, and taskComplete and stopSendingFrames clear it, so frames reach the repository only
 * while a task is pending. Warning and failure codes arrive as strings and are turned into
 * localized messages. onStop disposes the repository.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.liveness.FaceActionEnum
import com.sdk.getidlib.model.entity.liveness.LivenessResponse
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the contract presenter and also as the repository's event and detection listener, so one
 * object holds both the view reference and the task state.
 */
internal class LivenessPresenter(
    private val repository: LivenessRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<LivenessContract.View>(),
    LivenessContract.Presenter,
    EventsListener, DetectListener {

    override lateinit var view: LivenessContract.View
    override var flowScreen: String? = Screens.LivenessCheck.screenKey
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "liveness"

    override fun onStart() {
        super.onStart()

        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()

        view.setLogo(setupRepository.getCustomLogo())
    }

    override fun onStop() {
        // Disposal happens on every stop, and onStart never calls init again, so detection resumes
        // only after a dialog button calls repository.init.
        repository.dispose()
        super.onStop()
    }

    // permissions
    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    override fun onClickToGoSettings() {
        view.openAppSettings()
        // The presenter leaves the flow once it has sent the user to settings, instead of waiting
        // for the permission to change.
        exit()
    }

    override fun startRecognize() {
        view.showLivenessInfoDialog()
    }

    override fun onClickStatusInfoDialog() {
        // The detect listener is registered before init, and the error-dialog retry uses the same
        // order.
        setupDetectListener()
        repository.init(this)
    }

    private fun setupDetectListener() {
        repository.setupDetectListener(this)
    }

    override fun onClickStatusOkDialog() {
        var flows = flowRepository.activeFlows
        // indexOfFirst returns -1 when liveness is absent, so an absent step takes the same branch
        // as a step that is present but not first.
        val livenessIndex = flows.indexOfFirst { flow -> flow.name == Screens.LivenessCheck.screenKey }
        // Example: flows [Document, LivenessCheck] give index 1, so the presenter navigates back
        // and saves [Document]. When liveness is first, the flows stay unchanged.
        if (livenessIndex != 0) {
            // drop the liveness step from the flows if it isn't the first one
            onBackPressed()
            flows = flows.filter { flow -> flow.name != Screens.LivenessCheck.screenKey }
            flowRepository.onUpdateFlows(flows)
        }
        // Runs in every case, whether or not the flows were changed.
        onClickAgree()
    }

    override fun onClickStatusErrorDialog() {
        setupDetectListener()
        repository.init(this)
    }

    override fun onClickStatusWarningDialog() {
        // The warning dialog's button is the only place in this class that requests a new task.
        giveTask()
    }

    override fun sendFrame(data: ByteArray) {
        // Frames that arrive when no task is pending are dropped silently.
        if (isNeedToWaiting) repository.sendFrame(data)
    }

    override fun isRTL() = documentTypeRepository.getIsRTL()

    override fun recognized() {
        view.showLivenessCommandGood()
    }

    private fun changeToolbarTitle() {
        view.changeTitleToolbar(Localization.translation(TranslationKey.LIVENESS_SHARED_HEADER))
    }

    /**
     * Example: a null task or an unrecognised action string shows the smile prompt, the same as
     * SMILE.
     */
    override fun startTask(task: String?) {
        isNeedToWaiting = true
        view.hideLivenessWarning()
        when (task) {
            FaceActionEnum.TURN_LEFT.getAction() -> view.showLivenessCommandTurnLeft()
            FaceActionEnum.TURN_RIGHT.getAction() -> view.showLivenessCommandTurnRight()
            FaceActionEnum.SMILE.getAction() -> view.showLivenessCommandSmile()
            FaceActionEnum.CLOSE_EYES.getAction() -> view.showLivenessCommandCloseEyes()
            FaceActionEnum.CLOSE_ANY_EYE.getAction() -> view.showLivenessCommandCloseAnyEyes()
            else ->
                view.showLivenessCommandSmile()
        }
    }

    override fun taskComplete() {
        isNeedToWaiting = false
        view.showLivenessCommandGood()
    }

    /**
     * Shared by startTask, taskComplete, stopSendingFrames and sendFrame, and false until the
     * first task starts.
     */
    private var isNeedToWaiting = false

    override fun stopSendingFrames() {
        isNeedToWaiting = false
    }

    /**
     * Unknown error codes show the follow-instructions message, the same as tooManyWarnings.
     */
    override fun failure(error: String) {
        view.hideLivenessCommandDialog()

        when (error) {
            "timeout" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_TIMEOUT))
            "slowConnection" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_SLOWCONNECTION))
            "noFace" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_NOFACE))
            "multipleFaces" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_MULTIPLEFACES))
            "faceTooSmall" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_FACETOOSMALL))
            "lowConfidence" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_LOWCONFIDENCE))
            "tooManyWarnings" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS))
            "livenessServerUnavailable" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.ERRORS_LIVENESS_SERVERUNAVAILABLE))
            "serviceError" ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG))
            else ->
                view.showLivenessCheckStatusError(Localization.translation(TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS))
        }
    }

    override fun warning(warning: LivenessResponse.LivenessWarning) {
        // The command prompt is hidden before any warning text is shown, so the two never appear
        // together.
        view.hideLivenessCommandDialog()

        when (warning.warningType) {
            "sessionError" -> {
                handleSessionError(warning.sessionError)
            }
            "timeout" ->
                view.showLivenessWarning(Localization.translation(TranslationKey.LIVENESS_ERRORS_TIMEOUT))
            "otherAction" ->
                warning.otherAction!!.let {
                    view.showLivenessWarningOtherAction(it.detected, it.task)
                }
            "faceTooSmall" ->
                view.showLivenessWarning(Localization.translation(TranslationKey.LIVENESS_ERRORS_FACETOOSMALL))
            else ->
                view.showLivenessWarning(Localization.translation(TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG))
        }
    }

    private fun handleSessionError(sessionError: String?) {
        // A null code shows the generic message, and the let below is then skipped, so only one
        // message is ever shown.
        sessionError ?: view.showLivenessWarning(Localization.translation(TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG))

        sessionError?.let {
            when (it) {
                "tooManyFrames" ->
                    view.showLivenessWarning(Localization.translation(TranslationKey.LIVENESS_ERRORS_TOOMANYFRAMES))
                "slowConnection" ->
                    view.showLivenessWarning(Localization.translation(TranslationKey.LIVENESS_ERRORS_SLOWCONNECTION))
                "tooManyWarnings" ->
                    view.showLivenessWarning(Localization.translation(TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS))
                else ->
                    view.showLivenessWarning(Localization.translation(TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG))
            }
        }
    }

    override fun success() {
        // The command prompt is hidden before the OK status, which leads to onClickStatusOkDialog.
        view.hideLivenessCommandDialog()
        view.showLivenessCheckStatusOk()
    }

    private fun giveTask() {
        // Waits 600 ms on the main dispatcher and then asks the repository for the next task.
        GlobalScope.launch(Dispatchers.Main) {
            delay(600)
            repository.giveTask()
        }
    }

    override fun showFatalErrorScreen(error: GetIDError) {
        // Every fatal error is reported to the events repository, but only the two liveness errors
        // shown below open an error screen. Any other error is only reported.
        eventsRepository.verificationFlowFail(error)
        when (error) {
            GetIDError.INVALID_LIVENESS_TOKEN -> view.showErrorScreen(
                Localization.translation(TranslationKey.ERRORS_SHARED_INVALIDTOKEN)
            )
            GetIDError.UNSUPPORTED_LIVENESS_VERSION -> view.showErrorScreen(
                Localization.translation(TranslationKey.ERRORS_LIVENESS_UNSUPPORTEDVERSION)
            )
            else -> {
            }
        }
    }
}
