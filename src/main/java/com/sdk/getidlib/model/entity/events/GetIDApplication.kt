package com.sdk.getidlib.model.entity.events

/**
 * The application a completed flow created, as reported to the host.
 */
data class GetIDApplication(val applicationId: String)
