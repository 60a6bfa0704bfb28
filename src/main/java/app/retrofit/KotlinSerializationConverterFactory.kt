/*
 * Retrofit converter factory that looks up a kotlinx.serialization serializer for each declared
 * type in the serializersModule of json.v. It hands that serializer, together with json, to w_2
 * for request bodies (which also gets contentType) or to n_2 for response bodies.
 */
package app.retrofit

import b6.n_2

import c2.j_2

import d2.w_2

import java.lang.reflect.Type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

internal class KotlinSerializationConverterFactory(
    val contentType: MediaType,
    val json: j_2,
) : Converter.Factory() {

    @Suppress("UNCHECKED_CAST")
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // serializer(type) throws for a type it cannot serialize, so the error surfaces when
        // Retrofit asks for this converter.
        val serializer = (json.v as StringFormat).serializersModule.serializer(type) as KSerializer<Any?>
        return w_2(contentType, serializer, json)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        val serializer = (json.v as StringFormat).serializersModule.serializer(type)
        return n_2(serializer, json)
    }
}
