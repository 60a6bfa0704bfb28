// Plain stand-in for the end marker of the linked set's entry links
package markers

class ChainEnd private constructor() {
    companion object {
        val INSTANCE = ChainEnd()
    }
}
