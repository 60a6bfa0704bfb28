// Stand-in for a build-tool-shortened name of OkHttp: MediaType.
package J5

typealias z_2 = okhttp3.MediaType
