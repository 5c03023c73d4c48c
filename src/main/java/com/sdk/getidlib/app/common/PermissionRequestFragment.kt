package com.sdk.getidlib.app.common

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * View-less fragment that asks for one runtime permission, named by the "PERMISSION NAME"
 * argument. A refusal is asked again while the system still shows the dialog, up to
 * "ATTEMPT_COUNT_MAX" requests, and then reported as denied.
 */
class PermissionRequestFragment : Fragment() {

    /**
     * Results go to the listener set through setPermissionListener; with none set they are
     * dropped.
     */
    interface Listener {
        fun permissionGranted(permissionName: String)
        fun permissionDenied(messageDenied: String?)
    }

    /**
     * Not kept when the fragment is recreated; results then reach no one.
     */
    private var permissionListener: Listener? = null
    /**
     * Counts launches, including the first. It is not saved, so it restarts from zero when the
     * fragment is recreated.
     */
    private var attemptCount = 0

    private val permissionName: String
        get() = arguments?.getString(ARG_PERMISSION_NAME).orEmpty()

    /**
     * Without the argument, one request is made and a refusal is reported at once.
     */
    private val attemptCountMax: Int
        get() = arguments?.getInt(ARG_ATTEMPT_COUNT_MAX, 1) ?: 1

    /**
     * Registered as a property, so it happens during construction, before onCreate, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> onPermissionResult(granted) }

    fun setPermissionListener(listener: Listener) {
        permissionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored fragment does not show the dialog again.
        if (savedInstanceState == null) requestPermission()
    }

    private fun requestPermission() {
        attemptCount++
        permissionLauncher.launch(permissionName)
    }

    private fun onPermissionResult(granted: Boolean) {
        when {
            granted -> permissionListener?.permissionGranted(permissionName)
            // With a maximum of 3, three requests are made and the third refusal is reported as
            // denied. When the rationale check is false, a refusal is reported at once whatever
            // the count.
            attemptCount < attemptCountMax && shouldShowRequestPermissionRationale(permissionName) -> requestPermission()
            else -> permissionListener?.permissionDenied("$permissionName denied")
        }
    }

    companion object {
        const val TAG = "PermissionRequestFragment"
        private const val ARG_PERMISSION_NAME = "PERMISSION NAME"
        private const val ARG_ATTEMPT_COUNT_MAX = "ATTEMPT_COUNT_MAX"
    }
}
