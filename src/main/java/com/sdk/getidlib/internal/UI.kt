/*
 * Declares the screens of a multi-step capture flow, the data each screen is given and the results
 * screens hand back, as three nested hierarchies inside one holder class. A screen that needs data
 * receives it through a constructor parameter typed by the matching Input class. Output types
 * carry string identifiers produced by a step, such as a file id or an application id. No behavior
 * is defined here, only the shapes.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.ea.EnvelopedApplication
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.ui.features.photo_document.ImageType

/**
 * Has no state or members of its own and serves only as a namespace for Screen, Input and Output.
 */
internal class UI {
    /**
     * Concrete screens are abstract here, so a subclass must be defined and, where a constructor
     * parameter exists, given its Input when constructed.
     */
    sealed class Screen {
        abstract class Consent : Screen()
        abstract class Form(val input: Input.Form) : Screen()

        abstract class Selfie : Screen()
        abstract class AnimatedGuide(val input: Input.AnimatedGuide) : Screen()

        abstract class DocumentTypeChoice(val input: Input.DocumentTypeChoice)
        abstract class DocumentSourceChoice: Screen()
        abstract class DocumentPhoto(val input: Input.DocumentPhoto)
        abstract class DocumentFromGallery(val input: Input.DocumentFromGallery)
        abstract class Liveness(val input: Input.Liveness)

        abstract class Video(val input: Input.Video)

        abstract class VideoPreview(val input: Input.VideoPreview)

        abstract class VideoThanks: Screen()
        abstract class Loading(val input: Input.Loading)

        abstract class Thanks : Screen()
    }


    /**
     * Each Input is a data class, so equals, hashCode and copy are generated from its listed
     * properties.
     */
    sealed class Input {
        data class Form(
                val fields: List<FormField>
        )

        data class AnimatedGuide(
                val type: AnimatedGuideType
        )

        data class DocumentTypeChoice(
            val countriesDocumentTypes: List<Country>
        )

        data class DocumentPhoto(
            val pageType: ImageType
        )

        data class DocumentFromGallery(
            val expectedComposition: DocumentState
        )

        /**
         * The server list and jwt string always travel together in one value.
         */
        data class Liveness(
            val servers: List<String>,
            val jwt: String
        )

        /**
         * maxVideoDuration is a plain Int whose unit is not stated in this code.
         */
        data class Video(
                val maxVideoDuration: Int,
                val phrases: List<String>
        )

        data class VideoPreview(
                val localFileURL: String
        )

        data class Loading(
                val application: EnvelopedApplication
        )
    }

    /**
     * Subclasses without parameters signal only that a step finished, while the others carry the
     * id that step produced.
     */
    sealed class Output {
        abstract class Void: Output()
        abstract class Form: Output()

        abstract class Selfie(val fileId: String): Output()
        abstract class DocumentType(val country: String)
        abstract class DocumentSource: Output()
        abstract class DocumentPhoto: Output()
        abstract class DocumentFromGallery: Output()
        abstract class Liveness: Output()
        abstract class Video: Output()

        abstract class VideoPreview(val fileId: String): Output()

        abstract class Loading(val applicationID: String): Output()
    }
}
