package com.sdk.getidlib.helpers

/**
 * One rule for a text field, with the message shown when the text breaks it.
 */
class InputValidator(
    val errorMessage: String,
    private val rule: (String) -> Boolean
) {
    /**
     * The rule gets the whole current text; true means the text passes.
     */
    fun isValid(text: String): Boolean = rule(text)
}
