/*
 * Bundles several unrelated single-method callbacks into one class, so one shared instance can
 * serve each interface. The only state is the immutable kind, and only a() reads it. Kinds 11–28
 * each return one value read through b() and cast to Boolean, Long, Int or String; any other kind
 * takes the else branch, including 10, 29 and the 3 set by the no-argument constructor. The other
 * overrides ignore kind: typeface lookups go through createTypeface, d trims repeated stack
 * frames, f combines two version answers, and h, i and j return fixed results.
 */
package app.flags

import android.content.Context
import android.graphics.Typeface

import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.d4
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

import M3.G
import M3.x_2

import java.util.Arrays

import org.json.JSONObject

/**
 * Shared implementation of several small callbacks; [kind] selects the value that [a] supplies.
 */
class FlagSupplier : P3.i, D0.o_2, E3.e_2, I4.d_2, J4.a_2, M3.g_2, x_2 {

    /**
     * Fixed at construction; no method other than a() reads it.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Sets kind to 3, which a() handles in its else branch, then calls C0.b_2().
     */
    constructor() {
        kind = 3
        C0.b_2()
    }

    /**
     * Each branch first evaluates a static reference or cast whose result is discarded, then reads
     * with b() and casts; a stored value of another type throws ClassCastException rather than
     * yielding null.
     */
    override fun a(): Any? {
        when (kind) {
            11 -> {
                t3_2.v.e.e as u3_2
                return v3_2.a.b() as Boolean
            }
            12 -> {
                G.a
                h3_2.v.get()
                return j3_2.b.b() as Long
            }
            13 -> {
                G.a
                d4.v.e.e as e4_2
                return f4_2.a.b() as Boolean
            }
            14 -> {
                G.a
                e3_2.v.e.e as f3_2
                return g3_2.a.b() as Boolean
            }
            15 -> {
                G.a
                h3_2.v.get()
                // toInt() keeps only the low 32 bits, so a stored 4294967297 comes back as 1;
                // kinds 19 and 27 narrow the same way.
                return (j3_2.k0.b() as Long).toInt()
            }
            16 -> {
                G.a
                h3_2.v.get()
                return j3_2.u0.b() as String?
            }
            17 -> {
                G.a
                h3_2.v.get()
                return j3_2.N.b() as String?
            }
            18 -> {
                G.a
                h3_2.v.get()
                return j3_2.U.b() as Long
            }
            19 -> {
                G.a
                h3_2.v.get()
                return (j3_2.K.b() as Long).toInt()
            }
            20 -> {
                G.a
                h3_2.v.get()
                return j3_2.S.b() as Long
            }
            21 -> {
                G.a
                h3_2.v.get()
                return j3_2.I.b() as Long
            }
            22 -> {
                G.a
                h3_2.v.get()
                return j3_2.v0.b() as Long
            }
            23 -> {
                G.a
                h3_2.v.get()
                return j3_2.i.b() as Long
            }
            24 -> {
                G.a
                h3_2.v.get()
                return j3_2.V.b() as Long
            }
            25 -> {
                G.a
                h3_2.v.get()
                return j3_2.h.b() as String?
            }
            26 -> {
                G.a
                h3_2.v.get()
                return j3_2.p0.b() as Long
            }
            27 -> {
                G.a
                h3_2.v.get()
                return (j3_2.t.b() as Long).toInt()
            }
            28 -> {
                G.a
                R3_2.v.get()
                return T3_2.a.b() as Boolean
            }
            else -> {
                G.a
                R3_2.v.get()
                return T3_2.e.b() as Long
            }
        }
    }

    /**
     * With a null family, createTypeface returns Typeface.DEFAULT for normal weight and style 0,
     * and a default-family typeface otherwise.
     */
    override fun b(weight: FontWeight, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * Collapses repeated runs of stack frames, keeping at most ten repetitions of each cycle.
     */
    override fun d(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Records the index where each frame was last processed; lookups use StackTraceElement
        // equality, and null frames are valid keys.
        val lastIndices = HashMap<StackTraceElement?, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndices[element]
            var repeated = false
            var cycleLength = 0
            // A frame seen before suggests a cycle of length index − previousIndex. It counts only
            // if the next cycleLength frames fit in the array and match the earlier ones, so a
            // partial cycle at the tail is kept frame by frame.
            if (previousIndex != null) {
                cycleLength = index - previousIndex
                if (index + cycleLength <= elements.size) {
                    repeated = true
                    var offset = 0
                    while (offset < cycleLength) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            repeated = false
                            break
                        }
                        offset++
                    }
                }
            }
            val lastIndex: Int
            if (repeated) {
                // Copies stop once repeatCount reaches 10, but index still jumps over each further
                // cycle. Example: a two-frame cycle repeated twelve times (24 frames) comes out as
                // 20 frames.
                if (repeatCount < 10) {
                    System.arraycopy(elements, index, trimmed, trimmedSize, cycleLength)
                    trimmedSize += cycleLength
                    repeatCount++
                }
                lastIndex = cycleLength - 1 + index
            } else {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
                lastIndex = index
            }
            lastIndices[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // When nothing was dropped, the input array itself is returned, not the copy; for example,
        // [A, B, A, B] keeps all four frames.
        if (trimmedSize < elements.size) {
            return result
        }
        return elements
    }

    override fun e(familyName: GenericFontFamily, weight: FontWeight, style: Int): Typeface {
        // Fallback family names carry a suffix for the weight group
        var name = familyName.name
        // Weight groups by hundreds: 0–199 thin, 200–399 light, 500–599 medium, 800–1099 black,
        // and 400–499 and 600–799 get no suffix; e.g. weight 300 on sans-serif tries
        // sans-serif-light.
        val weightGroup = weight.weight / 100
        if (weightGroup >= 0 && weightGroup < 2) {
            name = name + "-thin"
        } else if (2 <= weightGroup && weightGroup < 4) {
            name = name + "-light"
        } else if (weightGroup != 4) {
            if (weightGroup == 5) {
                name = name + "-medium"
            } else if (8 <= weightGroup && weightGroup < 11) {
                name = name + "-black"
            }
        }
        var typeface: Typeface? = null
        // The suffixed candidate is kept only if it differs from both default typefaces for this
        // weight and style, so a name that resolves to a default falls back to the bare family
        // name.
        if (name.length != 0) {
            val candidate = createTypeface(name, weight, style)
            if (candidate != Typeface.create(Typeface.DEFAULT, C3.a_2.t(weight, style)) &&
                candidate != createTypeface(null, weight, style)
            ) {
                typeface = candidate
            }
        }
        if (typeface == null) {
            return createTypeface(familyName.name, weight, style)
        }
        return typeface
    }

    override fun f(context: Context, moduleId: String, versions: E3.c_2): E3.d_2 {
        // A nonzero answer from g returns at once with c = -1 and leaves b unqueried; otherwise c
        // becomes 1 only when e answers nonzero.
        val result = E3.d_2()
        result.a = versions.g(context, moduleId)
        if (result.a != 0) {
            result.c = -1
            return result
        }
        result.b = versions.e(context, moduleId, true)
        if (result.b != 0) {
            result.c = 1
        }
        return result
    }

    override fun h(first: String?, second: String?): String? {
        return null
    }

    /**
     * Ignores previous; h likewise returns null whatever its arguments.
     */
    override fun i(previous: Any?): P3.r_2 {
        return K1_2.r(java.lang.Boolean.TRUE)
    }

    /**
     * The JSON is never read; the result matches defaultSettings(provider).
     */
    override fun j(provider: w4.b_2, json: JSONObject): I4.b_2 {
        return defaultSettings(provider)
    }

    companion object {
        @JvmField val FLAG_10 = FlagSupplier(10)
        @JvmField val FLAG_11 = FlagSupplier(11)
        @JvmField val FLAG_12 = FlagSupplier(12)
        @JvmField val FLAG_13 = FlagSupplier(13)
        @JvmField val FLAG_14 = FlagSupplier(14)
        @JvmField val FLAG_15 = FlagSupplier(15)
        @JvmField val FLAG_16 = FlagSupplier(16)
        @JvmField val FLAG_17 = FlagSupplier(17)
        @JvmField val FLAG_18 = FlagSupplier(18)
        @JvmField val FLAG_19 = FlagSupplier(19)
        @JvmField val FLAG_20 = FlagSupplier(20)
        @JvmField val FLAG_21 = FlagSupplier(21)
        @JvmField val FLAG_22 = FlagSupplier(22)
        @JvmField val FLAG_23 = FlagSupplier(23)
        @JvmField val FLAG_24 = FlagSupplier(24)
        @JvmField val FLAG_25 = FlagSupplier(25)
        @JvmField val FLAG_26 = FlagSupplier(26)
        @JvmField val FLAG_27 = FlagSupplier(27)
        @JvmField val FLAG_28 = FlagSupplier(28)
        @JvmField val FLAG_29 = FlagSupplier(29)

        /**
         * Looks [value] up in the sorted [keys] table and linearly interpolates the matching entry of [values].
         */
        @JvmStatic
        fun interpolate(value: Float, keys: FloatArray, values: FloatArray): Float {
            // The table is searched by magnitude and the sign is reapplied, so negative inputs
            // mirror positive ones. With keys [1, 2, 4] and values [10, 20, 40], -3 lies halfway
            // between 2 and 4 and yields -30. keys must be sorted ascending and non-empty.
            val abs = Math.abs(value)
            val signum = Math.signum(value)
            var index = Arrays.binarySearch(keys, abs)
            if (index >= 0) {
                return signum * values[index]
            }
            // binarySearch returned -(insertion point) - 1, so after the increment upper is the
            // insertion point and lower the index before it.
            index++
            val upper = -index
            val lower = upper - 1
            // Past the last key, the line through the origin and the last point is extended. It
            // uses value, so the sign is kept: 8 gives 40 / 4 * 8 = 80. A last key of 0 returns 0
            // instead of dividing.
            if (lower >= keys.size - 1) {
                val lastKey = keys[keys.size - 1]
                val lastValue = values[keys.size - 1]
                if (lastKey == 0.0f) {
                    return 0.0f
                }
                return lastValue / lastKey * value
            }
            val endValue: Float
            val endKey: Float
            val startKey: Float
            val startValue: Float
            // Below the first key the segment starts at the origin, so 0.5 gives 5.
            if (lower == -1) {
                endKey = keys[0]
                endValue = values[0]
                startKey = 0.0f
                startValue = 0.0f
            } else {
                startKey = keys[lower]
                endKey = keys[upper]
                startValue = values[lower]
                endValue = values[upper]
            }
            // The fraction is clamped to [0, 1] and is 0 when neighbouring keys are equal, which
            // avoids a division by zero.
            return ((endValue - startValue) *
                Math.max(0.0f, Math.min(1.0f, if (startKey == endKey) 0.0f else (abs - startKey) / (endKey - startKey))) +
                startValue) * signum
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = C3.a_2.t(weight, style)
            // A null or empty family both fall through to the default family with the computed
            // style.
            if (familyName != null && familyName.length != 0) {
                return Typeface.create(familyName, typefaceStyle)
            }
            return Typeface.defaultFromStyle(typefaceStyle)
        }

        @JvmStatic
        fun defaultSettings(provider: w4.b_2): I4.b_2 {
            val sessionData = d2.o_2(8, 2)
            val featureFlags = I4.a_2(true, false, false)
            // Expires one hour (3600000 ms) after now; provider is not consulted, and every other
            // argument is a fixed literal.
            val expiresAt = System.currentTimeMillis() + 3600000
            return I4.b_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }
    }
}
