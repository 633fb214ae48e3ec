/*
 * Retrofit request converter that turns any object into a JSON body. The object is written through
 * Gson's TypeAdapter into an in-memory okio Buffer as UTF-8, and the bytes are then wrapped in a
 * RequestBody tagged application/json.
 */
package app.network.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.Buffer

import retrofit2.Converter

class GsonRequestBodyConverter(private val gson: Gson, private val adapter: TypeAdapter<Any>)
    : Converter<Any, RequestBody> {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    override fun convert(value: Any): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer chain into the buffer; reading first could miss bytes still
        // held in the writer's own buffer.
        jsonWriter.close()
        // The whole buffer is read into an immutable ByteString, so the body does not depend on
        // the buffer afterwards.
        return buffer.readByteString(buffer.size).let { RequestBody.create(JSON_MEDIA_TYPE, it) }
    }
}
