package id.web.idm.code.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TopBarThunk implements Function0 {
    /**
     * target must be MutableState for types 0 and 1 and MainActivity otherwise. A mismatch throws
     * ClassCastException on invoke.
     */
    public final Object target;
    public final int type;

    public TopBarThunk(int type, Object target) { this.type = type; this.target = target; }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: return CompactTopBarContent.openMenu((MutableState) this.target);
            case 1: return CompactTopBarContent.dismissMenu((MutableState) this.target);
            default: ((MainActivity) this.target).showInterstitial(); return Unit.INSTANCE;
        }
    }
}
