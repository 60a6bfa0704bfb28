/*
 * Lazy-list content builder that fills the LazyListScope argument from the captured State. Type 0
 * builds the main results list and any other type builds the other-apps list.
 */
package id.web.idm.code.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class StateLambda implements Function1 {
    public final State state;
    public final int type;

    public StateLambda(State state, int type) {
        this.type = type; this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0: AppScreenContent.populateResultsList(this.state, (LazyListScope) argument); return Unit.INSTANCE;
            default: OtherAppsActivityKt.buildLazyColumn(this.state, (LazyListScope) argument); return Unit.INSTANCE;
        }
    }
}
