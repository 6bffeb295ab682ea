// Stands in for the app's backend API server (MovieApi's paths on R.string.base_url): catalogue and
// config from data/catalog.json; users, coins, comments, likes, votes, reports and backup codes in memory.
@file:Suppress("UNCHECKED_CAST")
package stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.absoluteValue

private typealias Obj = Map<String, Any?>

class StubServer(
    private val port: Int = 18080,
    dataDir: File = File(System.getProperty("stub.server.data") ?: "stubs/server/data")
) {
    val base = "http://127.0.0.1:$port/"

    /** Every API call answers 503 while true. */
    var maintenance = false

    /** An App-version header older than this gets 526 (forced update). */
    var minAppVersion: String

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val data = whole(json.fromJson(File(dataDir, "catalog.json").readText().replace("{base}", base))) as Obj
    private val settings = data.obj("server")
    private val movies = data.objs("movies")
    private val avatars = data.objs("avatars").map { it + ("url" to "${base}images/avatar-${it.int("id")}.png") }
    private val users = LinkedHashMap<Int, User>()
    private val comments = ArrayList<Comment>()
    private val votes = HashMap<Int, MutableMap<String, Int>>()
    private val views = HashMap<Int, Int>()
    private val movieReports = ArrayList<Obj>()
    private val backups = HashMap<String, Pair<Int, Long>>()
    private val uploads = HashMap<String, ByteArray>()
    private val images = HashMap<String, ByteArray>()
    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // comment times in UTC, in the form the app's comment list reads
    private val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    private var server: HttpServer? = null

    /** The theme config it answers (a test may set a server-side image theme). */
    var themeConfig: Any? = data["theme_config"]

    private class User(val id: Int, var name: String, var coins: Int, var avatar: String, var verified: Int = 0) {
        val devices = HashSet<String>()
    }

    private class Comment(val id: Long, val movieId: Int, val name: String, val avatar: String, val text: String, val at: String) {
        val likes = HashSet<Int>()
        val reports = HashSet<Int>()
    }

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val exchange: HttpExchange, val body: ByteArray) {
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun at(pattern: String) = pattern.split(' ', '/').let { p ->
            p.size == path.size + 1 && p[0] == method && p.drop(1).indices.all { p[it + 1] == "*" || p[it + 1] == path[it] }
        }

        fun id(index: Int) = path[index].toInt()
    }

    private class Answer(val code: Int, val body: ByteArray, val type: String = "application/json")

    init {
        minAppVersion = settings.str("min_app_version")!!
        data.objs("comments").forEach {
            comments += Comment(comments.size + 1L, it.int("movie_id"), it.str("user_name")!!, avatars[0].str("url")!!, it.str("comment")!!, utc.format(Date()))
                .apply { (1..it.int("likes")).forEach { n -> likes += -n } }
        }
    }

    fun start(): StubServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newFixedThreadPool(4)
            start()
        }
        return this
    }

    /** The movie reports received (what a reporter sent, with the movie id). */
    fun movieReports(): List<Map<String, Any?>> = synchronized(this) { movieReports.toList() }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val method = if (exchange.requestMethod == "HEAD") "GET" else exchange.requestMethod
        val call = Call(method, uri.path.trim('/').split('/'), query, exchange, exchange.requestBody.readBytes())
        val answer = try {
            synchronized(this) { if (call.path[0] == "api") api(call) else file(call) }
        } catch (e: NoSuchElementException) {
            fail(404, e.message)
        } catch (e: Exception) {
            fail(400, "Bad request: ${e.message}")
        }
        exchange.responseHeaders["Content-Type"] = answer.type
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders["Content-Length"] = answer.body.size.toString()
            exchange.sendResponseHeaders(answer.code, -1)
        } else {
            exchange.sendResponseHeaders(answer.code, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
            exchange.responseBody.write(answer.body)
        }
        exchange.close()
    }

    private fun api(c: Call): Answer {
        if (c.header("Authorization") != settings.str("api_key")) return fail(401, "Unauthorized")
        if (maintenance) return fail(503, settings.str("maintenance_message"))
        if (older(c.header("App-version") ?: "0", minAppVersion)) {
            return fail(526, settings.str("update_message"), "update_url" to settings.str("update_url"), "is_update_in_app" to true)
        }
        val me = c.header("User-id")?.removePrefix("user-")?.toIntOrNull()?.let { users[it] }
        val body: Obj by lazy { json.fromJson(String(c.body)) as Obj }
        return when {
            c.at("GET api/config") -> ok(mapOf("data" to data["config"]))
            c.at("GET api/config/coin") -> ok(data["coin_config"])
            c.at("GET api/config/theme") -> ok(themeConfig)
            c.at("GET api/user") -> userInfo(c.query["user_id"]?.toIntOrNull(), c.query["device_id"]!!)
            c.at("POST api/user/name") -> setName(user(body.int("user_id")), body.str("user_name")!!.trim())
            c.at("POST api/user/coins/bonus") -> success(user(body.int("user_id")).apply { coins += body.int("coin_bonus") })
            c.at("POST api/user/verify") -> success(me?.apply { verified = 1 })
            c.at("GET api/user/*/avatars") -> shop(user(c.id(2)))
            c.at("POST api/user/avatar") -> selectAvatar(user(body.int("user_id")), body.int("ava_id"))
            c.at("POST api/user/*/avatar") -> upload(user(c.id(2)), c)
            c.at("GET api/user/*/backup") -> backup(user(c.id(2)))
            c.at("POST api/user/migrate") -> migrate(c.query["code"].orEmpty(), c.query["device_id"]!!)
            c.at("GET api/home/banner") -> ok(mapOf("data" to data.ints("banners").map { id ->
                mapOf("id_movie" to id, "title" to movie(id).str("movie_name"), "thumbnail" to "${base}images/banner-$id.png")
            }))
            c.at("GET api/home/movies") -> paged(movies.filter { c.query["type"] in it.strs("home") }, c.query)
            c.at("GET api/home/event") -> data.obj("event").let { ok(it - "movies" + ("data" to it.ints("movies").map { id -> item(movie(id)) })) }
            c.at("GET api/categories") -> ok(mapOf("data" to data.objs("categories").map {
                it + ("thumbnail" to "${base}images/category-${it.int("id")}.png")
            }))
            c.at("GET api/search") -> paged(search(c.query), c.query)
            c.at("GET api/movies/*") -> detail(movie(c.id(2)))
            c.at("GET api/movies/*/suggestions") -> movie(c.id(2)).let { m ->
                ok(mapOf("data" to movies.filter { it != m && it.strs("categories").any(m.strs("categories")::contains) }.map(::item)))
            }
            c.at("GET api/movies/*/episodes") -> episodes(movie(c.id(2)), c.query)
            c.at("GET api/token/*/*") -> token(movie(c.id(2)), c.id(3))
            c.at("POST api/episodes/download") -> ok(Regex("<a href=\"([^\"]+)\"[^>]*>([^<]*)</a>").findAll(body.str("html")!!)
                .map { mapOf("title" to it.groupValues[2], "download_url" to it.groupValues[1]) }.toList())
            c.at("GET api/movies/*/comments") -> comments(movie(c.id(2)), me, c.query)
            c.at("POST api/movies/*/comments") -> postComment(movie(c.id(2)), user(body.int("user_id")), body)
            c.at("POST api/movies/*/rate") -> body.int("point").let { point ->
                if (point !in 1..10) fail(400, "Bad point")
                else success(votes.getOrPut(movie(c.id(2)).int("id")) { HashMap() }.put(body.str("device_id")!!, point) ?: point)
            }
            c.at("POST api/movies/*/report") -> success(movieReports.add(body + ("movie_id" to movie(c.id(2)).int("id"))))
            c.at("POST api/comments/*/like") -> comment(c.id(2)).let {
                success(if (body["is_like"] == true) it.likes.add(body.int("user_id")) else it.likes.remove(body.int("user_id")))
            }
            c.at("POST api/comments/*/report") -> success(comment(c.id(2)).reports.add(body.int("user_id")))
            else -> fail(404, "Not found")
        }
    }

    private fun file(c: Call): Answer {
        val name = c.path.last()
        return when {
            c.at("GET images/*") -> uploads[name]?.let { Answer(200, it, "image/jpeg") } ?: Answer(200, png(name), "image/png")
            // The body is all zeros, sized from the name's hash, so unlike a real video or APK
            // file it holds nothing that plays or installs.
            c.at("GET media/*") -> Answer(200, ByteArray(1_100_000 + name.hashCode().absoluteValue % 3_000_000),
                if (name.endsWith(".apk")) "application/vnd.android.package-archive" else "video/mp4")
            c.at("GET embed/*/*") -> html("<video src=\"${media(c.id(1), c.id(2), 720)}\" controls autoplay width=\"100%\"></video>")
            c.at("GET download/*/*") -> movie(c.id(1)).let { m ->
                html("<h1>${m.str("movie_name")} ${c.id(2)}</h1>" + listOf(720, 360).joinToString("") {
                    "<a href=\"${media(m.int("id"), c.id(2), it)}\">${m.str("movie_name")} ${c.id(2)} ${it}p</a>"
                })
            }
            else -> fail(404, "Not found")
        }
    }

    private fun userInfo(userId: Int?, device: String): Answer {
        val user = userId?.let { users[it] } ?: users.values.firstOrNull { device in it.devices }
            ?: User(users.size + 1, "", settings.int("new_user_coins"), avatars[0].str("url")!!).also { users[it.id] = it }
        user.devices += device
        return ok(info(user))
    }

    private fun info(u: User) = mapOf("user_id" to u.id, "user_name" to u.name, "coins" to u.coins, "avatar_url" to u.avatar, "verified" to u.verified)

    /** The first name is free; a new one costs coin_config.change_name. */
    private fun setName(user: User, name: String): Answer {
        if (name.isEmpty()) return fail(400, "Empty name")
        val price = if (user.name.isEmpty()) 0 else data.obj("coin_config").int("change_name")
        if (user.coins < price) return fail(402, "Not enough coins")
        user.coins -= price
        user.name = name
        return ok(info(user))
    }

    private fun shop(user: User) = ok(mapOf(
        "data" to avatars.map { it + ("is_using" to (it["url"] == user.avatar)) },
        "change_price" to settings.int("change_avatar_price")
    ))

    private fun selectAvatar(user: User, id: Int): Answer {
        val avatar = avatars.firstOrNull { it.int("id") == id } ?: return fail(404, "No such avatar")
        return success(avatar.str("url")!!.also { user.avatar = it })
    }

    private fun upload(user: User, c: Call): Answer {
        val price = settings.int("change_avatar_price")
        if (user.coins < price) return fail(402, "Not enough coins")
        val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        val text = String(c.body, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n", text.indexOf("name=\"image\"").takeIf { it >= 0 } ?: return fail(400, "No image"))
        val end = text.indexOf("\r\n--$boundary", start)
        if (boundary.isEmpty() || start < 0 || end < 0) return fail(400, "No image")
        val name = "upload-${user.id}-${uploads.size + 1}.jpg"
        uploads[name] = c.body.copyOfRange(start + 4, end)
        user.avatar = "${base}images/$name"
        user.coins -= price
        return success(true)
    }

    private fun backup(user: User): Answer {
        val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        val expires = System.currentTimeMillis() + settings.int("backup_days") * 86_400_000L
        backups[code] = user.id to expires
        return ok(mapOf("backup_code" to code, "expire_time" to time.format(Date(expires))))
    }

    /** The account of a valid backup code moves to this device; the code is used up. */
    private fun migrate(code: String, device: String): Answer {
        val (id, expires) = backups.remove(code.trim().uppercase()) ?: return fail(404, "Unknown code")
        if (expires < System.currentTimeMillis()) return fail(410, "The code has expired")
        users.values.forEach { it.devices -= device }
        return ok(info(users.getValue(id).apply { devices += device }))
    }

    private fun search(q: Map<String, String>): List<Obj> {
        fun given(key: String) = q[key]?.takeUnless { it.isBlank() || it.equals("all", true) }
        val list = movies.filter { m ->
            given("keyword")?.let { k -> listOf("movie_name", "other_name").any { m.str(it)!!.contains(k, true) } } != false &&
                given("movie_type")?.equals(m.str("movie_type"), true) != false &&
                given("sub_type")?.equals(m.str("sub_type"), true) != false &&
                given("category")?.let { k -> m.strs("categories").any { it.equals(k, true) } } != false
        }
        val sort = q["sort"].orEmpty().lowercase()
        return when {
            "view" in sort -> list.sortedByDescending { views(it) }
            "rat" in sort -> list.sortedByDescending { rate(it) }
            "new" in sort -> list.sortedByDescending { it.int("year_released") }
            "name" in sort -> list.sortedBy { it.str("movie_name") }
            else -> list
        }
    }

    private fun paged(list: List<Obj>, q: Map<String, String>): Answer {
        val page = q["page"]?.toIntOrNull() ?: 1
        val size = (q["page_size"]?.toIntOrNull() ?: 20).coerceAtLeast(1)
        return ok(mapOf("data" to list.drop((page - 1).coerceAtLeast(0) * size).take(size).map(::item), "current_page" to page))
    }

    private fun item(m: Obj) = mapOf(
        "id" to m["id"], "movie_name" to m["movie_name"], "thumbnail" to "${base}images/movie-${m.int("id")}.png",
        "sub_type" to m["sub_type"], "year_released" to m["year_released"], "rate" to rate(m),
        "latest_episode" to if (m["movie_type"] == "Movie") "Full" else "Ep ${m.int("episodes")}"
    )

    /** Each detail answer counts one view. */
    private fun detail(m: Obj): Answer {
        views[m.int("id")] = views(m) + 1
        return ok(item(m) - "latest_episode" + mapOf(
            "movie_type" to m["movie_type"], "plot_summary" to m["plot_summary"], "status" to m["status"],
            "other_name" to m["other_name"], "categories" to m["categories"], "view_count" to views(m)
        ))
    }

    private fun views(m: Obj) = views[m.int("id")] ?: m.int("view_count")

    /** The catalogue's rate until someone votes, then the mean of the votes (points out of 10). */
    private fun rate(m: Obj) = votes[m.int("id")]?.values?.average() ?: (m["rate"] as Number).toDouble()

    /** With an episode_id, the page that holds that episode. */
    private fun episodes(m: Obj, q: Map<String, String>): Answer {
        val count = m.int("episodes")
        val size = (q["page_size"]?.toIntOrNull() ?: 50).coerceAtLeast(1)
        val page = q["episode_id"]?.toIntOrNull()?.let { (it.coerceIn(1, count) - 1) / size + 1 } ?: q["page"]?.toIntOrNull() ?: 1
        val id = m.int("id")
        val list = (1..count).drop((page - 1).coerceAtLeast(0) * size).take(size).map { ep ->
            mapOf(
                "id" to ep, "title" to "Episode $ep", "intro_time" to 10, "download_page_url" to "${base}download/$id/$ep",
                "server_data" to listOf(
                    mapOf("title" to "Server A", "type_server" to "url", "url" to media(id, ep, 720)),
                    mapOf("title" to "Server B", "type_server" to "urlToken", "url" to "${base}api/token/$id/$ep"),
                    mapOf("title" to "Server C", "type_server" to "iframe", "url" to "${base}embed/$id/$ep")
                )
            )
        }
        return ok(mapOf("data" to list, "user_agent" to data.obj("config")["user_agent"], "current_page" to page, "total_items" to count))
    }

    private fun token(m: Obj, ep: Int): Answer {
        if (ep !in 1..m.int("episodes")) return fail(404, "No such episode")
        fun source(quality: Int) = listOf(mapOf("file" to media(m.int("id"), ep, quality), "label" to "${quality}p", "default" to "true", "type" to "mp4"))
        return ok(mapOf("source" to source(720), "source_bk" to source(360)))
    }

    private fun comments(m: Obj, me: User?, q: Map<String, String>): Answer {
        val all = comments.filter { it.movieId == m.int("id") }.sortedByDescending { it.id }
        val top = all.filter { it.likes.isNotEmpty() }.sortedByDescending { it.likes.size }.take(3)
        val page = q["page"]?.toIntOrNull() ?: 1
        val size = (q["page_size"]?.toIntOrNull() ?: 20).coerceAtLeast(1)
        return ok(mapOf(
            "comments" to all.drop((page - 1).coerceAtLeast(0) * size).take(size).map {
                mapOf(
                    "id" to it.id, "user_name" to it.name, "avatar_url" to it.avatar, "comment" to it.text,
                    "created_at" to it.at, "total_like" to it.likes.size, "top_comment" to (top.indexOf(it).let { i -> if (i < 0) 0 else 3 - i }),
                    "is_like" to (me?.id in it.likes), "is_report" to (me?.id in it.reports)
                )
            },
            "current_page" to page, "total_page" to maxOf(1, (all.size + size - 1) / size)
        ))
    }

    private fun postComment(m: Obj, user: User, body: Obj): Answer {
        val text = body.str("comment")?.trim().orEmpty()
        if (text.isEmpty()) return fail(400, "Empty comment")
        val comment = Comment(comments.size + 1L, m.int("id"), body.str("user_name") ?: user.name, body.str("user_ava") ?: user.avatar, text, utc.format(Date()))
        comments += comment
        return ok(mapOf("id" to comment.id, "comment" to text, "created_at" to comment.at, "total_like" to 0, "is_like" to false))
    }

    private fun user(id: Int) = users[id] ?: throw NoSuchElementException("No user $id")

    private fun movie(id: Int) = movies.firstOrNull { it.int("id") == id } ?: throw NoSuchElementException("No movie $id")

    private fun comment(id: Int) = comments.firstOrNull { it.id == id.toLong() } ?: throw NoSuchElementException("No comment $id")

    private fun media(movie: Int, ep: Int, quality: Int) = "${base}media/$movie-$ep-$quality.mp4"

    // Each name gets a flat-coloured 96 by 128 PNG, its hue taken from the name's hash and cached,
    // where real artwork would show a picture.
    private fun png(name: String) = images.getOrPut(name) {
        val image = BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB)
        val rgb = Color.HSBtoRGB((name.hashCode() and 0xffff) / 65535f, 0.5f, 0.85f)
        for (x in 0 until 96) for (y in 0 until 128) image.setRGB(x, y, rgb)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun older(version: String, min: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = min.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    private fun ok(value: Any?) = Answer(200, json.toJson(value).toByteArray())

    private fun success(done: Any?) = if (done == null) fail(404, "Not found") else ok(mapOf("success" to true))

    private fun fail(code: Int, message: String?, vararg extra: Pair<String, Any?>) = Answer(code, json.toJson(mapOf("message" to message) + extra).toByteArray())

    private fun html(body: String) = Answer(200, "<html><body>$body</body></html>".toByteArray(), "text/html")
}

/** The catalogue's whole numbers as whole numbers (JSON reads every number as a Double). */
private fun whole(value: Any?): Any? = when (value) {
    is Double -> if (value % 1.0 == 0.0) value.toLong() else value
    is Map<*, *> -> value.mapValues { whole(it.value) }
    is List<*> -> value.map(::whole)
    else -> value
}

private fun Obj.obj(key: String) = this[key] as Obj
private fun Obj.objs(key: String) = this[key] as List<Obj>
private fun Obj.strs(key: String) = this[key] as List<String>
private fun Obj.ints(key: String) = (this[key] as List<Number>).map { it.toInt() }
private fun Obj.int(key: String) = (this[key] as Number).toInt()
private fun Obj.str(key: String) = this[key] as String?

/** Starts the server on 127.0.0.1 (port 18080, or the first argument) until the process ends. */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 18080).start()
    println("Stub API server on ${server.base}")
    Thread.currentThread().join()
}
