/*
 * Runs the document part of the flow: choosing a country and a document type, the guideline,
 * camera capture of the front and back, gallery picks, and the presenter's judgement of the
 * backend's recognition answer. Pictures are not captured by the camera. A plain gray bitmap is
 * handed straight to the photo presenter, and the uploads and applications the backend recorded
 * show what was sent. The last two tests work without walking the flow. They use a repository that
 * delegates to the real one but answers with a chosen DocumentData, and they call the
 * acceptable-documents filter directly.
 */
package com.sdk.getidlib.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import com.otaliastudios.cameraview.CameraView
import com.sdk.getidlib.FlowTestBase
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.config.GetIDStartParams
import com.sdk.getidlib.internal.AcceptableDocumentsFilter
import com.sdk.getidlib.model.app.document.DocumentEnum
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.documents.AgeRestrictions
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.Field
import com.sdk.getidlib.model.entity.documents.FileIds
import com.sdk.getidlib.presentation.features.document_type.DocumentConverter
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.ui.features.document_type.ChoosingDocumentTypeFragment
import com.sdk.getidlib.ui.features.document_type.PickDocumentImageFragment
import com.sdk.getidlib.ui.features.guideline.FrontGuidelineFragment
import com.sdk.getidlib.ui.features.photo_document.BackPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.FrontPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.LibraryDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import retrofit2.Response

/** Jobs 5-9: document type, image source, guideline, camera and gallery uploads judged. */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowTest : FlowTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through GetIDSDK.di at each use rather than stored, so it throws before any start has
     * set di.
     */
    private val documents: DocumentTypeRepository get() = GetIDSDK.di!!.documentTypeRepository

    /**
     * A uniform 300 by 200 gray bitmap. The presenter accepts it as a picture, but it shows no
     * document.
     */
    private fun grayBitmap() = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    /** What the camera hands on: the bitmap of a taken picture; then "use photo". */
    private fun takeAndUse(photo: PhotoDocumentFragment) {
        photo.presenter.onPictureTaken(grayBitmap(), photo.requireContext())
        photo.binding.photoPreview.tvUsePhoto.performClick()
    }

    /**
     * Null while the error dialog is hidden. Otherwise it joins the title and the description with
     * a bar, so one assertion checks both.
     */
    private fun dialogShown(photo: PhotoDocumentFragment): String? = photo.binding.documentErrorDialog
        .takeIf { it.root.visibility == View.VISIBLE }?.let { "${it.tvTitle.text}|${it.tvDescription.text}" }

    /**
     * The ids the backend gave to uploads of one part, in arrival order. last picks the newest
     * when a side was sent more than once.
     */
    private fun idsOf(part: String) = backend.uploads.filter { it.part == part }.map { it.id }

    @Test
    fun choiceOffersOverlapThenGuidelineThenPhotosJudgedNotAcceptable() {
        // The permission is granted up front, so the photo screen doesn't ask for the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The host names Germany with three types and France with a passport only. The choice
        // screen ends up offering only deu, with ID card and passport, so France and the driving
        // licence drop out when matched against what the server offers.
        start(GetIDStartParams(url, apiKey = API_KEY, flowName = "document", customerId = "c-1", locale = "en",
            acceptableDocuments = mapOf(
                "DEU" to listOf(DocumentEnum.ID_CARD, DocumentEnum.PASSPORT, DocumentEnum.DRIVING_LICENCE),
                "FRA" to listOf(DocumentEnum.PASSPORT))))
        waitUntil { screen != null }
        val choice = screen as ChoosingDocumentTypeFragment
        val t = SystemClock.uptimeMillis()
        // The country field opens its list on a touch-up event, so a MotionEvent is dispatched to
        // it rather than a click.
        choice.binding.eSField.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val popup = ShadowListPopupWindow.getLatestListPopupWindow()
        // The adapter holds country codes. The field shows the country's name once an item is
        // picked.
        assertEquals(listOf("deu"), (0 until popup.listView!!.adapter.count).map { popup.listView!!.adapter.getItem(it) })
        popup.performItemClick(0)
        assertEquals("Germany", choice.binding.eSField.text.toString())
        val group = choice.binding.radioGroup
        val radios = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        assertEquals(listOf("ID card", "Passport"), radios.map { it.text.toString() })
        // The button stays disabled until a type is checked.
        assertTrue(!choice.binding.btnChooseDocument.isEnabled)
        radios[0].isChecked = true
        choice.binding.btnChooseDocument.performClick()
        waitUntil { screen is FrontGuidelineFragment }
        (screen as FrontGuidelineFragment).binding.btnChooseDocument.performClick()
        waitUntil { screen is FrontPhotoDocumentFragment }

        // The stand-in names no country or type, so the chosen one can't be confirmed
        val front = screen as FrontPhotoDocumentFragment
        takeAndUse(front)
        waitUntil { dialogShown(front) != null }
        // The description carries the type refusal and, on a second line, the note that the photo
        // may still be used.
        assertEquals("Error|This document type is not accepted\nYou may go on with this photo", dialogShown(front))
        // allowSkippingValidation 1: the photo may be used on, then the back side follows
        assertEquals("Continue", front.binding.photoPreview.tvUsePhoto.text.toString())
        // The same view, now labelled Continue, moves on despite the error.
        front.binding.photoPreview.tvUsePhoto.performClick()
        waitUntil { screen is BackPhotoDocumentFragment }
        val back = screen as BackPhotoDocumentFragment
        takeAndUse(back)
        waitUntil { dialogShown(back) != null }
        // The repository is held in a local, so the asserts after completion read this same
        // instance instead of going through GetIDSDK.di again.
        val repository = documents
        back.binding.photoPreview.tvUsePhoto.performClick()
        waitUntil { events.any { it.startsWith("complete:") } }
        // The repository holds the id of the newest front upload, hence last. The back must have
        // been sent exactly once, hence single.
        assertEquals(idsOf("front").last(), repository.frontId)
        assertEquals(idsOf("back").single(), repository.backId)
        // The application the backend received names the chosen country and type in lower case,
        // with the type hyphenated.
        val sent = backend.applications.single().json.getAsJsonArray("documents")[0].asJsonObject
        assertEquals("deu", sent.get("issuingCountry").asString)
        assertEquals("id-card", sent.get("documentType").asString)
    }

    @Test
    fun galleryChoiceUploadsPickedFrontAndBackThenGoesOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        startFlow("gallery")
        (screen as PickDocumentImageFragment).binding.tvPickDocumentFromGallery.performClick()
        waitUntil { screen is LibraryDocumentFragment }
        val gallery = screen as LibraryDocumentFragment
        val picked = File(app.cacheDir, "picked.jpg")
        picked.outputStream().use { grayBitmap().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A picked file that fails to load ends that pick: the slot opens the picker again
        gallery.binding.frontContainer.performClick()
        val first = shadowOf(activity).nextStartedActivityForResult
        // The result points at a file that was never written, so loading it fails.
        shadowOf(activity).receiveResult(first.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.jpg"))))
        // The slot is clicked on each pass until a new pick intent starts, which shows the failed
        // pick has ended. peek leaves that intent queued, so the loop below takes it first.
        waitUntil {
            gallery.binding.frontContainer.performClick()
            shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_PICK
        }
        val repository = documents
        // The expected upload counts are running totals over both slots: 1 after the front pick, 3
        // after the back pick. Each pick also waits until the presenter has no request running.
        for ((slot, uploads) in listOf(gallery.binding.frontContainer to 1, gallery.binding.backContainer to 3)) {
            slot.performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            waitUntil { backend.uploads.size == uploads && !gallery.presenter.isRequestInProgress() }
        }
        assertEquals(idsOf("front").last(), repository.frontId)
        assertEquals(idsOf("back").single(), repository.backId)
        // The repository records that the pictures came from the gallery.
        assertTrue(repository.getFromGallery())
        gallery.binding.btnNext.performClick()
        waitUntil { events.any { it.startsWith("complete:") } }
    }

    @Test
    fun cameraUploadRefusedAsksRetakeThenAcceptedGoesOn() {
        // No permission is granted here, so the screen asks for the camera.
        startFlow("document-photo")
        val photo = screen as FrontPhotoDocumentFragment
        // Asked through PermissionRequestFragment; granted
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Handing the result to the activity plays the user's answer to the permission request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))

        photo.presenter.onPictureTaken(grayBitmap(), photo.requireContext())
        // The saved front picture is overwritten with text after it is taken, so the upload sent
        // by the next click is refused as not an image.
        File(app.filesDir, "document_image_front").writeText("not an image")
        photo.binding.photoPreview.tvUsePhoto.performClick()
        waitUntil { dialogShown(photo) != null }
        assertEquals("Bad request|Please take the photo again", dialogShown(photo))
        // After the refusal the preview is hidden and the front path is cleared, so a new picture
        // is needed.
        assertEquals(View.GONE, photo.binding.photoPreview.clPhotoPreview.visibility)
        assertNull(documents.getFrontPath())

        // A JPEG written by the library is an image to the server (ImageIO)
        val repository = documents
        // The second picture writes a fresh JPEG over the text file.
        takeAndUse(photo)
        waitUntil { events.any { it.startsWith("complete:") } }
        // The backend lists only the accepted front upload, so single holds.
        assertEquals(idsOf("front").single(), repository.frontId)
    }

    @Test
    fun cameraStartedAgainHandsEachPictureOnOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startFlow("document-photo")
        val photo = screen as FrontPhotoDocumentFragment
        // Pausing, stopping, then starting and resuming the activity takes the camera screen
        // through its stop and start again.
        controller.pause().stop()
        controller.start().resume()
        // CameraView keeps its listeners in a private field, read here by reflection. A count of 1
        // shows the restart did not add the listener a second time.
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        assertEquals(1, (listeners.get(photo.binding.camera) as List<*>).size)
    }

    @Test
    fun cameraRefusedShowsNoAccess() {
        startFlow("document-photo")
        val photo = screen as FrontPhotoDocumentFragment
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The no-access layout appears after the denial is handled, so the test waits for it.
        waitUntil { photo.binding.cameraPermission.root.visibility == View.VISIBLE }
        assertEquals("The camera cannot be opened", photo.binding.cameraPermission.tvPermision.text.toString())
    }

    /** The analyzer's rules on answers a recognising server gives, on the photo screen. */
    @Test
    fun analyzerJudgesAnswers() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startFlow("document-photo")
        val photo = screen as FrontPhotoDocumentFragment
        val real = documents
        // Set on the real repository, so the delegating one below reads the same required fields
        // through it.
        real.requiredFields = listOf("first-name", "last-name")
        var answer = DocumentData()
        // Everything is delegated to the real repository except two calls. The send returns
        // whatever answer holds when it runs, and the acceptable list is fixed to deu with id-card
        // only.
        val repository = object : DocumentTypeRepository by real {
            override suspend fun sendDocument(): Response<DocumentData> = Response.success(answer)
            override fun getAcceptableDocuments() = mapOf("deu" to Country("deu", listOf("id-card")))
        }
        // A second presenter on that repository judges the answers and reports to the same
        // fragment. The fragment's own presenter only takes the pictures.
        val judge = FrontPhotoDocumentPresenter(repository, GetIDSDK.di!!.formRepository, GetIDSDK.di!!.setupRepository)
        judge.view = photo
        val name = listOf(Field("first-name", "Ann"))
        // DEU matches deu, so case doesn't matter in the comparison. FRA falls outside the country
        // list and passport outside the type list. The third answer lacks last-name, one of the
        // two required fields. Each remaining status has its own message.
        val cases = listOf(
            DocumentData("ok", issuingCountry = "FRA", documentType = "id-card") to "Documents from this country are not accepted",
            DocumentData("ok", issuingCountry = "DEU", documentType = "passport") to "This document type is not accepted",
            DocumentData("ok", issuingCountry = "DEU", documentType = "id-card", extractedData = name) to "These fields could not be read:\nLast name\n",
            DocumentData("photo-issues") to "No document found on the photo",
            DocumentData("too-young", ageRestrictions = AgeRestrictions(min = 18)) to "You must be at least 18 years old.",
            DocumentData("too-old", ageRestrictions = AgeRestrictions(max = 70)) to "You must be at most 70 years old.",
            DocumentData("expired") to "This document has expired. Please use a valid one.")
        for ((data, message) in cases) {
            // A refused answer drops the front picture, so a picture is taken again on each pass,
            // and answer is set before the judge sends.
            photo.presenter.onPictureTaken(grayBitmap(), photo.requireContext())
            answer = data
            judge.onUsePhotoClicked()
            waitUntil { dialogShown(photo) != null }
            assertEquals(message, photo.binding.documentErrorDialog.tvDescription.text.toString())
            // No skipping in this flow: the photo is dropped for a retake
            assertNull(real.getFrontPath())
            // Hiding the dialog by hand lets the next pass wait for it to show again.
            photo.binding.documentErrorDialog.root.visibility = View.GONE
        }
        // Accepted: the extracted data fills the form's empty fields only, valid values only
        fun field(category: CategoryType, value: String) =
            FormField(null, "", category, FormValueType.TEXT, true, value)
        // First name, date of birth and address start empty, and last name is already typed.
        val form = arrayListOf(field(CategoryType.FIRST_NAME, ""), field(CategoryType.LAST_NAME, "Typed"),
            field(CategoryType.DATE_OF_BIRTH, ""), field(CategoryType.ADDRESS, ""))
        GetIDSDK.di!!.formRepository.onUpdateForm(mapOf("form" to form))
        // Prefill must be on for the extracted data to reach the form.
        real.setPrefillRequired(true)
        // The extracted data holds an address with no value, first name Ann, last name Lee and a
        // date of birth that doesn't parse.
        answer = DocumentData("ok", issuingCountry = "deu", documentType = "id-card", fileIds = FileIds("front-id", null),
            extractedData = listOf(Field("address")) + name + Field("last-name", "Lee") + Field("date-of-birth", "not a date"))
        judge.onUsePhotoClicked()
        // The accepted answer moves the flow past the photo screen.
        waitUntil { screen !== photo }
        assertEquals("front-id", real.frontId)
        // Ann fills the empty first name. Typed stays, because the field was not empty. The
        // unparsable date and the address without a value leave their fields empty.
        assertEquals(listOf("Ann", "Typed", "", ""), form.map { it.value })
    }

    @Test
    fun hostListNarrowsServerList() {
        // usa offers passport and id-card, its id-card marked front-back; deu offers a passport
        // only.
        val server = mapOf(
            "usa" to Country("usa", listOf("passport", "id-card"), mapOf("id-card" to arrayOf("front-back"))),
            "deu" to Country("deu", listOf("passport")))
        val filter = AcceptableDocumentsFilter()
        // "default" stands for the countries the host doesn't name; the host's order is kept
        val narrowed = filter.filter(server, mapOf("default" to listOf("id-card", "passport")))!!
        // The default list applies to both countries. usa keeps the host's order, id-card before
        // passport, and deu keeps only the passport it offers.
        assertEquals(mapOf("usa" to listOf("id-card", "passport"), "deu" to listOf("passport")),
            narrowed.mapValues { it.value.documentTypes })
        // usa's id-card is marked front-back, so both sides are asked for. gbr's passport lists
        // single and front-back, and the result is SINGLE.
        assertEquals(DocumentState.FRONT_BACK, DocumentConverter.getDocumentComposition(narrowed["usa"]!!, "id-card"))
        assertEquals(DocumentState.SINGLE, DocumentConverter.getDocumentComposition(
            Country("gbr", listOf("passport"), mapOf("passport" to arrayOf("single", "front-back"))), "passport"))
        // Nothing in common: the server's list stands
        assertSame(server, filter.filter(server, mapOf("fra" to listOf("passport"))))
    }
}
