package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

/**
 * Colours of the screens, each "#RRGGBB" or "#RRGGBBAA".
 */
data class Theme(
    @SerializedName("primaryBackgroundColor") val primaryBackgroundColor: String,
    @SerializedName("primaryTextColor") val primaryTextColor: String,
    @SerializedName("secondaryTextColor") val secondaryTextColor: String,
    @SerializedName("accentColor") val accentColor: String,
    @SerializedName("successColor") val successColor: String,
    @SerializedName("errorColor") val errorColor: String,
    @SerializedName("warningColor") val warningColor: String,
    @SerializedName("primaryButtonBackgroundColor") val primaryButtonBackgroundColor: String,
    @SerializedName("primaryButtonTextColor") val primaryButtonTextColor: String,
    @SerializedName("secondaryButtonBackgroundColor") val secondaryButtonBackgroundColor: String,
    @SerializedName("secondaryButtonTextColor") val secondaryButtonTextColor: String,
    @SerializedName("inputBackgroundColor") val inputBackgroundColor: String,
    @SerializedName("inputBorderColor") val inputBorderColor: String,
    @SerializedName("inputActiveBorderColor") val inputActiveBorderColor: String,
    @SerializedName("inputPlaceholderColor") val inputPlaceholderColor: String,
    @SerializedName("inputTextColor") val inputTextColor: String,
    @SerializedName("cameraOverlayBackgroundColor") val cameraOverlayBackgroundColor: String,
    @SerializedName("cameraOverlayTextColor") val cameraOverlayTextColor: String,
    @SerializedName("mobileCameraButtonColor") val mobileCameraButtonColor: String,
    @SerializedName("mobileCameraBackgroundColor") val mobileCameraBackgroundColor: String
)
