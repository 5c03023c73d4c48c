package com.sdk.getidlib.model.app.auth

import com.sdk.getidlib.model.app.document.DocumentEnum

/**
 * The host's allow-list: document types accepted per country code ("default" for the rest).
 */
class AcceptableDocuments(val data: Map<String, List<DocumentEnum>>?)
