/*
 * Runs a liveness check over one WebSocket session at a time and passes the server's messages to
 * the screen's listeners. init closes any earlier session and opens a new one to the first
 * configured server. onOpen then sends the start message with the JWT, and onMessage decodes each
 * reply and posts it through deliver to the main thread. The webSocket field is the state
 * everything shares: deliver drops events from any socket that is no longer current, and sendFrame
 * and giveTask always go to the current socket. setLivenessServers must run before init, because
 * init reads the server list at once.
 */
package com.sdk.getidlib.model.data.repository.liveness

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.liveness.LivenessResponse
import com.sdk.getidlib.presentation.features.liveness.DetectListener
import com.sdk.getidlib.presentation.features.liveness.EventsListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

/**
 * Talks to the first liveness server of the flow over a WebSocket. The client opens with
 * `{"type":"start","jwt":..,"version":1}`, then sends each frame as a binary JPEG message and
 * `{"type":"giveTask"}` to go on after a warning. The server's messages are [LivenessResponse]s.
 */
class LivenessRepositoryImpl : LivenessRepository {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var servers: List<String>? = null
    private var jwt: String? = null
    private var detectListener: DetectListener? = null

    /**
     * The open session; set and cleared on the main thread, read by the frame threads.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    private var fullFaceId: String? = null
    private var fullFaceSignature: String? = null
    private var videoId: String? = null
    private var videoSignature: String? = null

    override fun setLivenessServers(servers: List<String>?) {
        this.servers = servers
    }

    override fun setJwt(jwt: String) {
        this.jwt = jwt
    }

    override fun setupDetectListener(listener: DetectListener) {
        detectListener = listener
    }

    override fun init(listener: EventsListener) {
        dispose()
        // With no server list, or an empty one, no socket is opened. The listener gets failure
        // immediately, on the caller's thread, without going through deliver.
        val url = servers?.firstOrNull() ?: return listener.failure(SERVER_UNAVAILABLE)
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), SessionListener(listener))
    }

    override fun sendFrame(frame: ByteArray) {
        // With no open session, the ?. call drops the frame. The boolean from send is ignored, so
        // a frame that OkHttp refuses to queue is lost silently.
        webSocket?.send(frame.toByteString())
    }

    override fun giveTask() {
        webSocket?.send(gson.toJson(mapOf("type" to "giveTask")))
    }

    override fun dispose() {
        // The field is cleared right after close. Events the old socket has already posted then
        // fail deliver's identity check and are dropped.
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    override fun getFullFaceId() = fullFaceId

    override fun getLivenessFullFaceSignature() = fullFaceSignature

    override fun getLivenessVideoId() = videoId

    override fun getLivenessVideoSignature() = videoSignature

    /**
     * Posts a session's event to the main thread, and drops it if that session was closed since.
     */
    private fun deliver(socket: WebSocket, event: () -> Unit) {
        // The identity check runs when the posted block executes, not when it is posted. An event
        // queued just before dispose or a new init is therefore still discarded.
        mainHandler.post { if (socket === webSocket) event() }
    }

    private inner class SessionListener(private val listener: EventsListener) : WebSocketListener() {

        /**
         * Set once the server has given the session's result, after which a close is expected.
         */
        @Volatile
        private var finished = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // jwt is read when the connection opens, not when init runs. A setJwt call made after
            // init but before the socket opens is still the one sent.
            webSocket.send(gson.toJson(mapOf("type" to "start", "jwt" to jwt, "version" to VERSION)))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = gson.fromJson(text, LivenessResponse::class.java)
            // finished is set on OkHttp's thread before the event is posted. A close that follows
            // a result is then not reported as a lost server, even if the posted event has not run
            // yet.
            if (message.type in setOf("failure", "fatal", "success")) finished = true
            deliver(webSocket) {
                // Frames stop before these three events are handled. After a warning, giveTask
                // lets the session continue.
                if (message.type in setOf("warning", "failure", "fatal")) listener.stopSendingFrames()
                when (message.type) {
                    "recognized" -> detectListener?.recognized()
                    "task" -> listener.startTask(message.task)
                    "taskComplete" -> listener.taskComplete()
                    "warning" -> message.warning?.let { listener.warning(it) }
                    "failure" -> listener.failure(message.error ?: SERVICE_ERROR)
                    "fatal" -> listener.showFatalErrorScreen(
                        when (message.error) {
                            "invalidToken" -> GetIDError.INVALID_LIVENESS_TOKEN
                            "unsupportedVersion" -> GetIDError.UNSUPPORTED_LIVENESS_VERSION
                            else -> GetIDError.UNEXPECTED_ERROR
                        }
                    )
                    "success" -> {
                        // These values are written only on success and are not cleared by dispose
                        // or init. They stay until the next success overwrites them, with null if
                        // the message lacks a field.
                        fullFaceId = message.faceId
                        fullFaceSignature = message.signature
                        videoId = message.videoId
                        videoSignature = message.videoSignature
                        listener.success()
                    }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the server's close completes the closing handshake. lost then reports a
            // failure unless a result has already arrived.
            webSocket.close(NORMAL_CLOSURE, null)
            lost(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            lost(webSocket)
        }

        /**
         * A session that ends before its result counts as an unreachable server.
         */
        private fun lost(webSocket: WebSocket) {
            // finished stops a second report when onClosing is followed by onFailure. It also
            // stops a loss being reported after success, failure or fatal.
            if (finished) return
            finished = true
            deliver(webSocket) {
                listener.stopSendingFrames()
                listener.failure(SERVER_UNAVAILABLE)
            }
        }
    }

    private companion object {
        const val VERSION = 1
        const val NORMAL_CLOSURE = 1000
        const val SERVER_UNAVAILABLE = "livenessServerUnavailable"
        const val SERVICE_ERROR = "serviceError"
    }
}
