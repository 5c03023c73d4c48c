/*
 * Lets the user pick document photos from the device gallery, either into one single slot or into
 * a front and a back slot, depending on the document state the presenter sets. Each time the
 * fragment starts it checks gallery read permission. If it is granted, taps on the slot containers
 * are wired. If not, a permission request fragment is added, and its callbacks either wire the
 * taps or hand the denial to the presenter. A tap records the slot, sets a busy flag and opens the
 * system picker. Glide decodes the picked image and passes it to the presenter with that slot, and
 * the presenter calls back into the view methods here.
 */
package com.sdk.getidlib.ui.features.photo_document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentPhotoDocumentLibraryBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils
import java.io.FileNotFoundException

/**
 * Acts as the presenter's view and as the listener for the permission request fragment. Every
 * colour comes from ThemeInstance.theme and every text from Localization, so these are applied
 * again whenever a slot or dialog is redrawn.
 */
class LibraryDocumentFragment : BaseFragment<FragmentPhotoDocumentLibraryBinding, LibraryPhotoDocumentContract.Presenter>(),
    LibraryPhotoDocumentContract.View, PermissionRequestFragment.Listener {

    override val bindingInflater:
            (LayoutInflater, ViewGroup, Boolean)
    -> FragmentPhotoDocumentLibraryBinding = FragmentPhotoDocumentLibraryBinding::inflate
    /**
     * Resolved on first use, which is setup() or a back press. The !! throws NullPointerException
     * if GetIDSDK.di is null at that moment.
     */
    override val presenter: LibraryPhotoDocumentContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.libraryPhotoDocument()
    }
    /**
     * True from the moment the picker is launched until its result is handled (bitmap ready,
     * load failed, cancel, or FileNotFoundException). While true, container taps are ignored, so a second
     * picker cannot open.
     */
    private var bProcessingImage = false
    /**
     * The slot of the most recently accepted tap. It starts as SINGLE, and the Glide callback
     * reads it when deciding where to save the bitmap.
     */
    private var selectedImage: ImageType = ImageType.SINGLE
    /**
     * Controls which containers are shown and which labels they carry. It starts as SINGLE and
     * only setDocState replaces it.
     */
    private var documentType: DocumentState = DocumentState.SINGLE

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. A result code other than OK or CANCELED leaves bProcessingImage
     * unchanged.
     */
    private val chooseFileResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // The !! assertions require the result intent and its Uri to be present.
                val imageUri = result.data!!.data!!
                // The load is asynchronous, so the try block only covers starting the request. The
                // outcome arrives later in one of the target's callbacks on the main thread.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(imageUri).into(object : CustomTarget<Bitmap>() {
                        // A CustomTarget built without a size asks Glide for the image at its
                        // original dimensions. The bitmap is then saved through the presenter
                        // together with a context.
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            bProcessingImage = false
                            // selectedImage still holds the slot that was tapped. The
                            // bProcessingImage guard stops it from changing while the picker is
                            // open.
                            presenter.saveImage(resource, requireContext(), selectedImage)
                        }

                        // Nothing is done when Glide clears the target, because this fragment
                        // keeps no reference to the delivered bitmap.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        // A file that can't be decoded ends the pick too, so taps work again.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            bProcessingImage = false
                        }
                    })
            } catch (e: FileNotFoundException) {
                // The busy flag is reset after logging so that a failed pick does not leave the
                // containers blocked.
                e.printStackTrace()
                Log.e("Get image from library", "Something went wrong")
                bProcessingImage = false
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // Backing out of the picker ends the pick, so the next tap can open it again.
            bProcessingImage = false
        }
    }

    /**
     * Runs on every start, including a return from the system Settings screen. If permission was
     * granted there, the overlay is hidden and the taps are wired on this pass.
     */
    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    /**
     * The order matters here. The theme is applied first, then the view is attached before
     * presenter.onStart(), so any calls the presenter makes during start already reach this
     * fragment. After that, initScreen lays out the slots and the accept button starts disabled.
     */
    override fun setup() {
        setDesign()
        setLogoImageView(binding.ivPoweredby)
        presenter.view = this
        presenter.onStart()
        initScreen()
        presenter.changeAcceptButtonState(false)
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnNext.text = title
    }

    override fun setTranslation() {
        binding.apply {
            photoDocumentLibraryTitle.text = Localization.translation(TranslationKey.DOCUMENT_FROMGALLERY_DESCRIPTION)
        }
        setCompositionText()
        binding.apply {
            singleText.text = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)
        }
    }

    /**
     * The labels depend on the document state. For TOP_BOTTOM, frontText shows the bottom page and
     * backText shows the top page. Every other state, SINGLE included, shows the front side and
     * back side labels.
     */
    internal fun setCompositionText() {
        binding.apply {
            if (documentType != DocumentState.TOP_BOTTOM) {
                frontText.text = Localization.translation(TranslationKey.DOCUMENT_FROMGALLERY_FRONTSIDE)
                backText.text = Localization.translation(TranslationKey.DOCUMENT_FROMGALLERY_BACKSIDE)
            } else {
                frontText.text = Localization.translation(TranslationKey.DOCUMENT_FROMGALLERY_BOTTOMPAGE)
                backText.text = Localization.translation(TranslationKey.DOCUMENT_FROMGALLERY_TOPPAGE)
            }
        }
    }

    /**
     * While the presenter reports a request in progress, the back press is swallowed without any
     * feedback.
     */
    override fun onBackPressed() {
        if (!presenter.isRequestInProgress()) {
            super.onBackPressed()
        }
    }

    /**
     * Passing true shows the gallery permission overlay, with translated texts, theme colours and
     * a button that sends the presenter to the settings flow. Passing false removes the overlay
     * from the layout and detaches that button's listener.
     */
    override fun changeCameraPermissionLayoutVisibility(visibility: Boolean) {
        binding.readFilesPermission.apply {
            if (visibility) {
                clReadPermission.show()

                tvPermision.text = Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOGALLERY)
                tvPermissionDescription.text = Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOGALLERYDESCRIPTION_MOBILE)
                tvGoToSettings.text = Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)

                tvGoToSettings.setOnClickListener {
                    presenter.onClickGoToSettings()
                }

                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))

                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                tvGoToSettings.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))

                clReadPermission.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            } else {
                clReadPermission.gone()

                tvGoToSettings.setOnClickListener(null)
            }
        }
    }

    /**
     * Opens the system details screen for this app, using a package Uri built from the host
     * activity's package name.
     */
    override fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Stores the new state and immediately applies it, switching slot visibility and labels.
     */
    override fun setDocState(docType: DocumentState) {
        documentType = docType
        updateDocState()
    }

    /**
     * A listener is attached only when enabling. Disabling leaves any earlier listener in place,
     * but isEnabled = false stops it from firing.
     */
    override fun changeAcceptButtonState(acceptButtonEnabled: Boolean) {
        changeAcceptBackground(acceptButtonEnabled)
        setBtnAcceptTextColor(acceptButtonEnabled)
        binding.btnNext.isEnabled = acceptButtonEnabled

        if (acceptButtonEnabled) {
            binding.btnNext.setOnClickListener {
                presenter.onClickAgree()
            }
        }
    }

    /**
     * Loads the saved image from the given path. If no bitmap comes back, the front slot is reset
     * to its empty placeholder. Otherwise the preview goes into the single slot or the front slot,
     * as isSingleImage selects.
     */
    override fun showFrontPreview(path: String?, isSingleImage: Boolean) {
        binding.apply {
            val bitmap = BitmapUtil.getImage(path)
            if (bitmap == null) {
                clearPreview(true)
                return@apply
            }
            if (isSingleImage) {
                showImagePreview(singleImg, addSingleImageLayout, singlePencil, bitmap)
            } else {
                showImagePreview(frontImg, addFrontImageLayout, frontPencil, bitmap)
            }
        }
    }

    /**
     * Works the same way as the front preview, but always targets the back slot. A missing bitmap
     * resets only the back slot.
     */
    override fun showBackPreview(path: String?) {
        binding.apply {
            val bitmap = BitmapUtil.getImage(path)
            if (bitmap == null) {
                clearPreview(false)
                return@apply
            }
            showImagePreview(backImg, addBackImageLayout, backPencil, bitmap)
        }
    }

    /**
     * Returns one slot to its empty look: a border drawable tinted with the accent colour, the
     * "add" layout visible and the pencil hidden. SRC_IN replaces the drawable's colours with the
     * tint and keeps its alpha. The labels are then set again.
     */
    override fun clearPreview(clearFront: Boolean) {
        binding.apply {
            val accentColor = ColorUtils.getHex(ThemeInstance.theme.accentColor)
            if (clearFront) {
                frontImg.setColorFilter(ColorTransparentUtils.transparentColor80(accentColor), PorterDuff.Mode.SRC_IN)
                frontImg.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.border_image_library)
                )
                addFrontImageLayout.show()
                frontPencil.hide()
            } else {
                backImg.setColorFilter(ColorTransparentUtils.transparentColor80(accentColor), PorterDuff.Mode.SRC_IN)
                backImg.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.border_image_library)
                )
                addBackImageLayout.show()
                backPencil.hide()
            }
            setCompositionText()
        }
    }

    /**
     * Reuses the dialog that is included in the layout. Both the text and the icon hide it, and
     * its colours are applied again each time it is shown.
     */
    override fun showErrorDialog(header: String, description: String) {
        binding.errorDialog.apply {
            val errorDialog = root
            errorDialog.show()

            tvTitle.text = header
            tvDescription.text = description

            tvStatusDialogAccept.text = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
            tvStatusDialogAccept.setOnClickListener {
                errorDialog.hide()
            }
            ivStatusDialogAccept.setOnClickListener {
                errorDialog.hide()
            }

            documentErrorDialogConstraint.background
                .setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            ivStatus.background
                .setTint(ColorUtils.parse(ThemeInstance.theme.warningColor))
            ivStatusDialogAccept.setColorFilter(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Performs the same three steps as the granted branch of checkPermission.
     */
    override fun permissionGranted(permissionName: String) {
        removePermissionFragment()
        changeCameraPermissionLayoutVisibility(false)
        setListeners()
    }

    /**
     * The presenter decides how to respond to the denial. Container taps stay unwired, so the
     * picker cannot be opened from this screen.
     */
    override fun permissionDenied(messageDenied: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * Tints the plus icons, the slot images and the pencil badges with the accent colour, and
     * colours the title and slot labels.
     */
    private fun setDesign() {
        binding.apply {
            root.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            setLayoutDirection(presenter.isRTL())
            val accentColor = ColorUtils.getHex(ThemeInstance.theme.accentColor)
            arrayOf(singleImg, frontImg, backImg).forEach { it.clearColorFilter() }
            arrayOf(singlePlus, frontPlus, backPlus).forEach {
                it.setColorFilter(
                    ColorTransparentUtils.transparentColor80(accentColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
            arrayOf(singleImg, frontImg, backImg).forEach {
                it.setColorFilter(
                    ColorTransparentUtils.transparentColor80(accentColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // The pencil badges are tinted through their background drawables rather than through
            // an ImageView filter.
            arrayOf(singlePencil, frontPencil, backPencil).forEach {
                it.background.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorTransparentUtils.transparentColor80(accentColor),
                        BlendModeCompat.SRC_IN
                    )
            }
            photoDocumentLibraryTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            frontText.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            backText.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            singleText.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
        }
    }

    /**
     * Only the three "add" layouts get an explicit direction from the presenter. Every other view
     * keeps its inherited direction.
     */
    private fun setLayoutDirection(isRTL: Boolean) {
        binding.apply {
            addSingleImageLayout.layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            addFrontImageLayout.layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            addBackImageLayout.layoutDirection = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * The listener is attached here even though the button starts disabled. It only fires once
     * changeAcceptButtonState(true) enables the button.
     */
    private fun initScreen() {
        binding.apply {
            updateDocState()

            btnNext.isEnabled = false
            btnNext.setOnClickListener {
                presenter.onClickAgree()
            }
        }
    }

    /**
     * SINGLE shows only the single container. Any other state, for example TOP_BOTTOM, hides it
     * and shows the front and back containers.
     */
    private fun updateDocState() {
        binding.apply {
            if (documentType != DocumentState.SINGLE) {
                singleContainer.visibility = View.GONE
                frontContainer.visibility = View.VISIBLE
                backContainer.visibility = View.VISIBLE
            } else {
                singleContainer.visibility = View.VISIBLE
                frontContainer.visibility = View.GONE
                backContainer.visibility = View.GONE
            }
            setCompositionText()
        }
    }

    /**
     * If permission is already granted, any leftover request fragment is removed, the overlay is
     * hidden and the taps are wired. Otherwise a request fragment is started for the permission
     * that matches the API level.
     */
    private fun checkPermission() {
        if (!checkIsNeedToShowReadImagesPermission()) {
            removePermissionFragment()
            changeCameraPermissionLayoutVisibility(false)
            setListeners()
        } else {
            // From API 33 (TIRAMISU), gallery images need READ_MEDIA_IMAGES. Older versions use
            // READ_EXTERNAL_STORAGE. This must match the check in
            // checkIsNeedToShowReadImagesPermission.
            val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            startPermissionFragment(readImagePermission)
        }
    }

    /**
     * Only called once permission is confirmed, so the containers do nothing before that point.
     */
    private fun setListeners() {
        binding.apply {
            setupClickListener(frontContainer, ImageType.FRONT)
            setupClickListener(backContainer, ImageType.BACK)
            setupClickListener(singleContainer, ImageType.SINGLE)
        }
    }

    /**
     * A tap is ignored while the presenter has a request running or a pick is still in progress.
     * Otherwise the slot is recorded before the picker opens, because the result callback reads it
     * later.
     */
    private fun setupClickListener(frameLayout: ConstraintLayout, type: ImageType) {
        frameLayout.setOnClickListener {
            if (!presenter.isRequestInProgress() && !bProcessingImage) {
                selectedImage = type
                getImageFromLibrary()
            }
        }
    }

    private fun getImageFromLibrary() {
        bProcessingImage = true
        val pickPhoto =
            Intent(
                Intent.ACTION_PICK
            )
        pickPhoto.type = "image/*"
        chooseFileResultLauncher.launch(pickPhoto)
    }

    /**
     * The tint is cleared, then the bitmap is shown, the "add" layout is hidden and the pencil
     * badge appears to mark the slot as filled.
     */
    private fun showImagePreview(
        imageItem: AppCompatImageView,
        addImageLayout: LinearLayout,
        pencilImageView: AppCompatImageView,
        preview: Bitmap?
    ) {
        imageItem.apply {
            // A transparent colour with SRC_OVER leaves pixels unchanged, which
            // removes the placeholder tint so the photo shows its own colours.
            setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_OVER)
                imageItem.setImageBitmap(preview)
                addImageLayout.hide()
                pencilImageView.show()
        }
    }

    /**
     * Returns true when the version-specific read permission is not yet granted, which means the
     * request flow has to run.
     */
    private fun checkIsNeedToShowReadImagesPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * The request fragment is added into the fragment_permission container of the parent fragment
     * manager. It receives the permission name and an attempt limit of 4 under the keys
     * "PERMISSION NAME" and "ATTEMPT_COUNT_MAX".
     */
    private fun startPermissionFragment(permName: String) {
        // onStart runs again while a request may still be showing; only one request fragment may
        // exist.
        if (parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) != null) return
        val permissionFragment = PermissionRequestFragment()
        permissionFragment.setPermissionListener(this)
        val bundle = Bundle()
        bundle.putString("PERMISSION NAME", permName)
        bundle.putInt("ATTEMPT_COUNT_MAX", 4)
        permissionFragment.arguments = bundle
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_permission, permissionFragment, PermissionRequestFragment.TAG)
            .commit()
    }

    /**
     * Returns null when no request fragment is attached. Committing after the state has been saved
     * throws IllegalStateException, which is caught and logged here instead of crashing. Callers
     * ignore the returned value.
     */
    private fun removePermissionFragment(): Int? {
        return parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
            try {
                parentFragmentManager.beginTransaction().remove(it).commit()
            } catch (e: IllegalStateException) {
                Log.e(
                    TAG,
                    e.toString()
                )
            }
        }
    }

    /**
     * Chooses the full or alpha gradient for the button, then tints it with the theme's button
     * colour, passing the active flag to addTint.
     */
    private fun changeAcceptBackground(isActive: Boolean) {
        val drawableRes = if (isActive) R.drawable.ic_btn_main_gradient else R.drawable.ic_btn_main_gradient_alpha
        val drawable = AppCompatResources.getDrawable(requireContext(), drawableRes)
        val btnColor = ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor)
        drawable.addTint(btnColor, isActive)
        binding.btnNext.background = drawable
    }

    /**
     * A disabled button shows the theme's text colour passed through transparentColor70. The
     * colour is only applied while the fragment has a context.
     */
    private fun setBtnAcceptTextColor(isActive: Boolean) {
        val color = if (isActive) {
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
        } else {
            ColorTransparentUtils.transparentColor70(
                ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor)
            )
        }
        context?.let {
            binding.btnNext.setTextColor(color)
        }
    }

    /**
     * This override and the six after it forward to the contract's default implementations. The
     * qualified super names LibraryPhotoDocumentContract.View as the supertype whose
     * implementation runs.
     */
    override fun showTooOldError(maxAge: Int?, allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showTooOldError(maxAge, allowSkip)
    }

    override fun showTooYoungError(minAge: Int?, allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showTooYoungError(minAge, allowSkip)
    }

    override fun showExpiredError(allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showExpiredError(allowSkip)
    }

    override fun showBadPhotoError(allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showBadPhotoError(allowSkip)
    }

    override fun showAcceptableDocumentsError(allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showAcceptableDocumentsError(allowSkip)
    }

    override fun showAcceptableCountryError(allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showAcceptableCountryError(allowSkip)
    }

    override fun showUnknownSidesError(allowSkip: Boolean) {
        super<LibraryPhotoDocumentContract.View>.showUnknownSidesError(allowSkip)
    }

    /**
     * Forwards title, message and allowSkip unchanged to the contract's default showError.
     */
    override fun showError(
        title: String?,
        message: String,
        allowSkip: Boolean
    ) {
        super<LibraryPhotoDocumentContract.View>.showError(title, message, allowSkip)
    }

    companion object {
        /**
         * Used as the log tag when removing the permission fragment fails.
         */
        val TAG: String = LibraryDocumentFragment::class.java.simpleName
    }
}
