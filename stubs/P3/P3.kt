// Plain stand-in for build-tool-shortened gms task names: a continuation (i) and a finished task holding its result (r_2).
package P3

interface i {
    fun i(previous: Any?): r_2
}

class r_2(val result: Any?)
