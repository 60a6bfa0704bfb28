package app.retrofit

import J5.z_2

import b6.T_2
import b6.k_2
import b6.l_2
import b6.n_2

import c2.j_2

import d2.w_2

import java.lang.reflect.Type

import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer

import okhttp3.RequestBody
import okhttp3.ResponseBody

internal class KotlinSerializationConverterFactory(
    val contentType: z_2,
    val json: j_2,
) : k_2() {

    @Suppress("UNCHECKED_CAST")
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: T_2,
    ): l_2<*, RequestBody> {
        // Lookup throws for a type with no serializer in the module; the unchecked cast lets one
        // converter handle any value type.
        val serializer = (json.v as StringFormat).serializersModule.serializer(type) as KSerializer<Any?>
        return w_2(contentType, serializer, json)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: T_2,
    ): l_2<ResponseBody, *>? {
        // Never returns null, so unsupported types fail here.
        val serializer = (json.v as StringFormat).serializersModule.serializer(type)
        return n_2(serializer, json)
    }
}
