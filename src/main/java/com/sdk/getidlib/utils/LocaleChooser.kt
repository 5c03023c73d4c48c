package com.sdk.getidlib.utils

/**
 * Picks the locale to use from those the server offers.
 */
object LocaleChooser {
    private const val DEFAULT_LOCALE = "en"

    /**
     * The same tag first, then the same language, then English, then the first offered locale.
     * "_" and "-" count as the same separator.
     */
    fun getBestMatch(preferred: String, available: List<String>): String {
        // "pt-br" matches an offered "pt_BR" exactly, ignoring case. "pt-PT" falls back to "pt" by
        // language. An empty list gives "en".
        val tag = preferred.replace('_', '-')
        val language = tag.substringBefore('-')
        return available.firstOrNull { it.replace('_', '-').equals(tag, true) }
            ?: available.firstOrNull { it.replace('_', '-').substringBefore('-').equals(language, true) }
            ?: available.firstOrNull { it.equals(DEFAULT_LOCALE, true) }
            ?: available.firstOrNull()
            ?: DEFAULT_LOCALE
    }
}
