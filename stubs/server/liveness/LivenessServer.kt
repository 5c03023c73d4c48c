// Stand-in for the liveness server that a verification flow names in its liveness step (`servers`,
// `jwt`). It is not part of the library: it speaks the WebSocket protocol of LivenessRepositoryImpl
// on 127.0.0.1 for LivenessTest, which starts it. Face analysis is not rebuilt: every frame
// that decodes as an image counts towards the task in progress.
package com.sdk.getidlib.stubs

import com.google.gson.Gson
import com.sdk.getidlib.model.entity.liveness.FaceActionEnum
import java.net.InetAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString

/**
 * A liveness server that accepts only [token]. A session opens with
 * `{"type":"start","jwt":..,"version":..}`; the server then gives [taskCount] tasks (`{"type":"task"}`),
 * completes each after [framesPerTask] decodable JPEG frames (`{"type":"taskComplete"}`), pauses a
 * task with a warning on a frame it can't decode until `{"type":"giveTask"}` arrives, and ends with
 * `success` (a face id, and the SHA-256 of the frames as signature), `failure` ("timeout" after
 * [timeoutMillis]) or `fatal` ("invalidToken", "unsupportedVersion").
 */
class LivenessServer(private val token: String) {
    private val framesPerTask = 3
    val taskCount = 2
    var timeoutMillis = 30_000L
    /** The pause between a completed task and the next, so the screen can show the success. */
    var taskPauseMillis = 1_000L
    /** The protocol version this server speaks. */
    private val version = 1

    /** The face id and signature of the last successful session. */
    @Volatile
    var faceId: String? = null
        private set
    @Volatile
    var signature: String? = null
        private set

    private val server = MockWebServer()
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private val gson = Gson()

    /** Starts the server and returns its ws:// URL. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Session())
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "ws://127.0.0.1:${server.port}/liveness"
    }

    fun shutdown() {
        timer.shutdownNow()
        server.shutdown()
    }

    private inner class Session : WebSocketListener() {
        private val tasks = FaceActionEnum.values().map { it.getAction() }.shuffled().take(taskCount)
        private val digest = MessageDigest.getInstance("SHA-256")
        private var started = false
        private var taskIndex = 0
        private var frames = 0
        private var active = false
        private var done = false

        @Synchronized
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = gson.fromJson(text, Map::class.java)
            when (message["type"]) {
                "start" -> when {
                    message["jwt"] != token -> end(webSocket, "fatal", "error" to "invalidToken")
                    (message["version"] as? Number)?.toInt() != version ->
                        end(webSocket, "fatal", "error" to "unsupportedVersion")
                    else -> {
                        started = true
                        timer.schedule({ timeout(webSocket) }, timeoutMillis, TimeUnit.MILLISECONDS)
                        giveTask(webSocket)
                    }
                }
                "giveTask" -> if (started && !done && !active) giveTask(webSocket)
            }
        }

        @Synchronized
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!active) return
            val frame = bytes.toByteArray()
            if (ImageIO.read(frame.inputStream()) == null) {
                active = false
                send(webSocket, "warning", "warning" to mapOf("warningType" to "badFrame"))
                return
            }
            digest.update(frame)
            if (++frames < framesPerTask) return
            active = false
            send(webSocket, "taskComplete")
            if (++taskIndex < tasks.size) {
                timer.schedule({ synchronized(this) { if (!done) giveTask(webSocket) } }, taskPauseMillis, TimeUnit.MILLISECONDS)
            } else {
                faceId = UUID.randomUUID().toString()
                signature = digest.digest().joinToString("") { "%02x".format(it) }
                end(webSocket, "success", "faceId" to faceId!!, "signature" to signature!!)
            }
        }

        @Synchronized
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            done = true
            active = false
            webSocket.close(1000, null)
        }

        private fun giveTask(webSocket: WebSocket) {
            frames = 0
            active = true
            send(webSocket, "task", "task" to tasks[taskIndex])
        }

        @Synchronized
        private fun timeout(webSocket: WebSocket) {
            if (!done) end(webSocket, "failure", "error" to "timeout")
        }

        private fun end(webSocket: WebSocket, type: String, vararg fields: Pair<String, Any>) {
            done = true
            active = false
            send(webSocket, type, *fields)
            webSocket.close(1000, null)
        }

        private fun send(webSocket: WebSocket, type: String, vararg fields: Pair<String, Any>) {
            webSocket.send(gson.toJson(mapOf("type" to type, *fields)))
        }
    }
}
