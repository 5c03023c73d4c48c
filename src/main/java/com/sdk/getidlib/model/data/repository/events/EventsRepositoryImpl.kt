package com.sdk.getidlib.model.data.repository.events

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.events.ScreenStatusRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Flow events go to the listener the host gave GetIDSDK; without one they are dropped. A flow ends
 * once: only the first of complete, fail and cancel reaches the host.
 */
internal class EventsRepositoryImpl(
    private val networkComponent: NetworkComponent
) : EventsRepository {

    /**
     * Never reset, so one instance serves one flow. The also block returns the old value before
     * setting it, so end() gives true on its first call and false afterwards.
     */
    private var ended = false

    override fun verificationFlowStart() {
        // Start is not guarded by ended, so every call reaches the host.
        GetIDSDK.listener?.verificationFlowStart()
    }

    override fun verificationFlowComplete(application: GetIDApplication) {
        // end() runs even when no listener is set, so a terminal event without a listener still
        // uses up the flow's end.
        if (end()) GetIDSDK.listener?.verificationFlowComplete(application)
    }

    override fun verificationFlowFail(error: GetIDError) {
        if (end()) GetIDSDK.listener?.verificationFlowFail(error)
    }

    override fun verificationFlowCancel() {
        if (end()) GetIDSDK.listener?.verificationFlowCancel()
    }

    override fun sendStatusOpenedScreen(screenName: String, onEaAlreadyExists: () -> Unit) {
        sendScreenStatus(screenName, STATUS_OPENED, onEaAlreadyExists)
    }

    override fun sendStatusLeavedScreen(screenName: String, onEaAlreadyExists: () -> Unit) {
        sendScreenStatus(screenName, STATUS_LEFT, onEaAlreadyExists)
    }

    /**
     * Statuses are sent in the background; a status that can't reach the server is not retried and
     * doesn't stop the flow.
     */
    private fun sendScreenStatus(screenName: String, status: String, onEaAlreadyExists: () -> Unit) {
        // The coroutine resumes on the main thread, so onEaAlreadyExists runs there.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = networkComponent.appService()
                    .sendScreenStatus(ScreenStatusRequest(screenName, status))
                // Only 409 is acted on; every other response code is ignored.
                if (response.code() == HTTP_CONFLICT) onEaAlreadyExists()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True for the flow's first terminal event only.
     */
    private fun end() = !ended.also { ended = true }

    private companion object {
        const val STATUS_OPENED = "opened"
        const val STATUS_LEFT = "left"
        /**
         * HTTP 409 Conflict.
         */
        const val HTTP_CONFLICT = 409
    }
}
