// Plain stand-in for the text field controller that an editor input session feeds
package text

class TextController
