package id.web.idm.code.ui;

import K.K0_2;

import kotlin.jvm.functions.Function1;

public final class StateLambda implements Function1 {
    public final K0_2 state;
    public final int type;

    public StateLambda(K0_2 state, int type) {
        this.type = type; this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        // Both branches take the same state and argument. Type 0 fills the results list, and any
        // other value builds the other-apps column.
        switch (this.type) {
            case 0: return MainActivityKt$AppScreen$3.populateResultsList(this.state, (x.s_2) argument);
            default: return OtherAppsActivityKt$OtherAppsScreen$2.buildLazyColumn(this.state, (x.s_2) argument);
        }
    }
}
