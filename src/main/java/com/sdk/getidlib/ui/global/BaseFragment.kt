package com.sdk.getidlib.ui.global

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraView
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.activity.GetIdActivity
import com.sdk.getidlib.ui.common.ActionBarMode
import kotlin.math.roundToInt

/**
 * Base of every flow screen. It inflates the binding, calls [setTranslation] and [setup] once the
 * views exist, forwards toolbar and loading calls to [GetIdActivity] and stops the presenter when
 * the views are destroyed. Subclasses attach the view to the presenter and start it in [setup].
 */
abstract class BaseFragment<VB : ViewBinding, P : BaseContract.Presenter<*>> : Fragment(), BaseContract.View {

    abstract val presenter: P

    /**
     * The container is never null here: screens are always placed into the activity's container.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB

    private var _binding: VB? = null

    /**
     * Only valid from onCreateView until onDestroyView; read outside that span, the !! throws.
     */
    val binding: VB
        get() = _binding!!

    private var logoImageView: AppCompatImageView? = null

    override val viewContext: Context
        get() = requireContext()

    abstract fun setup()

    abstract fun setTranslation()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = bindingInflater(inflater, container!!, false)
        return binding.root
    }

    /**
     * setTranslation runs before setup, so texts set in setup or by the started presenter replace
     * the static translations.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTranslation()
        setup()
    }

    /**
     * The presenter stops while the binding still exists. The binding is cleared only after super,
     * and subclasses use it before calling super.
     */
    override fun onDestroyView() {
        presenter.onStop()
        super.onDestroyView()
        _binding = null
        logoImageView = null
    }

    /**
     * Called by GetIdActivity for the system back press.
     */
    open fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * The view that [setLogo] changes; it keeps its "powered by" image unless a logo says otherwise.
     */
    fun setLogoImageView(imageView: AppCompatImageView) {
        logoImageView = imageView
    }

    /**
     * Does nothing when no view was registered or the logo is null. A hidden logo removes the
     * view, a custom URL is loaded with Glide, and otherwise the default image is shown.
     */
    override fun setLogo(logo: Logo?) {
        val imageView = logoImageView ?: return
        when {
            logo == null -> Unit
            logo.isHidden -> imageView.gone()
            !logo.customLogoUrl.isNullOrEmpty() -> {
                imageView.show()
                Glide.with(this).load(logo.customLogoUrl).into(imageView)
            }
            else -> imageView.show()
        }
    }

    /**
     * The activity is looked up again inside the runnable because the fragment may be detached by
     * the time it runs. Outside GetIdActivity these calls do nothing.
     */
    override fun showLoading() {
        getIdActivity()?.runOnUiThread { getIdActivity()?.showLoading() }
    }

    override fun hideLoading() {
        getIdActivity()?.runOnUiThread { getIdActivity()?.hideLoading() }
    }

    override fun changeToolbarMode(mode: ActionBarMode) {
        getIdActivity()?.runOnUiThread { getIdActivity()?.changeToolbarMode(mode) }
    }

    override fun changeTitleToolbar(title: String) {
        getIdActivity()?.runOnUiThread { getIdActivity()?.changeTitleToolbar(title) }
    }

    override fun finish() {
        activity?.finish()
    }

    override fun showToast(message: String) {
        // Posted to the UI thread, so callers on any thread can use it.
        activity?.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showError(message: String) {
        showToast(message)
    }

    /**
     * Shows a fatal error; the flow has already failed, so closing the dialog leaves the library.
     */
    override fun showErrorScreen(message: String) {
        activity?.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .show()
        }
    }

    fun hideKeyboard() {
        val currentActivity = activity ?: return
        // Falls back to the fragment's root view when nothing has focus; its window token belongs
        // to the same window.
        val focused = currentActivity.currentFocus ?: view ?: return
        val imm = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    /**
     * Crops a snapshot of [cameraView] to the area that [frame] covers on screen. The snapshot may
     * differ in size from the camera view, so the frame's bounds are scaled to the bitmap.
     */
    fun resizeBitmapByFrame(bitmap: Bitmap, frame: View, cameraView: CameraView): Bitmap? {
        // A camera view that is not laid out yet gives no scale, so there is no crop.
        if (cameraView.width == 0 || cameraView.height == 0) return null
        val frameLocation = IntArray(2).also { frame.getLocationOnScreen(it) }
        val cameraLocation = IntArray(2).also { cameraView.getLocationOnScreen(it) }
        // A 1080-pixel-wide bitmap over a 540-pixel-wide view gives scaleX 2. A frame 100 px from
        // the view's left edge then starts at 200 in the bitmap.
        val scaleX = bitmap.width.toFloat() / cameraView.width
        val scaleY = bitmap.height.toFloat() / cameraView.height
        // The clamping keeps the crop inside the bitmap and at least 1×1, so createBitmap doesn't
        // throw for a frame partly off the preview.
        val left = ((frameLocation[0] - cameraLocation[0]) * scaleX).roundToInt().coerceIn(0, bitmap.width - 1)
        val top = ((frameLocation[1] - cameraLocation[1]) * scaleY).roundToInt().coerceIn(0, bitmap.height - 1)
        val width = (frame.width * scaleX).roundToInt().coerceIn(1, bitmap.width - left)
        val height = (frame.height * scaleY).roundToInt().coerceIn(1, bitmap.height - top)
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /**
     * Needed because both functions would otherwise compile to the same JVM signature (Bitmap,
     * View, CameraView).
     */
    @JvmName("resizeThisBitmapByFrame")
    fun Bitmap.resizeBitmapByFrame(frame: View, cameraView: CameraView): Bitmap? =
        resizeBitmapByFrame(this, frame, cameraView)

    private fun getIdActivity(): GetIdActivity? = activity as? GetIdActivity
}
