// Stand-in for a build-tool-shortened name of Kotlin stdlib: String.contains.
package F5

object i {
    fun O(s: CharSequence, other: CharSequence): Boolean = s.contains(other)
}
