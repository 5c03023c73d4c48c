package com.sdk.getidlib

import android.widget.TextView
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartFlowTest : FlowTestBase() {
    @Test
    fun startWithApiKeyShowsFirstScreenWithTranslatedTexts() {
        startFlow("welcome-consent")
        assertTrue(screen is WelcomeFragment)
        assertEquals(listOf("start"), events)
        println(screen!!.view!!.findViewById<TextView>(R.id.btn_done)?.text)
    }
}
