/*
 * onCreate wires everything in a fixed order. It takes the navigator holder and the presenter from
 * GetIDSDK.di, gives the presenter this view, passes the start parameters and device metadata, and
 * only then starts the presenter. changeToolbarMode hands the mode to the presenter, and all the
 * toolbar mode methods go through setToolbar. The accent colour is remembered so each toolbar
 * change can re-tint the navigation icon.
 */
package com.sdk.getidlib.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.sdk.getidlib.BuildConfig
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.ActivityGetIdBinding
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.presentation.activity.GetIdContract
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import java.util.Locale

/**
 * The library's only activity. It hands the start parameters to its presenter, hosts the flow
 * screens in its container, owns the toolbar and the loading overlay, and routes the back press to
 * the current screen.
 */
class GetIdActivity : AppCompatActivity(), GetIdContract.View {

    private lateinit var binding: ActivityGetIdBinding
    private lateinit var presenter: GetIdContract.Presenter
    private lateinit var navigatorHolder: NavigatorHolder
    /**
     * Created on first use in onResumeFragments; it places flow screens into the R.id.container
     * view.
     */
    private val navigator by lazy { SupportAppNavigator(this, R.id.container) }

    /**
     * Title of the toolbar's single action item; null means the menu gets no item.
     */
    private var actionMenuTitle: String? = null
    /**
     * The parsed accent colour, or null until setBaseColors runs, so icon tinting is skipped
     * before then.
     */
    private var accentColor: Int? = null

    override val viewContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""

        // Throws if the SDK's dependencies were not set up before this activity starts.
        val di = GetIDSDK.di!!
        navigatorHolder = di.navigatorHolder
        presenter = di.presentation.activity()
        // The view must be set before init, which may already clear the fragments.
        presenter.view = this
        presenter.init(this)
        // Every start parameter is optional. A missing url is passed as an empty string. Missing
        // labels, profile data and acceptable documents skip their setters entirely, while a
        // missing external id is still passed as null.
        val params = GetIDSDK.startParams
        presenter.setData(params?.token, params?.apiKey, params?.customerId, params?.url ?: "",
            params?.flowName, params?.locale, params?.dictionary)
        params?.metadataLabels?.let { presenter.setMetadataLabel(Label(it)) }
        presenter.setExternalId(params?.externalId)
        params?.profileData?.let { presenter.setProfileData(ProfileData(it)) }
        params?.acceptableDocuments?.let { presenter.setAcceptableDocumentsByClient(AcceptableDocuments(it)) }
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        presenter.addMetadata(BuildConfig.VERSION_NAME, Locale.getDefault(), deviceId)
        // These run last, once the presenter holds all the start data.
        presenter.setFirstActionBarMode()
        presenter.onStart()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is attached only between resumed fragments and pause, so router commands
        // reach this activity only while it is in the foreground.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * The presenter's stop tells the host that the flow was left, so it runs only when the
     * activity goes away for good.
     */
    override fun onDestroy() {
        if (isFinishing) presenter.onStop()
        super.onDestroy()
    }

    /**
     * The screen in the container decides what back means. Only a screen that is not a
     * BaseFragment, or an empty container, falls back to the presenter, which gets the back stack
     * size.
     */
    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.container)
        if (screen is BaseFragment<*, *>) screen.onBackPressed()
        else presenter.backPressed(supportFragmentManager.backStackEntryCount)
    }

    /**
     * The toolbar arrow shares the back-press path; returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        actionMenuTitle?.let {
            // SHOW_AS_ACTION_ALWAYS keeps the item on the toolbar itself instead of in an overflow
            // menu.
            menu.add(Menu.NONE, ACTION_MENU_ID, Menu.NONE, it).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ACTION_MENU_ID) {
            presenter.onClickActionMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Turns the layout for right-to-left languages and makes the activity's resources follow the
     * flow's locale.
     */
    fun setRTLDirection(locale: Locale, isRTL: Boolean) {
        // Works on a copy, so the activity's configuration stays unchanged until
        // updateConfiguration applies the locale.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        // Set on the decor view, whose child views inherit the direction unless they set their
        // own.
        window.decorView.layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    override fun clearFragmentManager() {
        with(supportFragmentManager) {
            // Pops every back stack entry at once, then removes the fragments added without the
            // back stack; commitNow finishes this before returning.
            popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction = beginTransaction()
            fragments.forEach { transaction.remove(it) }
            transaction.commitNow()
        }
    }

    override fun hideToolbarMode() = setToolbar(View.INVISIBLE, false, null)

    override fun backToolbarMode() = setToolbar(View.VISIBLE, true, null)

    /**
     * PLUS and DONE put an action item on the toolbar but show no back arrow.
     */
    override fun plusToolbarMode() = setToolbar(View.VISIBLE, false, "+")

    override fun doneToolbarMode() =
        setToolbar(View.VISIBLE, false, Localization.translation(TranslationKey.GLOBAL_SHARED_DONE))

    override fun goneToolbarMode() = setToolbar(View.GONE, false, null)

    /**
     * The toolbar's action item acts as the current screen's agree button.
     */
    override fun onClickActionMenu() {
        (supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment<*, *>)?.presenter?.onClickAgree()
    }

    /**
     * All three strings go through ColorUtils.parse. The accent tints the loading spinner and is
     * kept in accentColor to tint the navigation icon.
     */
    override fun setBaseColors(primaryBackgroundColor: String, primaryTextColor: String, accentColor: String) {
        val background = ColorUtils.parse(primaryBackgroundColor)
        val accent = ColorUtils.parse(accentColor)
        binding.root.setBackgroundColor(background)
        binding.toolbar.setBackgroundColor(background)
        binding.toolbar.setTitleTextColor(ColorUtils.parse(primaryTextColor))
        binding.loadingProgress.indeterminateTintList = ColorStateList.valueOf(accent)
        this.accentColor = accent
        tintToolbarIcons()
    }

    override fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    override fun changeToolbarMode(mode: ActionBarMode) {
        presenter.changeToolbarMode(mode)
    }

    override fun changeTitleToolbar(title: String) {
        supportActionBar?.title = title
    }

    /**
     * The activity shows no logo; the screens do.
     */
    override fun setLogo(logo: Logo?) = Unit

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorScreen(message: String) = showToast(message)

    override fun showError(message: String) = showToast(message)

    /**
     * Each mode call sets visibility, the back arrow and the action title together. It then
     * rebuilds the menu through invalidateOptionsMenu, so onCreateOptionsMenu reads the new title.
     */
    private fun setToolbar(visibility: Int, showBack: Boolean, actionTitle: String?) {
        binding.toolbar.visibility = visibility
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
        actionMenuTitle = actionTitle
        invalidateOptionsMenu()
        // Re-tinted because showing the back arrow can bring a navigation icon that is not yet
        // tinted.
        tintToolbarIcons()
    }

    private fun tintToolbarIcons() {
        accentColor?.let { binding.toolbar.navigationIcon?.setTint(it) }
    }

    companion object {
        private const val ACTION_MENU_ID = Menu.FIRST
    }
}
