package com.sdk.getidlib.model.entity.configuration

/**
 * The Android block of platformSpecific; the library reads nothing from it.
 */
internal class AndroidPlatformSpecific
