/*
 * One-argument callback whose captured source depends on type. For type 0 the source is a
 * MainViewModel, and the ThemeSetting argument is applied through setTheme. Otherwise the source
 * is an ArrayList of grouped results, added to the LazyListScope argument.
 */
package id.web.idm.code.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ViewModelLambda implements Function1 {
    public final Object source;
    public final int type;

    public ViewModelLambda(int type, Object source) {
        this.type = type; this.source = source;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0: ((MainViewModel) this.source).setTheme((ThemeSetting) argument); return Unit.INSTANCE;
            default: MainActivityKt.groupedResultsItems((ArrayList) this.source, (LazyListScope) argument); return Unit.INSTANCE;
        }
    }
}
