package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.liveness.LivenessResponse

/**
 * The events of a liveness session, delivered by LivenessRepository on the main thread.
 */
interface EventsListener {
    /**
     * task is null when the message carried none.
     */
    fun startTask(task: String?)
    fun taskComplete()
    fun stopSendingFrames()
    fun failure(error: String)
    fun warning(warning: LivenessResponse.LivenessWarning)
    fun success()
    /**
     * Gets INVALID_LIVENESS_TOKEN or UNSUPPORTED_LIVENESS_VERSION for the server's fatal errors.
     */
    fun showFatalErrorScreen(error: GetIDError)
}
