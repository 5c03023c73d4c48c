package com.sdk.getidlib.model.data.repository.liveness

import com.sdk.getidlib.presentation.features.liveness.DetectListener
import com.sdk.getidlib.presentation.features.liveness.EventsListener

/**
 * Runs the liveness session with the flow's liveness server: it streams camera frames while a task
 * is active, reports the session's events, and keeps the face ids and signatures the server gives
 * on success for the application.
 */
interface LivenessRepository {
    /**
     * Only the first server is used. With null or none, init reports a failure.
     */
    fun setLivenessServers(servers: List<String>?)
    fun setJwt(jwt: String)

    /**
     * Opens a new session (closing any earlier one). Its events reach the listeners on the main
     * thread.
     */
    fun init(listener: EventsListener)
    fun setupDetectListener(listener: DetectListener)

    /**
     * Sends one JPEG frame; frames sent while no session is open are dropped.
     */
    fun sendFrame(frame: ByteArray)

    /**
     * Asks for the next task, after a warning has paused the session.
     */
    fun giveTask()
    /**
     * Closes the open session. Frames sent afterwards are dropped, and its events not yet
     * delivered are dropped too.
     */
    fun dispose()

    /**
     * Null until a session succeeds; each success overwrites the earlier values.
     */
    fun getFullFaceId(): String?
    fun getLivenessFullFaceSignature(): String?
    fun getLivenessVideoId(): String?
    fun getLivenessVideoSignature(): String?
}
