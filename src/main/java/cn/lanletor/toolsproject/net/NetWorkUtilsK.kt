/*
 * Sends an object as a JSON POST on a fresh thread and reports back on the main thread. doPostJson
 * serializes the request with Gson, writes it as UTF-8, and reads the full body only on HTTP 200.
 * Success, any other status and any thrown exception each reach the listener through a Handler on
 * the main looper, so callbacks may touch views.
 */
package cn.lanletor.toolsproject.net

import android.os.Handler
import android.os.Looper
import cn.lanletor.toolsproject.listener.OnRequestListener
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

class NetWorkUtilsK {
    companion object {
        fun doPostJson(url: String, request: Any, listener: OnRequestListener) {
            val handler = Handler(Looper.getMainLooper())
            Thread {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(Gson().toJson(request).toByteArray()) }
                    val code = connection.responseCode
                    if (code == HttpURLConnection.HTTP_OK) {
                        val body = connection.inputStream.bufferedReader().use { it.readText() }
                        handler.post { listener.onSuccess(body) }
                    } else {
                        // Other statuses, even other 2xx codes, give for example "HTTP 404", and
                        // no body is read.
                        handler.post { listener.onError("HTTP $code") }
                    }
                } catch (e: Exception) {
                    handler.post { listener.onError(e.toString()) }
                }
            }.start()
        }
    }
}
