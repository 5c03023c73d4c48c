package com.sdk.getidlib.model.app.auth

/**
 * The host's labels, sent in the application's metadata.
 */
class Label(val metadata: Map<String, String>?)
