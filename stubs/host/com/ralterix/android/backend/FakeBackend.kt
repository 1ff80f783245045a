/*
 * Stand-in for the app's backend, test scope only: a plain HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers the calls the app makes, in the envelopes it reads.
 * - GET /ip echoes the caller's address: {"origin": "..."}.
 * - GET /app-api/adverts/... (switch, blacklist, upload logs) answer BaseResp {code: adCode, msg, data}.
 * - POST /login/..., /center/... read the JSON body the app's request interceptor builds (values
 *   AES-encrypted with requestKey where the app encrypts them) and answer ApiResponse
 *   {code: 200, msg, data}, AES-encrypted with responseKey; users and tokens live in memory, and a
 *   token it does not know gets HTTP 403.
 * Port and keys come from src/main/assets/host.properties, the file that points the app here.
 * The ad switch is off, nobody is blacklisted, ad calls answer code 200 and users are not VIP until
 * a test sets adsOn / blacklist / adCode / vip itself. Started and stopped by the tests and the start command.
 */
package com.ralterix.android.backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Base64
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

object FakeBackend {
    private const val SETTINGS = "src/main/assets/host.properties"
    private const val OK = 200
    private const val FAILED = 400
    private const val RUNNING = "com.ralterix.android.backend.FakeBackend.server"

    // The app sends these keys, and every value on these paths, as plain text.
    private val noEncryptKeys =
        setOf("appClient", "channel", "version", "token", "projectId", "doublePointSecret")
    private val noEncryptUrls =
        setOf("login/doRegisterByWechat", "login/doRegisterByMobile", "login/sendVerifyCode")

    private val gson = Gson()
    private var server: HttpServer? = null
    private var requestKey: String? = null
    private var responseKey: String? = null

    /** Ad switch answered by /app-api/adverts/switches/check. */
    @Volatile
    @JvmStatic
    var adsOn = false

    /** Code of the BaseResp that the ad calls answer (200: success). */
    @Volatile
    @JvmStatic
    var adCode = OK

    /** VIP flag every user gets in /center/centerInfo. */
    @Volatile
    @JvmStatic
    var vip = false

    /** OAIDs and IPs that blacklist/check reports as blacklisted; blacklist/add adds the OAID. */
    @JvmStatic
    val blacklist: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Paths of the requests received, in order. */
    @JvmStatic
    val calls: MutableList<String> = CopyOnWriteArrayList()

    private class User(val id: Int, val nickname: String, val avatar: String?)

    private val nextId = AtomicInteger(1000)
    private val users = ConcurrentHashMap<String, User>() // account ("guest:<deviceId>", "mobile:<n>", "wechat:<code>") -> user
    private val tokens = ConcurrentHashMap<String, User>()
    private val verifyCodes = ConcurrentHashMap<String, String>()

    @JvmStatic
    @Synchronized
    fun start() {
        // Each Robolectric sandbox (test classes of another config) loads its own FakeBackend: the JVM-wide
        // system properties hold the one that has the port, so a start from another sandbox takes it over.
        val running = System.getProperties()
        if (server != null && running[RUNNING] === server) return
        (running[RUNNING] as? HttpServer)?.stop(0)
        val settings = Properties().apply { File(SETTINGS).reader().use { load(it) } }
        requestKey = settings.getProperty("requestKey")?.takeIf { it.isNotEmpty() }
        responseKey = settings.getProperty("responseKey")?.takeIf { it.isNotEmpty() }
        val port = URI(settings.getProperty("host")).port
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        running[RUNNING] = server!!
    }

    /** Stops the server and forgets users, tokens, codes and the switches. */
    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server?.let { System.getProperties().remove(RUNNING, it) }
        server = null
        adsOn = false
        adCode = OK
        vip = false
        blacklist.clear()
        calls.clear()
        users.clear()
        tokens.clear()
        verifyCodes.clear()
    }

    /** The verify code last sent to [mobile] and not used yet. */
    @JvmStatic
    fun lastVerifyCode(mobile: String): String? = verifyCodes[mobile]

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        calls.add(path)
        when {
            path == "/ip" -> sendJson(exchange, 200, mapOf("origin" to exchange.remoteAddress.address.hostAddress))
            path.startsWith("/app-api/adverts/") -> handleAd(exchange, path.removePrefix("/app-api/adverts/"))
            path.startsWith("/login/") || path.startsWith("/center/") -> handleApp(exchange, path)
            path.startsWith("/agreement/") ->
                sendText(exchange, 200, "text/html;charset=utf-8", "<html><body><h1>${path.substringAfterLast('/')}</h1></body></html>")
            else -> sendText(exchange, 404, "text/plain", "not found")
        }
    }

    private fun handleAd(exchange: HttpExchange, call: String) {
        val query = parseQuery(exchange.requestURI.rawQuery)
        val data: Any = when (call) {
            "switches/check" -> mapOf("stauts" to adsOn)
            "blacklist/check" -> mapOf("stauts" to (query["oaid"] in blacklist || query["ip"] in blacklist))
            "blacklist/add" -> {
                query["oaid"]?.let { blacklist.add(it) }
                mapOf("stauts" to true)
            }
            "upload-log/token", "upload-log/user" -> true
            else -> return sendText(exchange, 404, "text/plain", "not found")
        }
        sendJson(exchange, 200, envelope(adCode, "success", data))
    }

    private fun handleApp(exchange: HttpExchange, path: String) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val raw: Map<String, String?> =
            gson.fromJson(body, object : TypeToken<Map<String, String?>>() {}.type) ?: emptyMap()
        val plainPath = noEncryptUrls.any { path.contains(it) }
        val params = raw.mapValues { (key, value) ->
            if (value == null || requestKey == null || plainPath || key in noEncryptKeys) value
            else decrypt(value, requestKey!!) ?: return sendApp(exchange, FAILED, "参数解密失败", null)
        }
        val token = params["token"]
        val caller = token?.takeIf { it.isNotBlank() }?.let { tokens[it] ?: return sendForbidden(exchange) }
        when (path) {
            "/login/doRegisterTourist" -> {
                val deviceId = params["deviceId"] ?: return sendApp(exchange, FAILED, "缺少设备号", null)
                login(exchange, "guest:$deviceId") { "游客$it" }
            }
            "/login/sendVerifyCode" -> {
                val mobile = params["mobile"]
                if (mobile == null || !mobile.matches(Regex("\\d{11}"))) {
                    return sendApp(exchange, FAILED, "手机号码格式不正确", null)
                }
                verifyCodes[mobile] = Random.nextInt(100000, 1000000).toString()
                sendApp(exchange, OK, "success", emptyMap<String, Any>())
            }
            "/login/doRegisterByMobile" -> {
                val mobile = params["mobile"].orEmpty()
                val code = verifyCodes[mobile]
                if (code == null || code != params["verifyCode"]) {
                    return sendApp(exchange, FAILED, "验证码错误", null)
                }
                verifyCodes.remove(mobile)
                login(exchange, "mobile:$mobile") { mobile.replaceRange(3, 7, "****") }
            }
            "/login/doRegisterByWechat" -> {
                val code = params["code"]
                if (code.isNullOrBlank()) return sendApp(exchange, FAILED, "授权失败", null)
                login(exchange, "wechat:$code") { "微信用户$it" }
            }
            "/center/centerInfo" -> {
                val user = caller ?: return sendForbidden(exchange)
                val userInfo = mapOf("id" to user.id, "nickname" to user.nickname, "avatar" to user.avatar, "isVip" to vip)
                sendApp(exchange, OK, "success", mapOf("userInfo" to userInfo))
            }
            "/center/unregister" -> {
                val user = caller ?: return sendForbidden(exchange)
                users.values.remove(user)
                tokens.values.removeAll { it === user }
                sendApp(exchange, OK, "success", emptyMap<String, Any>())
            }
            else -> sendText(exchange, 404, "text/plain", "not found")
        }
    }

    private fun login(exchange: HttpExchange, account: String, nickname: (Int) -> String) {
        val user = users.computeIfAbsent(account) { nextId.incrementAndGet().let { id -> User(id, nickname(id), null) } }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        sendApp(
            exchange, OK, "success",
            mapOf("id" to user.id, "token" to token, "nickname" to user.nickname, "avatar" to user.avatar)
        )
    }

    private fun envelope(code: Int, msg: String, data: Any?) = mapOf("code" to code, "msg" to msg, "data" to data)

    private fun sendApp(exchange: HttpExchange, code: Int, msg: String, data: Any?) {
        val json = gson.toJson(envelope(code, msg, data))
        val key = responseKey
        if (key == null) sendText(exchange, 200, "application/json;charset=utf-8", json)
        else sendText(exchange, 200, "text/plain;charset=utf-8", encrypt(json, key))
    }

    private fun sendForbidden(exchange: HttpExchange) = sendText(exchange, 403, "text/plain", "forbidden")

    private fun sendJson(exchange: HttpExchange, status: Int, value: Any) =
        sendText(exchange, status, "application/json;charset=utf-8", gson.toJson(value))

    private fun sendText(exchange: HttpExchange, status: Int, contentType: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    // The app's AESUtil scheme: AES/ECB/PKCS5Padding, key = the key's UTF-8 bytes, Base64 text.
    private fun cipher(mode: Int, key: String) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
    }

    private fun encrypt(text: String, key: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray(Charsets.UTF_8)))

    private fun decrypt(text: String, key: String): String? = try {
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
