/*
 * Narrows the server's accepted countries and document types to those the client also lists, then
 * checks a chosen country and type against such a map. filter intersects the lists per country and
 * uses the client's "default" list for countries the client doesn't name. If nothing survives,
 * filter falls back to the server map. checkCountryDoc turns a lookup in that map into a
 * Conclusion.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.internal.UploadedDocument.Conclusion
import com.sdk.getidlib.model.entity.countries.Country

internal class AcceptableDocumentsFilter {

    /**
     * Get joined match acceptable list
     * @param [acceptableByServer] countries with the document types accepted by the server
     * @param [acceptableByClient] document types accepted by the client per country, with an optional "default" entry
     * @return acceptable countries map
     */
    fun filter(
        acceptableByServer: Map<String, Country>?,
        acceptableByClient: Map<String, List<String>?>?
    ): Map<String, Country>? {
        // With no client restrictions, the server map is returned unchanged, even when it is null.
        if (acceptableByClient.isNullOrEmpty()) return acceptableByServer
        val filteredAcceptable: MutableMap<String, Country> = HashMap()
        acceptableByServer?.forEach { (serverCountryName, serverCountry) ->
            val serverDocumentTypes = serverCountry.documentTypes
            val acceptableDocumentTypesByClient =
                acceptableByClient[serverCountryName] ?: acceptableByClient["default"] ?: emptyList()
            val filteredAcceptableDocumentList: MutableList<String> = ArrayList()
            acceptableDocumentTypesByClient.forEach { clientDocumentTypeName ->
                if (serverDocumentTypes.contains(clientDocumentTypeName)) {
                    filteredAcceptableDocumentList.add(clientDocumentTypeName)
                }
            }
            // Countries with an empty intersection are dropped. The rebuilt Country keeps the
            // server's sideCompositions.
            if (filteredAcceptableDocumentList.isNotEmpty()) filteredAcceptable[serverCountryName] =
                Country(
                    serverCountryName,
                    filteredAcceptableDocumentList,
                    serverCountry.sideCompositions
                )
        }
        // If every country drops out, the server map is returned, so client lists that match
        // nothing impose no restriction.
        return if (filteredAcceptable.isEmpty()) acceptableByServer else filteredAcceptable
    }


    /**
     * Is country and document acceptable
     */
    fun checkCountryDoc(
        country: String?,
        docType: DocumentType?,
        documents: Map<String, Country>?
    ): Conclusion {

        // No map means no restriction, so any input is OK.
        if (documents.isNullOrEmpty()) return Conclusion.OK

        // Once a map exists, a missing country or type is rejected.
        if (country == null || docType == null) return Conclusion.UNACCEPTABLE_DOCUMENT_TYPE

        // A country missing from the map yields UNACCEPTABLE_COUNTRY. A country that is present
        // but lacks the type's rawValue yields UNACCEPTABLE_DOCUMENT_TYPE.
        return documents[country]?.documentTypes?.let {
            if (it.contains(docType.rawValue)) Conclusion.OK
            else Conclusion.UNACCEPTABLE_DOCUMENT_TYPE
        } ?: Conclusion.UNACCEPTABLE_COUNTRY
    }
}
