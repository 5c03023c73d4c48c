package com.sdk.getidlib.presentation.features.liveness

/**
 * Told by LivenessRepository, on the main thread, when the liveness server recognizes the face.
 */
interface DetectListener {
    /**
     * Answers the server's "recognized" message, which carries no data.
     */
    fun recognized()
}
