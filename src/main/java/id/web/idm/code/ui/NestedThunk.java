package id.web.idm.code.ui;

import K.X_2;

import j5.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NestedThunk implements Function0 {
    public final d_2 function;
    public final int type;
    /**
     * For types 0 to 2, function is a Function1 and value an X_2. Otherwise they are a Function0
     * and a MainViewModel.
     */
    public final Object value;

    public NestedThunk(d_2 function, Object value, int type) {
        this.type = type; this.function = function; this.value = value;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object value = this.value;
        d_2 function = this.function;
        // Types 0, 1 and 2 select the light, dark and system theme. Any other value starts the
        // traceroute with an ad.
        switch (type) {
            case 0: return MainActivityKt$CompactTopBar$1$1$1$3.selectLightTheme((Function1) function, (X_2) value);
            case 1: return MainActivityKt$CompactTopBar$1$1$1$3.selectDarkTheme((Function1) function, (X_2) value);
            case 2: return MainActivityKt$CompactTopBar$1$1$1$3.selectSystemTheme((Function1) function, (X_2) value);
            default: return MainActivityKt$AppScreen$3.startTracerouteWithAd((Function0) function, (MainViewModel) value);
        }
    }
}
