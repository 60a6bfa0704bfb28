// Plain stand-in for a build-tool-shortened name whose instance FlagSupplier's no-argument constructor makes and drops.
package C0

class b_2
