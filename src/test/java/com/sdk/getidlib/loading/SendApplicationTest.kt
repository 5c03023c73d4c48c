/*
 * End-to-end tests of the last steps of a flow: the loading screen sends the application built
 * from the earlier steps, and a thank-you screen, or direct completion, reports it to the host.
 * Helpers fill form rows by position, give bitmaps to the document and selfie presenters as if the
 * camera had taken them, and finish the activity through the controller, so a late host event
 * would still be recorded. The tests check the application's fields, image upload ids, face
 * entries, metadata, label and field limits, a retry after a dropped send through a forwarding
 * proxy, and the already-exists error on a second run.
 */
package com.sdk.getidlib.loading

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.ui.features.form.FormFieldsFragment
import com.sdk.getidlib.ui.features.loading.LoadingFragment
import com.sdk.getidlib.ui.features.photo_document.FrontPhotoDocumentFragment
import com.sdk.getidlib.ui.features.selfie.SelfieFragment
import com.sdk.getidlib.ui.features.thank_you.ThankYouFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 13 and 14: the loading screen sends the application, the thank-you screen completes the flow. */
@RunWith(RobolectricTestRunner::class)
class SendApplicationTest : FlowTestBase() {

    /**
     * A getter, so each use creates a new 64×48 gray bitmap. takeSelfie keeps one reference so it
     * can compare identity.
     */
    private val photo: Bitmap
        get() = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    private fun <T : View> view(id: Int): T = screen!!.requireView().findViewById<T>(id)!!

    /**
     * Grants camera permission first, so the photo steps open without a permission prompt.
     */
    private fun startWithCamera(params: GetIDStartParams) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        start(params)
    }

    private fun params(
        flow: String, customerId: String, url: String = this.url,
        labels: Map<String, String>? = null, profile: Map<String, String>? = null
    ) = GetIDStartParams(url, apiKey = API_KEY, flowName = flow, customerId = customerId, locale = "en",
        metadataLabels = labels, profileData = profile)

    /**
     * Waits until the list has one child per value, then sets each child's text by position. This
     * needs every row to be laid out at once.
     */
    private fun submitForm(vararg values: String) {
        waitUntil { (screen as? FormFieldsFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == values.size }
        val list = view<RecyclerView>(R.id.recyclerView)
        values.forEachIndexed { i, value -> list.getChildAt(i).findViewById<EditText>(R.id.eSField)!!.setText(value) }
        view<View>(R.id.btnAccept).performClick()
    }

    /** The camera delivered a picture of the document; it is used. */
    private fun takeDocumentPhoto() {
        // The picture is given straight to the presenter, and the use-photo button then accepts
        // it.
        waitUntil { screen is FrontPhotoDocumentFragment }
        (screen as FrontPhotoDocumentFragment).presenter.onPictureTaken(photo, activity)
        view<View>(R.id.tvUsePhoto).performClick()
    }

    /** The camera delivered a selfie; once the accepted picture shows, it is used. */
    private fun takeSelfie() {
        waitUntil { screen is SelfieFragment }
        val selfie = photo
        (screen as SelfieFragment).presenter.onPictureTaken(selfie, activity)
        // Identity (===) makes sure the preview shows this selfie before it is used.
        waitUntil { (view<ImageView>(R.id.ivPreview).drawable as? BitmapDrawable)?.bitmap === selfie }
        view<View>(R.id.tvUsePhoto).performClick()
    }

    /** Lets the system finish the closed activity, so a late host event would show. */
    private fun finishActivity() {
        waitUntil { activity.isFinishing }
        // Runs the activity through pause, stop and destroy, so events sent on destroy are
        // recorded before the asserts.
        controller.pause().stop().destroy()
    }

    @Test
    fun shortFlowSendsTheApplicationAndDoneCompletesWithItsId() {
        startWithCamera(params("short", "customer-1"))
        submitForm("Ann", "Lee")
        takeDocumentPhoto()
        takeSelfie()
        waitUntil { screen is ThankYouFragment }

        // Exactly one application must reach the backend.
        val stored = backend.applications.single()
        val json = stored.json
        val fields = json.getAsJsonArray("fields").associate { it.asJsonObject["category"].asString to it.asJsonObject["content"].asString }
        assertEquals(mapOf("first-name" to "Ann", "last-name" to "Lee"), fields)
        // Upload ids keyed by part, which the image and face entries below must reference.
        val uploads = backend.uploads.associate { it.part to it.id }
        val images = json.getAsJsonArray("documents").single().asJsonObject.getAsJsonObject("images")
        assertEquals(uploads["front"], images["front"].asString)
        val face = json.getAsJsonArray("faces").single().asJsonObject
        assertEquals("selfie" to uploads["selfie"], face["type"].asString to face["id"].asString)
        // The metadata names the flow that was run.
        assertEquals("short", json.getAsJsonObject("metadata")["configurationName"].asString)

        // Back on the thank-you screen leaves that screen in place.
        activity.onBackPressed()
        assertTrue(screen is ThankYouFragment)
        view<View>(R.id.btnDone).performClick()
        finishActivity()
        // The complete event carries the stored application's id.
        assertEquals(listOf("start", "complete:${stored.id}"), events)
        assertTrue(backend.screenStatuses.any { it.screen == "thank-you" && it.status == "opened" })
    }

    /**
     * Without a thank-you step the completion follows the send. The first send fails (the
     * network drops it) and is retried. The envelope keeps the host's labels within the limits
     * and sends profile data as known or custom fields.
     */
    @Test
    fun withoutThankYouAFailedSendIsRetriedAndCompletionFollows() {
        // The SDK talks to the proxy, which drops the first application send and forwards
        // everything else.
        val proxy = FailingFirstApplication(url)
        // A 257-character key plus label1 to label31, in insertion order. The test expects only
        // label1 to label30 to be sent, so the long key is dropped and the count is capped at 30.
        val labels = linkedMapOf("k".repeat(257) to "too long")
        (1..31).forEach { labels["label$it"] = "value$it" }
        // A known field given as a country name, and an unknown one with a 300-character value.
        val profile = mapOf("nationality" to "Germany", "employee-id" to "x".repeat(300))
        try {
            startWithCamera(params("document-photo", "customer-2", proxy.start(), labels, profile))
            takeDocumentPhoto()
            // After the dropped send the loading screen offers a retry, and no completion has been
            // reported yet.
            waitUntil { screen is LoadingFragment && view<View>(R.id.btnRetry).visibility == View.VISIBLE }
            assertEquals(listOf("start"), events)
            assertTrue(backend.applications.isEmpty())

            view<View>(R.id.btnRetry).performClick()
            finishActivity()
        } finally {
            proxy.shutdown()
        }
        val stored = backend.applications.single()
        assertEquals(listOf("start", "complete:${stored.id}"), events)

        val sent = stored.json.getAsJsonObject("metadata").getAsJsonObject("labels")
        // Exactly label1 to label30 arrive.
        assertEquals((1..30).map { "label$it" }.toSet(), sent.keySet())
        val fields = stored.json.getAsJsonArray("fields").map { it.asJsonObject }
        // The nationality name is sent as the code "DEU" with no content type.
        assertEquals("DEU", fields.single { it["category"].asString == "nationality" }["content"].asString)
        assertTrue(fields.single { it["category"].asString == "nationality" }["contentType"] == null)
        val custom = fields.single { it["category"].asString == "employee-id" }
        // The unknown profile key becomes a custom string field cut to 256 characters.
        assertEquals("string" to "x".repeat(256), custom["contentType"].asString to custom["content"].asString)
    }

    @Test
    fun secondRunForTheSameCustomerIsReportedAsExisting() {
        startWithCamera(params("document-photo", "customer-3"))
        takeDocumentPhoto()
        finishActivity()

        startWithCamera(params("document-photo", "customer-3"))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(Localization.translation(TranslationKey.ERRORS_VERIFYDATA_ALREADYEXISTS), message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(1, backend.applications.size)
    }

    /** Passes every request on to the backend, but drops the first application sent. */
    private class FailingFirstApplication(private val backend: String) {
        private val server = MockWebServer()
        private val client = OkHttpClient()
        /**
         * Volatile because dispatch runs on the mock server's threads.
         */
        @Volatile private var failed = false

        fun start(): String {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Matches on the path alone, so the first request to it fails whatever its
                    // method.
                    if (request.path == "/sdk/v2/application" && !failed) {
                        failed = true
                        return MockResponse().setResponseCode(503)
                    }
                    // A GET is forwarded without a body, since OkHttp rejects a GET request that
                    // has one.
                    val body = request.body.readByteArray()
                    // The path's leading slash is removed before it is appended to the backend
                    // URL.
                    val forwarded = Request.Builder().url(backend + request.path!!.removePrefix("/"))
                        .headers(request.headers)
                        .method(request.method!!, if (request.method == "GET") null else body.toRequestBody())
                        .build()
                    // Forwards synchronously and copies the code, headers and body into the mock
                    // response; use() closes the backend's response.
                    client.newCall(forwarded).execute().use { answer ->
                        return MockResponse().setResponseCode(answer.code).setHeaders(answer.headers)
                            .setBody(Buffer().write(answer.body!!.bytes()))
                    }
                }
            }
            // Port 0 binds a free loopback port; the returned URL is passed to the SDK as its
            // server address.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            return "http://127.0.0.1:${server.port}/"
        }

        fun shutdown() = server.shutdown()
    }
}
