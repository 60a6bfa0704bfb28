// Plain stand-in for build-tool-shortened gms module-version names: the version source (c_2), the choice (d_2), the policy (e_2).
package E3

import android.content.Context

/** Answers the local and remote versions it was given. */
class c_2(private val local: Int, private val remote: Int) {
    fun g(context: Context, moduleId: String): Int = local
    fun e(context: Context, moduleId: String, staging: Boolean): Int = remote
}

class d_2 {
    var a = 0
    var b = 0
    var c = 0
}

interface e_2 {
    fun f(context: Context, moduleId: String, versions: c_2): d_2
}
