package id.web.idm.code.ui;

import K.X_2;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import r0.G0_2;

import y0.d_2;

/**
 * Single-argument callback. For type 0 the argument is an Integer, and otherwise it is a Context
 * used to create the WebView.
 */
public final class ComposableWebTraceLambda implements Function1 {
    public final Object first;
    public final Object second;
    public final int type;

    public ComposableWebTraceLambda(int type, Object first, Object second) {
        this.type = type; this.first = first; this.second = second;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0: return MainActivityKt.invokePoweredByClickLambda((d_2) this.first, (G0_2) this.second, (Integer) argument);
            // first and second must both be X_2 here. For type 0 they are d_2 and G0_2 instead.
            default: return WebTraceMapKt.createWebView((X_2) this.first, (X_2) this.second, (Context) argument);
        }
    }
}
