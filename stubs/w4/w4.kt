// Plain stand-in for a build-tool-shortened report name: the clock handed to the settings reader (it calls nothing on it).
package w4

interface b_2
