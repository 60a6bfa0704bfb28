// Stand-in for build-tool-shortened names of Retrofit: Retrofit, Converter, Converter.Factory, HttpException.
package b6

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit

typealias T_2 = Retrofit
typealias k_2 = Converter.Factory
typealias l_2<F, T> = Converter<F, T>
typealias q_2 = HttpException

fun <T> Retrofit.b(service: Class<T>): T = create(service)

val HttpException.e: Int get() = code()
