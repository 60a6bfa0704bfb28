// Stand-in for a build-tool-shortened name of the kotlinx-serialization Retrofit converter: its request body converter.
package d2

import c2.j_2
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

class w_2<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val json: j_2,
) : Converter<T, RequestBody> {
    override fun convert(value: T & Any): RequestBody =
        (json.v as StringFormat).encodeToString(saver, value).toRequestBody(contentType)
}
