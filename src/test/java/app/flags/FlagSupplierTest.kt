/*
 * Robolectric tests that fix, for each kind number, which flag value FlagSupplier returns. They
 * also check what it returns from its typeface, stack-trace, version-choice, settings and
 * interpolation calls. The flag test writes a distinct value into every flag first, so a kind that
 * reads the wrong flag fails. The other tests build their own inputs and compare whole results,
 * mostly with kind 3.
 */
package app.flags

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.google.android.gms.internal.measurement.Flag
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.v3_2
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTypeface.FontDesc

/**
 * The Robolectric runner supplies the Android classes (Typeface, Context) that these calls need on
 * a plain JVM.
 */
@RunWith(RobolectricTestRunner::class)
class FlagSupplierTest {

    @Test
    fun eachKindGivesItsOwnFlag() {
        // Each pair links a kind number to the flag it is expected to read, and the list index
        // gives that flag's distinct value.
        val plain = listOf<Pair<Int, Flag>>(12 to j3_2.b, 16 to j3_2.u0, 17 to j3_2.N, 18 to j3_2.U, 20 to j3_2.S,
            21 to j3_2.I, 22 to j3_2.v0, 23 to j3_2.i, 24 to j3_2.V, 25 to j3_2.h, 26 to j3_2.p0, 29 to T3_2.e)
        // A flag holding a String gets "s" plus its index, and any other flag gets 100 plus its
        // index. For example, kind 12 at index 0 gets "s0" or 100L.
        plain.forEachIndexed { n, (_, flag) -> flag.value = if (flag.value is String) "s$n" else 100L + n }
        plain.forEach { (kind, flag) -> assertEquals("kind $kind", flag.value, FlagSupplier(kind).a()) }
        // The no-argument constructor and FLAG_10 are both expected to read the same flag as kind
        // 29.
        assertEquals(T3_2.e.value, FlagSupplier().a())
        assertEquals(T3_2.e.value, FlagSupplier.FLAG_10.a())
        // Int flags keep the low 32 bits.
        listOf(15 to j3_2.k0, 19 to j3_2.K, 27 to j3_2.t).forEach { (kind, flag) ->
            flag.value = (1L shl 32) + kind
            // Worked example: kind 15 stores 4294967296 + 15 = 4294967311, and the expected result
            // is 15.
            assertEquals(kind, FlagSupplier(kind).a())
        }
        // Each boolean flag is set to true alone, so a kind that reads another boolean flag sees
        // false and fails.
        listOf(11 to v3_2.a, 13 to f4_2.a, 14 to g3_2.a, 28 to T3_2.a).forEach { (kind, flag) ->
            flag.value = true
            assertEquals("kind $kind", true, FlagSupplier(kind).a())
            // The flag is reset to false so it cannot satisfy the check for the next kind.
            flag.value = false
        }
        assertEquals(true, FlagSupplier(3).i(null).result)
        assertNull(FlagSupplier(3).h("a", "b"))
    }

    @Test
    fun typefacesFollowWeightStyleAndFamily() {
        val flags = FlagSupplier(3)
        // Normal weight with style 0 must return the very DEFAULT instance, while bold with 1 only
        // has to equal the bold-italic default.
        assertSame(Typeface.DEFAULT, flags.b(FontWeight.Normal, 0))
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), flags.b(FontWeight.Bold, 1))
        // The Robolectric shadow reports the family name and style the typeface was created with.
        fun serif(weight: Int) = shadowOf(flags.e(FontFamily.Serif, FontWeight(weight), 0)).fontDescription
        // Expected serif mapping by weight: 100 gives thin, 300 light, 400 plain serif, 500
        // medium, 700 plain serif with bold style, and 900 black with bold style.
        assertEquals(FontDesc("serif-thin", Typeface.NORMAL), serif(100))
        assertEquals(FontDesc("serif-light", Typeface.NORMAL), serif(300))
        assertEquals(FontDesc("serif", Typeface.NORMAL), serif(400))
        assertEquals(FontDesc("serif-medium", Typeface.NORMAL), serif(500))
        assertEquals(FontDesc("serif", Typeface.BOLD), serif(700))
        assertEquals(FontDesc("serif-black", Typeface.BOLD), serif(900))
    }

    @Test
    fun repeatedCyclesKeepTenCopiesAndOtherFramesRestartTheCount() {
        val (a, b, c) = listOf("a", "b", "c").map { StackTraceElement("C", it, "C.kt", 1) }
        // cycles(n) gives 2n frames that alternate a, b.
        fun cycles(n: Int) = Array<StackTraceElement?>(2 * n) { if (it % 2 == 0) a else b }
        // Input is 25 cycles, then c, then 12 cycles, and the expected output is 10 cycles, c and
        // 10 cycles. The c frame ends the first run, so the count starts over after it.
        assertArrayEquals(cycles(10) + c + cycles(10), FlagSupplier(3).d(cycles(25) + c + cycles(12)))
        // The last a has no full copy of its cycle after it, so nothing is dropped.
        val untouched = arrayOf<StackTraceElement?>(a, b, c, a)
        // assertSame expects the input array itself back when nothing is dropped.
        assertSame(untouched, FlagSupplier(3).d(untouched))
    }

    @Test
    fun localVersionWinsElseRemoteElseNone() {
        // pick runs the call on the application context and returns fields a, b and c of its
        // result.
        fun pick(local: Int, remote: Int) =
            FlagSupplier(3).f(RuntimeEnvironment.getApplication(), "m", E3.c_2(local, remote)).let { listOf(it.a, it.b, it.c) }
        // Expected results: local 3 with remote 5 gives (3, 0, -1), local 0 with remote 5 gives
        // (0, 5, 1), and both 0 gives (0, 0, 0).
        assertEquals(listOf(3, 0, -1), pick(3, 5))
        assertEquals(listOf(0, 5, 1), pick(0, 5))
        assertEquals(listOf(0, 0, 0), pick(0, 0))
    }

    @Test
    fun defaultSettingsExpireInAnHour() {
        val before = System.currentTimeMillis()
        val settings = FlagSupplier(3).j(object : w4.b_2 {}, JSONObject())
        // The clock is read before and after the call, so expiresAt must fall one hour (3600000
        // ms) past some moment within the call.
        assertTrue(settings.expiresAt in before + 3600000..System.currentTimeMillis() + 3600000)
        assertEquals(I4.b_2(settings.expiresAt, d2.o_2(8, 2), I4.a_2(true, false, false), 10.0, 1.2, 60), settings)
    }

    @Test
    fun interpolateFollowsTheTableBySizeAndKeepsTheSign() {
        val keys = floatArrayOf(1f, 2f)
        val values = floatArrayOf(10f, 30f)
        // Negative inputs are looked up by size. -2 matches key 2, so the result is 30 with the
        // sign kept: -30.
        assertEquals(-30f, FlagSupplier.interpolate(-2f, keys, values), 0f)
        // -1.5 lies halfway between keys 1 and 2, giving 20, negated to -20.
        assertEquals(-20f, FlagSupplier.interpolate(-1.5f, keys, values), 0f)
        // Below the first key the expected result scales from zero: 0.5 of key 1's 10 is 5.
        assertEquals(5f, FlagSupplier.interpolate(0.5f, keys, values), 0f)
        // Past the last key it scales too: 4 is twice key 2, so 2 × 30 = 60.
        assertEquals(60f, FlagSupplier.interpolate(4f, keys, values), 0f)
        // With a single key of 0, the expected result is 0.
        assertEquals(0f, FlagSupplier.interpolate(4f, floatArrayOf(0f), floatArrayOf(5f)), 0f)
    }
}
