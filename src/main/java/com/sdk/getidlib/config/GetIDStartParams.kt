package com.sdk.getidlib.config

import com.sdk.getidlib.model.app.document.DocumentEnum

/**
 * What a host gives to start a flow. [url] is the verification server; either [apiKey], to fetch
 * a token, or a ready [token] authorises the calls. [acceptableDocuments] limits, per country code,
 * the document types the person may choose.
 */
class GetIDStartParams(
    val url: String,
    val apiKey: String? = null,
    val token: String? = null,
    val flowName: String? = null,
    val customerId: String? = null,
    val locale: String? = null,
    val dictionary: String? = null,
    val metadataLabels: Map<String, String>? = null,
    val externalId: String? = null,
    val profileData: Map<String, String>? = null,
    val acceptableDocuments: Map<String, List<DocumentEnum>>? = null
)
