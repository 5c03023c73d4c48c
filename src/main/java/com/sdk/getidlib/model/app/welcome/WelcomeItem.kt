/*
 * Parcelable holder for one welcome entry's title, description and svg string.
 */
package com.sdk.getidlib.model.app.welcome

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WelcomeItem(
    var title: String,
    var description: String,
    var svg: String
): Parcelable
