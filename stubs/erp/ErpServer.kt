// Stand-in for the ERP's API, which can't be reached from here: it takes sendToken's form
// post on loopback, keeps the token for the user it names and answers from what it stored.
package erp

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ErpServer {
    /** Token and password last posted, by user name. */
    val tokens = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/site/sendtoken") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&")
                .map { it.split("=").map { part -> URLDecoder.decode(part, "UTF-8") } }.associate { it[0] to it[1] }
            val user = form["username"]!!
            tokens[user] = form["token"]!! to form["pwd"]!!
            val answer = "token for '$user': ${tokens[user]!!.first}".toByteArray()
            println("ERP stand-in: " + String(answer))
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
