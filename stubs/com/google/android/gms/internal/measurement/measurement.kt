// Plain stand-in for gms measurement flag internals (flags, their holders).
package com.google.android.gms.internal.measurement

/** A flag: holds its value and gives it back. */
class Flag(@JvmField var value: Any?) {
    fun b(): Any? = value
}

/** Holds the one instance it was given and gives it back. */
class Instance<T>(@JvmField val e: T) {
    fun get(): T = e
}

class u3_2
class e4_2
class f3_2

object t3_2 { @JvmField val v = Instance(Instance(u3_2())) }
object d4 { @JvmField val v = Instance(Instance(e4_2())) }
object e3_2 { @JvmField val v = Instance(Instance(f3_2())) }
object h3_2 { @JvmField val v = Instance(j3_2) }
object R3_2 { @JvmField val v = Instance(T3_2) }

object v3_2 { @JvmField val a = Flag(false) }
object f4_2 { @JvmField val a = Flag(false) }
object g3_2 { @JvmField val a = Flag(false) }

object T3_2 {
    @JvmField val a = Flag(false)
    @JvmField val e = Flag(0L)
}

object j3_2 {
    @JvmField val b = Flag(0L)
    @JvmField val k0 = Flag(0L)
    @JvmField val u0 = Flag("")
    @JvmField val N = Flag("")
    @JvmField val U = Flag(0L)
    @JvmField val K = Flag(0L)
    @JvmField val S = Flag(0L)
    @JvmField val I = Flag(0L)
    @JvmField val v0 = Flag(0L)
    @JvmField val i = Flag(0L)
    @JvmField val V = Flag(0L)
    @JvmField val h = Flag("")
    @JvmField val p0 = Flag(0L)
    @JvmField val t = Flag(0L)
}
