/*
 * Drives the form step of an SDK flow under Robolectric as a person would. Each test starts a flow
 * with a locale and profile data and waits for the form fragment. It then types into rows, taps
 * date pickers, list popups and file rows, and checks the errors, the accept button, the values
 * the form repository stores and the application the test backend receives. Rows are reached by
 * adapter position through the RecyclerView, so a row must be laid out when it is looked up. Every
 * interaction is followed by idling the main looper, so posted UI work has run before the asserts.
 * Some tests rewrite the served flow or translation data first.
 */
package com.sdk.getidlib.form

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.reginald.editspinner.EditSpinner
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.R
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.ui.features.form.FormFieldsFragment
import java.awt.image.BufferedImage
import java.io.File
import java.io.RandomAccessFile
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/** The document picker a person uses: names the picked files (their bytes are registered with the resolver). */
class PickedFiles : ContentProvider() {
    /**
     * Returning true marks the provider as loaded, so Robolectric can register it.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * The remaining operations are no-ops; the provider only names files, and their bytes come
     * from the shadow content resolver.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Job 4: the "form" flow's form screen (flows/form.json), worked as a person would. */
@RunWith(RobolectricTestRunner::class)
class FormFlowTest : FlowTestBase() {

    // Rows of flows/form.json
    private val firstName = 0; private val lastName = 1; private val birth = 2; private val sex = 3
    /**
     * These indices are both adapter positions for row() and positions in the stored value list,
     * so they must follow the row order of the flow file.
     */
    private val nationality = 4; private val email = 5; private val employer = 6; private val newsletter = 7
    /**
     * The last row, the file field, whose value the tests fill from the profile or by picking a
     * file.
     */
    private val proof = 8

    /**
     * Uses customer id "form-1" and waits until the form fragment is the current screen. It then
     * idles so the RecyclerView binds its rows before row() asks for their view holders.
     */
    private fun startForm(locale: String, profile: Map<String, String>, flow: String = "form") {
        start(GetIDStartParams(url, apiKey = API_KEY, flowName = flow, customerId = "form-1", locale = locale,
            profileData = profile))
        waitUntil { screen is FormFieldsFragment }
        idle()
    }

    /**
     * Runs everything queued on the main looper, including work posted by listeners that the
     * previous step fired.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! makes a missing view fail the test at once, at the lookup rather than at a later use.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails the test when the row is off screen or not yet bound.
     */
    private fun row(i: Int): View = screen!!.requireView().find<RecyclerView>(R.id.recyclerView)
        .findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Every row type keeps its input in an EditSpinner with this id, including date, select and
     * file rows, which open their pickers when tapped.
     */
    private fun field(i: Int) = row(i).find<EditSpinner>(R.id.eSField)

    /**
     * Gives null when the row's TextInputLayout shows no error; the tests read that as the field
     * being valid.
     */
    private fun error(i: Int) = row(i).find<TextInputLayout>(R.id.textInputLayout).error?.toString()

    /**
     * A getter, so the button is looked up again in the current screen's view on each use.
     */
    private val accept get() = screen!!.requireView().find<Button>(R.id.btnAccept)

    /**
     * Sends a DOWN then an UP at (x, 1). The default x of 1 hits the left edge; the employer check
     * passes 10_000, far past the field's width, and expects a help toast from that.
     */
    private fun tap(view: View, x: Float = 1f) {
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 1f, 0))
        }
        idle()
    }

    /**
     * The tap opens a DatePickerDialog. Its month is zero-based, so (1990, 4, 17) is 17 May 1990,
     * which shows as "1990-05-17" under "en".
     */
    private fun pickDate(i: Int, year: Int, month: Int, day: Int) {
        tap(field(i))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /**
     * item is a position in the popup list that the tap on the field opens.
     */
    private fun pick(i: Int, item: Int) {
        tap(field(i))
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item)
        idle()
    }

    /**
     * Fills every required row except the first name, which the tests take from the profile or set
     * themselves. Under "en" the tests expect sex item 1 to be "Female" and nationality item 3 to
     * be "Germany".
     */
    private fun fillRequired(email: String) {
        field(lastName).setText("Berg")
        pickDate(birth, 1990, 4, 17)
        pick(sex, 1)
        pick(nationality, 3)
        field(this.email).setText(email)
        idle()
    }

    /** The consent row that form.json's showConsent puts on the form. */
    private fun tickConsent() {
        // The consent row is part of the screen, outside the RecyclerView, so it is found on the
        // fragment's view.
        screen!!.requireView().find<View>(R.id.ivConsent).performClick()
        idle()
    }

    /**
     * single() also checks that the repository holds exactly one form; its values follow the row
     * order.
     */
    private fun stored() = GetIDSDK.di!!.formRepository.getFormFields().values.single()

    @Test
    fun badInputKeepsTheFormAndValidInputIsStoredAndGoesOn() {
        // The profile prefills the first name and the file row, which has no file picked.
        startForm("en", mapOf("first-name" to "Anna", "proof-of-address" to "scan.pdf"))
        assertEquals("Anna", field(firstName).text.toString())
        // Required empty fields show their error before any input.
        assertEquals("Please fill in this field", error(birth))
        assertFalse(accept.isEnabled)
        assertEquals(View.VISIBLE, row(newsletter).find<View>(R.id.booleanContainer).visibility)
        // A tap near the field's right end shows the field's help text as a toast.
        tap(field(employer), x = 10_000f)
        assertEquals("The company you work for now", ShadowToast.getTextOfLatestToast())

        fillRequired(email = "anna@")
        assertNull(error(lastName))
        assertEquals("1990-05-17", field(birth).text.toString())
        assertEquals("Germany", field(nationality).text.toString())
        assertEquals("Enter a valid email address", error(email))
        // An invalid email is enough to keep the accept button off.
        assertFalse(accept.isEnabled)

        field(email).setText("anna@example.com")
        // Clicking the container toggles the boolean row; it is stored as "true".
        row(newsletter).find<View>(R.id.booleanContainer).performClick()
        idle()
        assertNull(error(email))
        // All fields are now valid, but the consent is still unticked.
        assertFalse(accept.isEnabled)
        tickConsent()
        assertTrue(accept.isEnabled)
        accept.performClick()
        // The empty employer is stored as "", and the proof keeps the profile's file name.
        assertEquals(listOf("Anna", "Berg", "1990-05-17", "Female", "Germany", "anna@example.com", "", "true", "scan.pdf"),
            stored().map { it.value })
        // Waits for whatever screen follows the form.
        waitUntil { screen != null && screen !is FormFieldsFragment }
        // The application leaves the file field out
        waitUntil { backend.applications.isNotEmpty() }
        // Reads only each sent field's category. The expected list also lacks the employer, whose
        // value is empty.
        val sent = backend.applications.single().json.getAsJsonArray("fields").map { it.asJsonObject["category"].asString }
        assertEquals(listOf("first-name", "last-name", "date-of-birth", "sex", "nationality", "email", "newsletter"), sent)
    }

    @Test
    fun rightToLeftFormShowsDatesDayFirstAndStoresThemAsIso() {
        // The profile gives the nationality as a country code, and the row shows its Arabic name.
        startForm("ar", mapOf("nationality" to "DEU"))
        assertEquals("ألمانيا", field(nationality).text.toString())
        fillRequired(email = "anna@example.com")
        // No first name comes from the profile here, so it is typed.
        field(firstName).setText("Anna")
        idle()
        // Under the Arabic locale the date shows day first, yet it is stored in ISO order.
        assertEquals("17-05-1990", field(birth).text.toString())
        tickConsent()
        accept.performClick()
        assertEquals(listOf("1990-05-17", "Female"), listOf(stored()[birth].value, stored()[sex].value))
    }

    @Test
    fun pickedFileIsAttachedUnlessItIsTooBig() {
        startForm("en", emptyMap())
        val files = activity.filesDir
        // Makes a file of 6,000,000 bytes without writing them, and the test expects it to be
        // rejected as too big.
        RandomAccessFile(File(files, "big.pdf"), "rw").use { it.setLength(6_000_000) }
        // A real 4×4 PNG, so a preview can be decoded from it.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(files, "proof.png"))
        // Registers PickedFiles under the authority used in the URIs below, so the form can query
        // each file's display name.
        Robolectric.setupContentProvider(PickedFiles::class.java, "form.test.files")
        // The tap starts a chooser; its wrapped intent must allow images and PDFs. The file's
        // bytes are registered for the URI before the result comes back, and the result then
        // delivers that URI.
        fun pickFile(name: String) {
            tap(field(proof))
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(listOf("image/*", "application/pdf"), request.intent
                .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
            val uri = Uri.parse("content://form.test.files/$name")
            shadowOf(activity.contentResolver).registerInputStream(uri, File(files, name).inputStream())
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            idle()
        }
        pickFile("big.pdf")
        assertEquals("The file is larger than 6 MB", ShadowToast.getTextOfLatestToast())
        // A rejected file leaves the field without a file.
        assertNull(stored()[proof].file)
        // A PDF that can't be rendered is attached without a preview
        File(files, "broken.pdf").writeText("not a pdf")
        pickFile("broken.pdf")
        // The unreadable PDF is still stored, under the picked name.
        assertEquals("broken.pdf", stored()[proof].file!!.name)
        // The safe cast handles an empty ImageView, whose drawable is null.
        assertNull((row(proof).find<ImageView>(R.id.fileImage).drawable as BitmapDrawable?)?.bitmap)
        pickFile("proof.png")
        // The stored file must match the picked one byte for byte.
        assertEquals(File(files, "proof.png").readBytes().toList(), stored()[proof].file!!.readBytes().toList())
        assertNotNull(row(proof).find<ImageView>(R.id.fileImage).drawable)
    }

    @Test
    fun eachFormStepShowsItsOwnFieldsAndALaterFormTakesTheProfileDataLeft() {
        serveData { data ->
            File(data, "flows/two-forms.json").writeText("""{"flow": [
                {"component": "form", "fields": [{"fieldType": "first-name", "contentType": "string", "isRequired": true}]},
                {"component": "form", "fields": [{"fieldType": "phone-number", "contentType": "string", "isRequired": true}]}]}""")
        }
        startForm("en", mapOf("phone-number" to "+44 20 7946 0958"), flow = "two-forms")
        // Kept so the wait below can tell the second form fragment from the first.
        val first = screen
        field(0).setText("Anna")
        accept.performClick()
        // Identity, not type, since both steps use the same fragment class.
        waitUntil { screen is FormFieldsFragment && screen !== first }
        idle()
        assertEquals("+44 20 7946 0958", field(0).text.toString())
        // The repository keeps one value list per form step, in step order.
        assertEquals(listOf(listOf("Anna"), listOf("+44 20 7946 0958")),
            GetIDSDK.di!!.formRepository.getFormFields().values.map { form -> form.map { it.value } })
    }

    @Test
    fun consentRowShowsAStatementThatLacksALinkText() {
        serveData { data ->
            val en = File(data, "translations/en.json")
            en.writeText(en.readText().replace("\"Terms of Use\",", "\"Conditions\","))
        }
        startForm("en", emptyMap())
        val consent = screen!!.requireView().find<TextView>(R.id.tvConsent)
        assertEquals(View.VISIBLE, consent.visibility)
        // The statement is shown in full even though one link text is missing from it.
        assertEquals("I have read the Terms of Use and the Privacy Policy of Examplecorp Ltd.", consent.text.toString())
        // The privacy link found in it is still a link
        assertEquals(1, (consent.text as Spanned).getSpans(0, consent.text.length, ClickableSpan::class.java).size)
    }
}
