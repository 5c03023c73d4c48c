/*
 * Persists the jwt and a token deadline in private SharedPreferences, loading both once at
 * construction and writing each change back through its setter.
 */
package com.sdk.getidlib.model.data.cache.local

import android.content.Context
import android.content.SharedPreferences

internal class AppPreferences(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The setter updates the in-memory field first and then saves with apply, which writes
     * asynchronously, so reads through this object see the new value before the disk write
     * finishes.
     */
    var jwt: String? = preferences.getString("jwt", null)
        set(value) {
            field = value
            preferences
                .edit()
                .putString("jwt", value)
                .apply()
        }

    /**
     * A value of -1 means no deadline is stored.
     */
    private var tokenDeadTime: Long = preferences.getLong(TOKEN_VALIDATION_TIME, -1)
        set(value) {
            field = value
            preferences
                .edit()
                .putLong(TOKEN_VALIDATION_TIME, value)
                .apply()
        }

    fun clear() {
        jwt = null
        tokenDeadTime = -1
    }

    companion object {
        private const val PREFERENCES_NAME = "preferences_name"
        private const val TOKEN_VALIDATION_TIME = "token_validation_time"
    }
}
