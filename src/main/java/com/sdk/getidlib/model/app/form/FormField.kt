package com.sdk.getidlib.model.app.form

import com.sdk.getidlib.model.entity.documents.Mask
import java.io.File

/**
 * A field shown on a form screen, with the value entered or prefilled so far.
 */
class FormField(
    val fieldType: String?,
    val title: String,
    val category: CategoryType,
    val valueType: FormValueType,
    val isRequired: Boolean,
    var value: String,
    var mask: Mask? = null,
    var file: File? = null,
    val hint: String? = null,
    val displayHint: Boolean = false
)
