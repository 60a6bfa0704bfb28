// Stand-in for a build-tool-shortened name of the kotlinx-serialization Retrofit converter: the holder of its format.
package c2

import kotlinx.serialization.SerialFormat

class j_2(val v: SerialFormat)
