package com.sdk.getidlib.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sdk.getidlib.app.di.AppComponent
import com.sdk.getidlib.ui.activity.GetIdActivity

/**
 * The library's entry point. While a flow runs, [di] holds its dependency graph; null means that
 * no flow is running.
 */
object GetIDSDK {
    /**
     * One flow at a time: a second start replaces the graph, listener and parameters of the first.
     */
    var di: AppComponent? = null
    var listener: GetIDListener? = null
    var startParams: GetIDStartParams? = null

    /**
     * Opens the verification screens with a new dependency graph; [listener] receives the flow's
     * events.
     */
    fun startVerificationFlow(context: Context, params: GetIDStartParams, listener: GetIDListener? = null) {
        // The application context is used, so the graph keeps no activity alive after it finishes.
        di = AppComponent(context.applicationContext)
        startParams = params
        this.listener = listener
        val intent = Intent(context, GetIdActivity::class.java)
        // Started from outside an activity, the screens need a task of their own
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The fields are set before the activity starts, so it finds them when it is created.
        context.startActivity(intent)
    }

    /**
     * Ends the session: the stored token is cleared and the graph, the listener and the start
     * parameters are dropped. The screens are finished by their callers.
     */
    fun close() {
        // Preferences are cleared before the graph is dropped. Once di is null, a second close
        // does nothing.
        di?.appPreferences?.clear()
        di = null
        listener = null
        startParams = null
    }
}
