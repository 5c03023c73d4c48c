package com.sdk.getidlib.config

import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError

/**
 * The host's events of a verification flow; each has an empty default, so a host implements only
 * those it needs.
 */
interface GetIDListener {
    /**
     * Only overridden events reach the host; the others run these empty bodies.
     */
    fun verificationFlowStart() {}

    /**
     * The application was sent; [application] carries the id the server gave it.
     */
    fun verificationFlowComplete(application: GetIDApplication) {}

    fun verificationFlowFail(error: GetIDError) {}

    /**
     * The person left the flow before it completed.
     */
    fun verificationFlowCancel() {}
}
