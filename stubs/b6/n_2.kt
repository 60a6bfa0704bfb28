// Stand-in for a build-tool-shortened name of the kotlinx-serialization Retrofit converter: its response body converter.
package b6

import c2.j_2
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.ResponseBody
import retrofit2.Converter

class n_2<T>(private val loader: DeserializationStrategy<T>, private val json: j_2) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T = (json.v as StringFormat).decodeFromString(loader, value.string())
}
