/*
 * Holds shared, replaceable translation and country maps and answers lookups against them, falling
 * back to defaults or null.
 */
package com.sdk.getidlib.app.common.objects

import java.util.HashMap

@Suppress("unused")
class Localization {
    companion object {
        var translations: Map<String, String> = HashMap()
        var countries: Map<String, String> = HashMap()

        fun translation(key: TranslationKey): String {
            // Names compare case-insensitively; no match leaves a null key, whose lookup misses,
            // so key.value is returned.
            val foundedKey = translations.keys.firstOrNull { it.lowercase() == key.name.lowercase() }
            return translations[foundedKey] ?: key.value
        }

        fun translatedCountry(key: String): String? {
            return countries[key]
        }

        fun keyFromCountry(translatedName: String): String? {
            return countries.firstNotNullOfOrNull { if (translatedName == it.value) it.key else null }
        }
    }
}
