// Plain stand-in for the text input service whose sessions MultiStepSuspendLambda's editor opens and ends
package textinput

import text.TextController

/** selection: start in the high 32 bits, end in the low 32 bits. */
class FieldValue(val selection: Long)

class InputConfig

class InputService {
    var session: InputSession? = null
}

class InputSession(val service: InputService, val controller: TextController, val config: InputConfig)
