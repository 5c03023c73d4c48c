package com.sdk.getidlib.model.entity.localization

import com.google.gson.annotations.SerializedName

/**
 * The locales the server has translations for.
 */
class LocalesResponse(
    @SerializedName("locales") val locales: List<Item>? = null
) {
    /**
     * Both the list and each locale in it may be null.
     */
    class Item(@SerializedName("locale") val locale: String? = null)
}
