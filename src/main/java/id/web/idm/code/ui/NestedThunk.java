/*
 * No-argument click handler that forwards its captured function and value to one of four screen
 * actions, chosen by type.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NestedThunk implements Function0 {
    public final Function function;
    public final int type;
    /**
     * For types 0 to 2, function is a Function1 and value a MutableState. Otherwise they are a Function0
     * and a MainViewModel.
     */
    public final Object value;

    public NestedThunk(Function function, Object value, int type) {
        this.type = type; this.function = function; this.value = value;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object value = this.value;
        Function function = this.function;
        switch (type) {
            // Types 0, 1 and 2 call selectLightTheme, selectDarkTheme and selectSystemTheme, each
            // with the same function and state. Any other type calls startTracerouteWithAd with a
            // Function0 and a MainViewModel, so the casts fail if value was built for a theme
            // type.
            case 0: ThemeMenuContent.selectLightTheme((Function1) function, (MutableState) value); return Unit.INSTANCE;
            case 1: ThemeMenuContent.selectDarkTheme((Function1) function, (MutableState) value); return Unit.INSTANCE;
            case 2: ThemeMenuContent.selectSystemTheme((Function1) function, (MutableState) value); return Unit.INSTANCE;
            default: AppScreenContent.startTracerouteWithAd((Function0) function, (MainViewModel) value); return Unit.INSTANCE;
        }
    }
}
