/*
 * Checks how the activity walks the configured flow: the welcome items and consent, sending the
 * application, going back, right-to-left locales, how configured steps become the screen list, the
 * router's commands and the locale chooser's order. The UI tests start through FlowTestBase and
 * read the listener's events and the screen statuses the backend recorded. The router test builds
 * its own AppComponent and records the navigator's commands as strings.
 */
package com.sdk.getidlib.flow

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.di.AppComponent
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.ui.features.consent.ConsentFragment
import com.sdk.getidlib.ui.features.loading.LoadingFragment
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import com.sdk.getidlib.utils.LocaleChooser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Forward

@RunWith(RobolectricTestRunner::class)
class FlowNavigationTest : FlowTestBase() {

    private val toolbar: View get() = activity.findViewById(R.id.toolbar)!!
    /**
     * The up arrow counts as shown when DISPLAY_HOME_AS_UP is set in the action bar's display
     * options.
     */
    private val backShown get() = activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
    private val welcomeTitle get() = (screen as WelcomeFragment).view!!.findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    /** Goes through the three welcome items; the last one's button opens the consent screen. */
    private fun toConsent(): ConsentFragment {
        val welcome = screen as WelcomeFragment
        // The first two clicks change welcome items and the third opens consent. Idling after each
        // click puts the next item or screen in place before the check.
        repeat(3) {
            assertTrue(screen is WelcomeFragment)
            welcome.binding.btnDone.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return screen as ConsentFragment
    }

    @Test
    fun welcomeConsentThenApplicationSentCompletesOnce() {
        startFlow("welcome-consent")
        // The toolbar shows with the up arrow already on the first screen.
        assertTrue(toolbar.visibility == View.VISIBLE && backShown)
        val consent = toConsent()
        val agree = consent.binding.btnAgree
        // Consent is the last data screen here, so agree starts the sending
        assertEquals("Start", agree.text.toString())
        // Agree stays disabled until consent is ticked.
        assertFalse(agree.isEnabled)
        // The terms and privacy links open the browser
        val text = consent.binding.tvConsent.text as Spanned
        // Each clickable span is fired once. The started intents are then drained until the queue
        // returns null, so both links must have started an ACTION_VIEW intent.
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(consent.binding.tvConsent) }
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(setOf("https://www.example.com/terms", "https://www.example.com/privacy"), opened.map { it.dataString }.toSet())
        assertTrue(opened.all { it.action == Intent.ACTION_VIEW })

        // The image toggles consent, and each click flips the agree button's state. Three clicks
        // end ticked.
        consent.binding.ivConsent.performClick()
        assertTrue(agree.isEnabled)
        consent.binding.ivConsent.performClick()
        assertFalse(agree.isEnabled)
        consent.binding.ivConsent.performClick()
        agree.performClick()
        // The loading screen hides the toolbar while the application is sent.
        assertTrue(screen is LoadingFragment && toolbar.visibility != View.VISIBLE)
        waitUntil { activity.isFinishing }
        controller.pause().stop().destroy()
        assertEquals(listOf("start", "complete:${backend.applications.single().id}"), events)
        // The statuses reach the backend from other threads in any order, so the test waits for
        // all five and compares them sorted.
        val statuses = listOf("consent left", "consent opened", "loading opened", "welcome left", "welcome opened")
        waitUntil { backend.screenStatuses.size >= statuses.size }
        assertEquals(statuses, backend.screenStatuses.map { "${it.screen} ${it.status}" }.sorted())
    }

    @Test
    fun backGoesOneScreenBackAndLeavesFromTheFirstWithCancel() {
        startFlow("welcome-consent")
        toConsent()
        // Up on consent goes back one screen and leaves one back stack entry. Back on welcome then
        // finishes the activity with a cancel.
        activity.onSupportNavigateUp()
        assertTrue(screen is WelcomeFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(listOf("start", "cancel"), events)
    }

    @Test
    fun arabicLocaleTurnsTheActivityRightToLeft() {
        // A device tag with a region, matched to the offered "ar"
        start(GetIDStartParams(url, apiKey = API_KEY, flowName = "welcome-consent", customerId = "c", locale = "ar-EG"))
        waitUntil { screen is WelcomeFragment && welcomeTitle != null }
        // The locale turns the whole window right-to-left, not just the text.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
        assertEquals("قبل أن تبدأ", welcomeTitle)
    }

    @Test
    fun configuredStepsBecomeScreensWelcomeFirstConsentSecondLastStepOfEachComponent() {
        // The order is consent, selfie with guide, form, welcome, document, selfie, form, thanks.
        // The resulting list puts welcome then consent first, keeps one selfie after the document,
        // keeps both forms and shows the document as its front photo screen.
        serveData { data ->
            File(data, "flows/order.json").writeText(
                """{"flow": [{"component": "consent"}, {"component": "selfie", "showGuide": true}, {"component": "form"},
                {"component": "welcome"}, {"component": "document"}, {"component": "selfie"}, {"component": "form"},
                {"component": "thanks"}]}"""
            )
        }
        startFlow("order")
        assertEquals(
            listOf("Welcome", "Consent", "Form", "Front photo document", "Selfie", "Form", "Thank you"),
            GetIDSDK.di!!.flowRepository.activeFlows.map { it.name }
        )
        assertTrue(screen is WelcomeFragment)
    }

    @Test
    fun routerCarriesFormTitleInsertsLoadingAndEndsTheChainAfterTheLastScreen() {
        // A fresh AppComponent becomes GetIDSDK.di without any activity, so the navigator set
        // below only records the commands.
        val di = AppComponent(RuntimeEnvironment.getApplication()).also { GetIDSDK.di = it }
        val commands = mutableListOf<String>()
        // Forward commands are recorded by their screen key, all others by class name.
        di.navigatorHolder.setNavigator { all ->
            all.forEach { commands += ((it as? Forward)?.screen as? SupportAppScreen)?.screenKey ?: it.javaClass.simpleName }
        }
        val router = di.router
        val flows = di.flowRepository
        // Two items: a form titled f1, then thank you.
        flows.onUpdateFlows(listOf(ScreenFlowItem("Form", formTitle = "f1"), ScreenFlowItem("Thank you")))
        router.navigateToNextFlowScreen()
        // Going to the form puts its title on the shared Screens.Form object.
        assertEquals("f1", Screens.Form.formTitle)
        flows.updateCurrentScreen("Form", "f1")
        // With the form current, the next screen is the last. Once loading is current, it counts
        // as the last.
        assertEquals(FlowScreenPositionState.NEXT_IS_LAST, router.getAgreeButtonState())
        router.navigateToLoadingScreen()
        flows.updateCurrentScreen("Loading", null)
        assertEquals(FlowScreenPositionState.IS_LAST, router.getAgreeButtonState())
        router.navigateToNextFlowScreen()
        flows.updateCurrentScreen("Thank you", null)
        // Moving on from the last screen ends the chain with BackTo, then Back.
        router.navigateToNextFlowScreen()
        assertEquals(listOf("Form", "Loading", "Thank you", "BackTo", "Back"), commands)
    }

    @Test
    fun localeChooserPrefersTagThenLanguageThenEnglishThenFirstOffered() {
        // pt-br matches pt_BR by tag, ignoring case and separator, ahead of pt. pt-PT has no tag
        // match, so it takes pt by language. de falls to en, then to the first one offered, and on
        // an empty list to en.
        assertEquals("pt_BR", LocaleChooser.getBestMatch("pt-br", listOf("pt", "pt_BR", "en")))
        assertEquals("pt", LocaleChooser.getBestMatch("pt-PT", listOf("ar", "pt", "en")))
        assertEquals("en", LocaleChooser.getBestMatch("de", listOf("ar", "en")))
        assertEquals("fr", LocaleChooser.getBestMatch("de", listOf("fr", "ar")))
        assertEquals("en", LocaleChooser.getBestMatch("de", emptyList()))
    }
}
