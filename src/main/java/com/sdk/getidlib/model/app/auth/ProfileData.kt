package com.sdk.getidlib.model.app.auth

/**
 * The host's known values by field type ("first-name", ...), used to prefill forms.
 */
class ProfileData(val data: Map<String, String>?)
