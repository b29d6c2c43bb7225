/*
 * Runs one form POST on its own thread and leaves either the body or the exception in volatile
 * fields, so a caller can read them after join.
 */
package network

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * POSTs the form fields (names and values paired by index) to url and keeps the response body, or the failure.
 * The system property content.server, when set (e.g. "http://127.0.0.1:8080"), takes the place of the scheme and
 * host of url.
 */
class HttpPostThread(val url: String, val method: String, val names: Array<String>, val values: Array<String>) : Thread() {
    @Volatile var response: String? = null
    @Volatile var error: Exception? = null

    override fun run() {
        try {
            val server = System.getProperty("content.server")
            // With the override, only the path of url is kept: a url ending in /api/data?x=1 goes
            // to the server plus /api/data, and its query is dropped.
            val connection = URL(if (server == null) url else server + URL(url).path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Names and values are paired by index. A values array shorter than names throws, and
            // that exception lands in error. For name a b and value x&y the body is a+b=x%26y.
            val form = names.indices.joinToString("&") { URLEncoder.encode(names[it], "UTF-8") + "=" + URLEncoder.encode(values[it], "UTF-8") }
            connection.outputStream.use { it.write(form.toByteArray()) }
            // Any status but 200 leaves response null and sets error.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP " + connection.responseCode)
            response = connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            error = e
        }
    }
}
