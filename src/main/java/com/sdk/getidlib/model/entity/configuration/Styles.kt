/*
 * Wraps the configuration's theme colours; theme is nullable when absent.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

data class Styles(
    @SerializedName("theme") val theme: Theme?
)
