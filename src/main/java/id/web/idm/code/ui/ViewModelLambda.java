package id.web.idm.code.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ViewModelLambda implements Function1 {
    /**
     * source is a MainViewModel for type 0 and an ArrayList otherwise. The expected argument type
     * changes with it.
     */
    public final Object source;
    public final int type;

    public ViewModelLambda(int type, Object source) {
        this.type = type; this.source = source;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0: return MainActivityKt$AppScreen$1.setTheme((MainViewModel) this.source, (ThemeSetting) argument);
            default: return MainActivityKt.invokeGroupedResultsItemsLambda((ArrayList) this.source, (x.s_2) argument);
        }
    }
}
