// Plain stand-in for build-tool-shortened gms flag names: the shared instance (G) and two callbacks FlagSupplier implements.
package M3

class G {
    companion object {
        @JvmField val a = G()
    }
}

interface x_2 {
    fun a(): Any?
}

interface g_2 {
    fun h(first: String?, second: String?): String?
}
