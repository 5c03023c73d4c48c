package com.sdk.getidlib.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks the text now and after every change; the layout shows the message of the first rule that
 * fails, or no error when all pass.
 */
fun EditText.multiValidateWithErrorTextView(
    validators: Array<InputValidator>,
    errorLayout: TextInputLayout
) {
    // Rules are tried in array order and the first failure's message wins. A null result clears
    // the error.
    val validate = { text: String ->
        errorLayout.error = validators.firstOrNull { !it.isValid(text) }?.errorMessage
    }
    // Checks once up front, so prefilled text shows its error before any edit.
    validate(text.toString())
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is checked as empty text.
            validate(s?.toString().orEmpty())
        }
    })
}
