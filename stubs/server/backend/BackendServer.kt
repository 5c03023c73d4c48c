// Stand-in for the verification backend that the library's AppService and JwtService call (not
// served anywhere here), for the tests and the example. It does the plain work for real: tokens per
// API key and customer, flow configurations, locales and translations, stored uploads, applications
// and screen statuses. It recognises nothing on the photos: a decodable image is accepted as it is.
// Data under stubs/server/data: configuration.json (parts every flow shares: dictionary, theme),
// flows/<name>.json (the steps of each named flow), translations/<locale>.json.
package com.sdk.getidlib.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendServer(private val apiKey: String, private val dataDir: File = File("stubs/server/data")) {

    /** An uploaded file; part is "front", "back", "selfie" or "video". */
    class Upload(val id: String, val part: String, val customerId: String, val bytes: ByteArray)

    /** A received application (the "application" object of the request), sent with that token. */
    class Application(val id: String, val customerId: String, val json: JsonObject, val token: String)

    class ScreenStatus(val screen: String, val status: String)

    /** Written into the servers and jwt of every liveness step served. */
    @Volatile var livenessServers: List<String> = emptyList()
    @Volatile var livenessJwt: String = ""

    private val server = MockWebServer()
    private val customers = HashMap<String, String>()
    private val storedUploads = LinkedHashMap<String, Upload>()
    private val storedApplications = ArrayList<Application>()
    private val storedStatuses = ArrayList<ScreenStatus>()

    val uploads: List<Upload> get() = synchronized(this) { storedUploads.values.toList() }
    val applications: List<Application> get() = synchronized(this) { storedApplications.toList() }
    val screenStatuses: List<ScreenStatus> get() = synchronized(this) { storedStatuses.toList() }

    /** Starts on 127.0.0.1 at a port the system picks and returns the base URL. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@BackendServer) { answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() = server.shutdown()

    /** A new token for the customer; without a customer id a new customer is made. */
    fun issueToken(customerId: String? = null): String = synchronized(this) {
        val token = UUID.randomUUID().toString()
        customers[token] = customerId ?: UUID.randomUUID().toString()
        token
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "no url")
        val route = "${request.method} ${url.encodedPath}"
        if (route == "POST /sdk/v2/token") {
            if (request.getHeader("x-api-key") != apiKey) return error(401, "wrong api key")
            val customerId = parse(request.body.readUtf8())?.get("customerId")?.takeIf { it.isJsonPrimitive }
            return json(JsonObject().apply { addProperty("token", issueToken(customerId?.asString)) })
        }
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ") ?: return error(401, "no valid token")
        val customer = customers[token] ?: return error(401, "no valid token")
        return when (route) {
            "GET /sdk/v2/configuration" -> configuration(url.queryParameter("flowName") ?: "full")
            "GET /sdk/v2/locales" -> locales()
            "GET /sdk/v2/translations" -> translations(url.queryParameter("locale") ?: "")
            "POST /sdk/v2/document" -> document(parts(request), customer)
            "POST /sdk/v2/selfie" -> {
                val selfie = parts(request)["selfie"]
                if (selfie == null || !isImage(selfie)) error(400, "not an image")
                else json(JsonObject().apply {
                    addProperty("conclusion", "ok")
                    addProperty("fileId", store("selfie", customer, selfie))
                })
            }
            "POST /sdk/v2/video" -> {
                val video = parts(request)["video"] ?: return error(400, "no video")
                json(JsonObject().apply { addProperty("fileId", store("video", customer, video)) })
            }
            "POST /sdk/v2/application" -> application(request.body.readUtf8(), customer, token)
            "POST /sdk/v2/screen-status" -> {
                val body = parse(request.body.readUtf8())
                val screen = body?.get("screen")?.asString
                val status = body?.get("status")?.asString
                when {
                    // Only an application of an earlier session of the customer: this one's own goes on.
                    storedApplications.any { it.customerId == customer && it.token != token } ->
                        error(409, "application exists")
                    screen == null || status == null -> error(400, "screen and status needed")
                    else -> {
                        storedStatuses.add(ScreenStatus(screen, status))
                        json(JsonObject())
                    }
                }
            }
            else -> error(404, "unknown route")
        }
    }

    private fun configuration(name: String): MockResponse {
        val file = File(dataDir, "flows/$name.json")
        if (!name.matches(NAME) || !file.isFile) return error(404, "unknown flow")
        val configuration = read(File(dataDir, "configuration.json"))
        read(file).entrySet().forEach { (key, value) -> configuration.add(key, value) }
        configuration.addProperty("name", name)
        configuration.getAsJsonArray("flow").map { it.asJsonObject }
            .filter { it.get("component")?.asString == "liveness" }
            .forEach { step ->
                step.add("servers", JsonArray().apply { livenessServers.forEach { add(it) } })
                if (livenessJwt.isNotEmpty()) step.addProperty("jwt", livenessJwt)
            }
        return json(configuration)
    }

    private fun locales(): MockResponse {
        val locales = JsonArray()
        File(dataDir, "translations").list()?.filter { it.endsWith(".json") }?.sorted()?.forEach {
            locales.add(JsonObject().apply { addProperty("locale", it.removeSuffix(".json")) })
        }
        return json(JsonObject().apply { add("locales", locales) })
    }

    /** One set of texts per locale: the dictionary parameter selects nothing here. */
    private fun translations(locale: String): MockResponse {
        val file = File(dataDir, "translations/$locale.json")
        return if (locale.matches(NAME) && file.isFile) json(read(file)) else error(404, "unknown locale")
    }

    /** No recognition: the answer names the stored files and concludes "ok", with no extracted data. */
    private fun document(parts: Map<String, ByteArray>, customer: String): MockResponse {
        val sides = parts.filterKeys { it == "front" || it == "back" }
        if (sides.isEmpty() || !sides.values.all { isImage(it) }) return error(400, "not an image")
        val fileIds = JsonObject()
        sides.forEach { (side, bytes) -> fileIds.addProperty(side, store(side, customer, bytes)) }
        return json(JsonObject().apply {
            addProperty("conclusion", "ok")
            add("fileIds", fileIds)
        })
    }

    private fun application(body: String, customer: String, token: String): MockResponse {
        if (storedApplications.any { it.customerId == customer }) return error(409, "application exists")
        val application = parse(body)?.get("application")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return error(400, "no application")
        if (!fileIds(application).all { storedUploads[it]?.customerId == customer }) {
            return error(400, "unknown file id")
        }
        val id = UUID.randomUUID().toString()
        storedApplications.add(Application(id, customer, application, token))
        return json(JsonObject().apply { addProperty("applicationId", id) })
    }

    /** The uploaded files an application names: document images and selfie or video faces. */
    private fun fileIds(application: JsonObject): List<String> {
        val ids = ArrayList<String>()
        application.getAsJsonArray("documents")?.forEach { document ->
            document.asJsonObject.getAsJsonObject("images")?.entrySet()?.forEach { ids.add(it.value.asString) }
        }
        application.getAsJsonArray("faces")?.forEach { face ->
            val type = face.asJsonObject.get("type")?.asString
            if (type == "selfie" || type == "video") face.asJsonObject.get("id")?.let { ids.add(it.asString) }
        }
        return ids
    }

    private fun parts(request: RecordedRequest): Map<String, ByteArray> {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return emptyMap()
        val parts = HashMap<String, ByteArray>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = PART_NAME.find(part.headers["Content-Disposition"] ?: "")?.groupValues?.get(1) ?: continue
                parts[name] = part.body.readByteArray()
            }
        }
        return parts
    }

    private fun isImage(bytes: ByteArray): Boolean =
        try {
            ImageIO.read(ByteArrayInputStream(bytes)) != null
        } catch (e: Exception) {
            false
        }

    private fun store(part: String, customer: String, bytes: ByteArray): String {
        val id = UUID.randomUUID().toString()
        storedUploads[id] = Upload(id, part, customer, bytes)
        return id
    }

    private fun parse(text: String): JsonObject? =
        try {
            JsonParser().parse(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }

    private fun read(file: File): JsonObject = JsonParser().parse(file.readText()).asJsonObject

    private fun json(body: JsonObject, code: Int = 200) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    private fun error(code: Int, message: String) = json(JsonObject().apply { addProperty("error", message) }, code)

    private companion object {
        val NAME = Regex("[A-Za-z0-9_-]+")
        val PART_NAME = Regex("""(?:^|;)\s*name="([^"]*)"""")
    }
}
