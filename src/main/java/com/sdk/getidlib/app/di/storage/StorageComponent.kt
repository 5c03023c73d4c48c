package com.sdk.getidlib.app.di.storage

import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.cache.runtime.SetupState

/**
 * Holds the session state and the stored preferences.
 */
internal interface StorageComponent {
    /**
     * AppComponent creates both once per graph, so each flow begins with a new SetupState.
     */
    val setupState: SetupState
    val preferences: AppPreferences
}
