// Plain stand-in for a build-tool-shortened report settings name: the session limits.
package d2

data class o_2(val maxCustomEvents: Int, val maxSessions: Int)
