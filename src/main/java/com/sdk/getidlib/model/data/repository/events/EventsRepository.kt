package com.sdk.getidlib.model.data.repository.events

import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError

/**
 * Reports the flow's events to the host and the screens' opened and left statuses to the server.
 */
interface EventsRepository {

    /**
     * Not a terminal event; it doesn't end the flow.
     */
    fun verificationFlowStart()

    /**
     * Complete, fail and cancel end the flow. The implementation passes only the first of them to
     * the host.
     */
    fun verificationFlowComplete(application: GetIDApplication)

    fun verificationFlowFail(error: GetIDError)

    fun verificationFlowCancel()

    /**
     * [onEaAlreadyExists] runs when the server answers that an application already exists for
     * the customer.
     */
    fun sendStatusOpenedScreen(screenName: String, onEaAlreadyExists: () -> Unit)

    /**
     * Works like sendStatusOpenedScreen, for the screen being left.
     */
    fun sendStatusLeavedScreen(screenName: String, onEaAlreadyExists: () -> Unit)
}
