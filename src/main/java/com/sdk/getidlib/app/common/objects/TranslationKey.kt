/*
 * Pairs each constant with one fixed English text, which callers read through value. The enum has
 * no methods: it does not look texts up, substitute values or check them, so formatting and
 * choosing a variant are left to whoever reads value. Entries follow a prefix style, with the
 * screen or area first and the item last, but that is only a naming habit and nothing groups them.
 * Two texts carry a %d placeholder, and a few texts are shared by more than one constant.
 */
package com.sdk.getidlib.app.common.objects

/**
 * value is a public read-only String, set once per constant and fixed at compile time. Texts are
 * not unique, so code that must tell entries apart has to compare the constant or its name, never
 * value. Enum.valueOf with a name not listed here throws IllegalArgumentException. Ordinals follow
 * declaration order, so inserting an entry in the middle shifts the ordinal of every entry after
 * it.
 */
enum class TranslationKey(val value: String) {
    /**
     * The consent statement on the next line repeats this entry's text as a separate literal
     * rather than building on it. Editing one of the two therefore leaves the other unchanged.
     */
    CONSENT__COMPANYNAME("Examplecorp Ltd."),
    CONSENT__CONSENTSTATEMENT("I have read and understand Terms of Use and Privacy Policy of Examplecorp Ltd."),
    CONSENT__DETAILS("To continue the verification process you need to accept our company data-processing policy."),
    CONSENT__IAGREE("I agree"),
    CONSENT__PRIVACYPOLICY("Privacy Policy"),
    CONSENT__TERMSOFUSE("Terms of Use"),
    CONSENT__TITLE("Data-processing consent"),
    DOCUMENT_ERRORS_UNACCEPTABLEDOCUMENTTYPE("Sorry, this document can\u2019t be used for verification"),
    DOCUMENT_ERRORS_UNACCEPTABLECOUNTRY("Sorry, documents from this country are not accepted"),
    DOCUMENT_ERRORS_MULTIPLEISSUES("Multiple issues with taken photo found"),
    DOCUMENT_ERRORS_OUTOFFRAME("Borders of the document are beyond photo borders."),
    DOCUMENT_ERRORS_BLUR("Blur is found on the photo."),
    DOCUMENT_ERRORS_CLOSETOBORDERS("Borders of the document are too close to photo borders."),
    DOCUMENT_ERRORS_DARK("Photo of the document is too dark."),
    DOCUMENT_ERRORS_GLARE("Glare is found on the photo.."),
    /**
     * The text ends in a colon and names no fields itself. Shown alone it is an unfinished
     * sentence; it reads as complete only with a list of field names after it.
     */
    DOCUMENT_ERRORS_MISSINGREQUIREDFIELDS("Following fields not recognised:"),
    DOCUMENT_BADPHOTO_NODOCUMENT("The document can not be identified"),
    DOCUMENT_CHOICE_COUNTRYPLACEHOLDER("Choose country"),
    DOCUMENT_CHOICE_DESCRIPTION("Carefully choose the type of document you want to provide for the identification"),
    DOCUMENT_CHOICE_HEADER("Choose document type"),
    DOCUMENT_ERRORS_MISSINGBACKSIDE("Couldn\u2019t recognize the back side"),
    DOCUMENT_ERRORS_MISSINGFRONTSIDE("Couldn\u2019t recognize the front side"),
    DOCUMENT_ERRORS_MISSINGBOTTOMPAGE("Couldn\u2019t recognize the bottom page"),
    DOCUMENT_ERRORS_MISSINGTOPPAGE("Couldn\u2019t recognize the top page"),
    DOCUMENT_ERRORS_EXPIRED("The provided document expired. Please use the valid one."),
    /**
     * %d is a java.util.Formatter integer conversion, so String.format(value, 18) yields "You must
     * be older than 18 years old.". Passing the string "18" instead throws
     * IllegalFormatConversionException. Shown without formatting, the literal %d appears on
     * screen.
     */
    DOCUMENT_ERRORS_TOOYOUNG("You must be older than %d years old."),
    /**
     * This entry has the same single %d as DOCUMENT_ERRORS_TOOYOUNG, so String.format(value, 65)
     * gives "Sorry, our customers must not be older than 65 years.". String.format ignores extra
     * arguments, but calling it with no argument throws MissingFormatArgumentException.
     */
    DOCUMENT_ERRORS_TOOOLD("Sorry, our customers must not be older than %d years."),
    /**
     * This GLOBAL_ entry sits among DOCUMENT_ entries, and the same happens with
     * GLOBAL_SHARED_MAKESUREGOODCONNECTION among the WELCOME entries. Position in the list means
     * nothing, so code that selects entries by prefix must test the name, not the neighbourhood.
     */
    GLOBAL_SHARED_PLEASERETAKE("Please, retake the photo"),
    /**
     * Front side, back side, top page and bottom page each appear in three parallel groups: a
     * MISSING error, a gallery label and a HEADER_MOBILE entry. The enum does not link the three,
     * so adding a new side means adding a constant to each group by hand.
     */
    DOCUMENT_FROMGALLERY_BACKSIDE("Back side"),
    DOCUMENT_FROMGALLERY_DESCRIPTION("Please pick a photo of the document from the gallery"),
    DOCUMENT_FROMGALLERY_FRONTSIDE("Front side"),
    DOCUMENT_FROMGALLERY_BOTTOMPAGE("Bottom page"),
    DOCUMENT_FROMGALLERY_TOPPAGE("Top page"),
    DOCUMENT_PHOTO_MAKEPHOTO("Take a picture"),
    DOCUMENT_PREVIEW_QUALITYQUESTION("Is the document fully visible and data clearly readable?"),
    DOCUMENT_RULES_AVOIDGLARE("Avoid glare and counter light"),
    DOCUMENT_RULES_CORNERSVISIBLE("Make sure all corners of the ID Document are visible"),
    DOCUMENT_RULES_DONOTCOVERDATA("Do not cover any important data"),
    DOCUMENT_RULES_INFOCUS("Make sure ID Document is in focus"),
    DOCUMENT_SHARED_ACCEPTABLETYPES("We accept the following document types:"),
    DOCUMENT_SHARED_BACKHEADER_MOBILE("Make back side photo"),
    DOCUMENT_SHARED_DOCUMENTPHOTO("Document photo"),
    DOCUMENT_SHARED_FRONTHEADER_MOBILE("Make front side photo"),
    DOCUMENT_SHARED_BOTTOMPAGEHEADER_MOBILE("Make bottom page photo"),
    DOCUMENT_SHARED_TOPPAGEHEADER_MOBILE("Make top page photo"),
    DOCUMENT_SHARED_PREVIEWHEADER("Captured ID document"),
    DOCUMENT_SHARED_SINGLEHEADER_MOBILE("Make document photo"),
    DOCUMENT_SHARED_CANSKIPVALIDATION("You can use this photo as is"),
    DOCUMENT_SOURCECHOICE_DESCRIPTION("Please, choose whether you want to take a photo or pick it from the gallery"),
    DOCUMENT_SOURCECHOICE_GALLERYOPTION_MOBILE("Pick from the gallery"),
    DOCUMENT_SOURCECHOICE_TITLE("Choose image source"),
    DOCUMENT_TYPES_DRIVINGLICENCE("Drivers License"),
    DOCUMENT_TYPES_IDCARD("ID Card"),
    DOCUMENT_TYPES_PASSPORT("Passport"),
    DOCUMENT_TYPES_DOMESTICPASSPORT("Domestic Passport"),
    DOCUMENT_TYPES_TAXCARD("Tax card"),
    DOCUMENT_TYPES_RESIDENCEPERMIT("Residence Permit"),
    DOCUMENT_TYPES_VOTERCARD("Voter Card"),
    DOCUMENT_TYPES_TRAVELDOCUMENT("Travel Document"),
    DOCUMENT_TYPES_ADDRESSCARD("Address Card"),
    /**
     * The prefix order varies: ERRORS_LIVENESS_ and LIVENESS_ERRORS_ both occur, as with
     * LIVENESS_ERRORS_LOWCONFIDENCE just below. A prefix search meant to collect every liveness
     * error must therefore try both forms.
     */
    ERRORS_LIVENESS_SERVERADDRESSNOTPROVIDED("The liveness server URL is unknown."),
    ERRORS_LIVENESS_SERVERUNAVAILABLE("The liveness server is unavailable."),
    LIVENESS_ERRORS_LOWCONFIDENCE("The face must be clearly visible"),
    ERRORS_LIVENESS_UNSUPPORTEDVERSION("This version of SDK is not supported by the liveness server."),
    ERRORS_SHARED_BADREQUEST("Bad request"),
    ERRORS_SHARED_CAMERAISNOTSUPPORTED("Camera is not supported"),
    ERRORS_SHARED_CHANGEBROWSER("Use another browser:"),
    ERRORS_SHARED_CHANGEBROWSERDETAILS("Please use newer version of your browser or contact your provider for further information."),
    ERRORS_SHARED_CONTACTSERVICEPROVIDER("Please contact your provider for further information."),
    ERRORS_SHARED_FAILEDTOSENDDATA("Failed to send data to the server"),
    ERRORS_SHARED_INCORRECTLINK("Incorrect link"),
    ERRORS_SHARED_INTERNALERROR("Internal error"),
    ERRORS_SHARED_INVALIDTOKEN("Invalid token. Maybe, the session is expired."),
    ERRORS_SHARED_LINKISNOLONGERVALID("The link is no longer valid"),
    ERRORS_SHARED_NOACCESSTOGALLERY("Failed to access your photo gallery"),
    GLOBAL_SHARED_ACCESSTOGALLERYDESCRIPTION_MOBILE("To attach a previously taken photo you need to give access to the gallery."),
    ERRORS_SHARED_NOACCESSTOCAMERA("Failed to access your camera"),
    ERRORS_SHARED_NOCAMERA("Your device has no camera"),
    ERRORS_SHARED_PLEASEUPDATESDK("Please update Examplecorp SDK"),
    ERRORS_SHARED_SERVERISUNAVAILABLE("Server is unavailable"),
    ERRORS_SHARED_SOMETHINGWENTWRONG("Something went wrong"),
    ERRORS_SHARED_TRYAGAINORCONTACTSUPPORT("Try again or contact the support team."),
    ERRORS_SHARED_UNSUPPORTEDBROWSER("Browser is not supported"),
    ERRORS_SHARED_UNSUPPORTEDSDKVERSION("Your SDK version not compatible with the current API version"),
    ERRORS_SHARED_USEDEVICEWITHCAMERA("Please use device with camera"),
    ERRORS_VERIFYDATA_ALREADYEXISTS("An application with this customerId already exists."),
    ERRORS_VERIFYDATA_CANNOTCREATEAPPLICATION("Cannot create application"),
    ERRORS_VERIFYDATA_DESCRIPTION("Error occurs when you try to send data to the server."),
    ERRORS_VERIFYDATA_TITLE("Cannot send data"),
    GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE("To make a photo or to take a video you need to give access to the camera."),
    GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_WEB("To make a photo you need to give access to the webcam."),
    /**
     * The _MOBILE and _WEB variants are separate constants with different texts, "Back" against
     * "Go back". The enum does not choose between them; the caller names the constant it wants.
     */
    GLOBAL_SHARED_BACK_MOBILE("Back"),
    GLOBAL_SHARED_BACK_WEB("Go back"),
    GLOBAL_SHARED_CANCEL("Cancel"),
    GLOBAL_SHARED_CHANGEDEVICE("Continue on other device"),
    GLOBAL_SHARED_CHANGEDEVICEANDCONTINUE("Change device and continue"),
    GLOBAL_SHARED_CONTINUE("Continue"),
    GLOBAL_SHARED_DONE("Done"),
    GLOBAL_SHARED_FINISH("Finish"),
    GLOBAL_SHARED_GOTOSETTINGS_MOBILE("Go to Settings"),
    GLOBAL_SHARED_MAKEPHOTO("Take a photo"),
    GLOBAL_SHARED_NEXT("Go next"),
    GLOBAL_SHARED_NORETAKE("No, retake"),
    GLOBAL_SHARED_OKGOTIT("OK, I got it"),
    GLOBAL_SHARED_RETAKE("Retake"),
    GLOBAL_SHARED_RETRY("Retry"),
    GLOBAL_SHARED_TRYAGAIN("Try again"),
    GLOBAL_SHARED_TRYLATER("Try later"),
    GLOBAL_SHARED_USEPHOTO_MOBILE("Use Photo"),
    GLOBAL_SHARED_USEPORTRAIT("For a more convenient user experience, we ask you to turn the phone into portrait mode"),
    GLOBAL_SHARED_VERIFYME("Verify me"),
    GLOBAL_SHARED_WELLDONE("Well done!"),
    GLOBAL_SHARED_YESCONTINUE("Yes, continue"),
    GLOBAL_SESSION_WARNING("Warning"),
    GLOBAL_SHARED_ERROR("Error"),
    LANGUAGECHOICE__HEADER("Select your language"),
    /**
     * Liveness actions do not all come in ACTIONNAME and COMMAND pairs. CLOSEEYES has both,
     * LEANBACK and LEANFORWARD have only an ACTIONNAME, and CLOSELEFTEYE and CLOSERIGHTEYE have
     * only a COMMAND. Code that builds one name from the other with valueOf will throw for the
     * missing half.
     */
    LIVENESS_ACTIONS_CLOSEEYESACTIONNAME("Close eyes"),
    LIVENESS_ACTIONS_CLOSEEYESCOMMAND("Close your eyes"),
    LIVENESS_ACTIONS_CLOSELEFTEYECOMMAND("Close your left eye"),
    LIVENESS_ACTIONS_CLOSERIGHTEYECOMMAND("Close your right eye"),
    LIVENESS_ACTIONS_CLOSEANYEYECOMMAND("Close one or both eyes for a moment"),
    LIVENESS_ACTIONS_CLOSEANYEYEACTIONNAME("One or both eyes closed"),
    LIVENESS_ACTIONS_LEANBACKACTIONNAME("Head leaned back"),
    LIVENESS_ACTIONS_LEANFORWARDACTIONNAME("Head leaned forward"),
    /**
     * SMILEACTIONNAME and SMILECOMMAND hold the identical text "Smile". A lookup by text cannot
     * tell which of the two was meant.
     */
    LIVENESS_ACTIONS_SMILEACTIONNAME("Smile"),
    LIVENESS_ACTIONS_SMILECOMMAND("Smile"),
    LIVENESS_ACTIONS_TILTLEFTACTIONNAME("Tilt left"),
    LIVENESS_ACTIONS_TILTLEFTCOMMAND("Tilt your head to the left"),
    LIVENESS_ACTIONS_TILTRIGHTACTIONNAME("Tilt right"),
    LIVENESS_ACTIONS_TILTRIGHTCOMMAND("Tilt your head to the right"),
    LIVENESS_ACTIONS_TURNLEFTACTIONNAME("Turn left"),
    LIVENESS_ACTIONS_TURNLEFTCOMMAND("Turn your head to the left"),
    LIVENESS_ACTIONS_TURNRIGHTACTIONNAME("Turn right"),
    LIVENESS_ACTIONS_TURNRIGHTCOMMAND("Turn your head to the right"),
    LIVENESS_ERRORS_MULTIPLEFACES("Multiple faces"),
    LIVENESS_ERRORS_NOFACE("No face, please try again"),
    LIVENESS_ERRORS_FACETOOSMALL("Please, move closer to the camera"),
    LIVENESS_ERRORS_SLOWCONNECTION("Slow connection"),
    LIVENESS_ERRORS_TIMEOUT("Time is out. Please, do as instructed."),
    LIVENESS_ERRORS_TOOMANYFRAMES("The connection is unstable"),
    /**
     * This entry has the same text as LIVENESS_ERRORS_FOLLOWINSTRUCTIONS on the next line.
     * TranslationKey.values().first { it.value == text } finds this entry first and never the
     * other one, because values() keeps declaration order.
     */
    LIVENESS_ERRORS_TOOMANYWARNINGS("Please, do exactly as instructed"),
    LIVENESS_ERRORS_FOLLOWINSTRUCTIONS("Please, do exactly as instructed"),
    LIVENESS_PREPARATIONS_NEXT_MOBILE("Let\u2019s go"),
    LIVENESS_PREPARATIONS_NEXT_WEB("I am ready, let\u2019s go"),
    /**
     * This entry and LIVENESS_SESSION_EXPECTEDTASK both end in a colon. Like
     * DOCUMENT_ERRORS_MISSINGREQUIREDFIELDS, they read as complete only when something is placed
     * after them.
     */
    LIVENESS_SESSION_DETECTEDTASK("Action was detected:"),
    LIVENESS_SESSION_EXPECTEDTASK("Had to be done:"),
    LIVENESS_SESSION_OK("Got it"),
    LIVENESS_SESSION_SUCCESS("Thank you! Now you can go to the next step."),
    LIVENESS_SESSION_TASKCOMPLETE("Great!"),
    LIVENESS_SHARED_HEADER("Liveness check"),
    LIVENESS_INFO_TITLE("For successful verification, make sure that:"),
    LIVENESS_INFO_FACEINFRAME("Your face is always in the frame"),
    LIVENESS_INFO_ALONE("There are no other persons in the frame"),
    LIVENESS_INFO_WELLLIT("Your face is well lit"),
    LIVENESS_SHARED_INFO("You will be asked to perform some actions. The face should be always inside the frame."),
    POPUP__CLOSE("Close"),
    PROFILEDATA_DATES_DAY("Day"),
    PROFILEDATA_DATES_MONTH("Month"),
    PROFILEDATA_DATES_YEAR("Year"),
    PROFILEDATA_FIELDCATEGORIES_ADDRESS("Address"),
    PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH("Date of birth"),
    PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY("Date of expiry"),
    PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE("Date of issue"),
    PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER("Document number"),
    PROFILEDATA_FIELDCATEGORIES_EMAIL("Email"),
    PROFILEDATA_FIELDCATEGORIES_FIRSTNAME("First name"),
    PROFILEDATA_FIELDCATEGORIES_ISSUINGCOUNTRY("Issuing country"),
    PROFILEDATA_FIELDCATEGORIES_LASTNAME("Last name"),
    PROFILEDATA_FIELDCATEGORIES_NATIONALITY("Nationality"),
    PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER("Personal number"),
    PROFILEDATA_FIELDCATEGORIES_PHONE("Phone number"),
    PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE("City of residence"),
    PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE("Country of residence"),
    PROFILEDATA_FIELDCATEGORIES_SEX("Sex"),
    PROFILEDATA_FORM_ALLOWEDFILEFORMATS("Allowed formats:"),
    PROFILEDATA_FORM_EMPTYREQUIREDFIELD(" ue can not be empty"),
    /**
     * The 6 MB limit exists here only as words. Nothing in this enum checks file size, so if the
     * real limit changes, this text stays as written until it is edited as well.
     */
    PROFILEDATA_FORM_FILETOOBIG("File size exceeded (max 6mb)"),
    PROFILEDATA_FORM_HEADER("Profile data"),
    PROFILEDATA_FORM_SUBHEADER("Please provide personal details same as on your ID Document"),
    PROFILEDATA_FORM_UNSUPPORTEDFILEFORMAT("We do not support this format"),
    PROFILEDATA_FIELDHINTS_DOCUMENTNUMBER("Please enter the number of the document you use for verification."),
    PROFILEDATA_FIELDHINTS_NOTPERSONALNUMBER("It should NOT be you personal number."),
    PROFILEDATA_SEX_FEMALE("Female"),
    PROFILEDATA_SEX_MALE("Male"),
    SELFIE_BADPHOTO_NOFACE("Selfie can not be identified"),
    SELFIE_PREVIEW_HEADER("Captured selfie"),
    SELFIE_PREVIEW_QUALITYQUESTION("Is your face clearly visible?"),
    SELFIE_RULES_AVOIDCOUNTERLIGHT("Avoid flash and counter light"),
    SELFIE_RULES_BEALONE("Avoid other people in the frame"),
    SELFIE_RULES_GOODLIGHTNING("Make sure lighting conditions are sufficient"),
    SELFIE_RULES_LOOKSTRAIGHT("Look straight ahead"),
    SELFIE_SHARED_HEADER("Take a selfie"),
    SUBMISSION__SENDINGDATA("Sending data to the server"),
    THANKS__DESCRIPTION("The identity verification process is complete"),
    THANKS__HEADER("Thank you"),
    VIDEO_COMPLETION_DESCRIPTION("Thank you! Please go next if you're sure that your speech was recorded successfully."),
    VIDEO_COMPLETION_TITLE("Video has been recorded"),
    VIDEO_GUIDE_DESCRIPTION("You will be asked to record a short video saying a phrase provided"),
    VIDEO_PREPARATIONS_ACCESSTOMICROPHONEDESCRIPTION("To record a speech you need to give access to the microphone."),
    VIDEO_PREPARATIONS_HEADER("Are you ready?"),
    VIDEO_PREPARATIONS_INSTRUCTIONS_MOBILE("Please, when you\u2019re ready, tap the record button and say the phrase below"),
    VIDEO_PREPARATIONS_STARTRECORD("Start record"),
    VIDEO_PREPARATIONS_TAPWHENREADY_MOBILE("Tap when you\u2019re ready to record"),
    VIDEO_PREVIEW_APPROVE("It\u2019s OK"),
    VIDEO_PREVIEW_HEADER_MOBILE("Video preview"),
    VIDEO_PREVIEW_HEADER_WEB("Check the recorded video"),
    VIDEO_PREVIEW_RETAKE("Re-take a video"),
    VIDEO_RECORDING_HEADER_WEB("Please, follow the instructions"),
    VIDEO_RECORDING_NEXTPHRASE("Next phrase"),
    VIDEO_RECORDING_PHRASESHEADER("Please say on camera:"),
    VIDEO_RECORDING_PREVIOUSPHRASE("Previous phrase"),
    VIDEO_SHARED_HEADER("Video recording"),
    WELCOME__HEADER("Before you start"),
    WELCOME__SUBHEADER("Few things you need to prepare to pass the verification"),
    WELCOME_DOCUMENT_TITLE("Make sure you have the identity document with you"),
    WELCOME_DOCUMENT_DETAILS("Passport, ID Card, Driving License or Residence permit"),
    WELCOME_CAMERA_TITLE("Camera access is required"),
    WELCOME_CONDITIONS_LIGHTING("Lighting should be sufficient and even"),
    WELCOME_SELFIE_TITLE("We'll ask you to take a selfie"),
    WELCOME_SELFIE_DETAILS("Your selfie will be matched with portrait in the document"),
    GLOBAL_SHARED_MAKESUREGOODCONNECTION("Make sure you have a good internet connection"),
    WELCOME_LIVENESS_DETAILS("To check his/her presence, the owner of the document will have to do a few simple actions on the camera"),
    /**
     * The addresses the consent links open; the texts of the dictionary give them.
     */
    CONSENT__TERMSOFUSEURL(""),
    /**
     * Kotlin accepts the trailing comma after the last enum entry, so a new constant can be
     * appended without touching this line. Because value is a val fixed at compile time, this
     * entry's text cannot be swapped at run time through the enum.
     */
    CONSENT__PRIVACYPOLICYURL(""),
}
