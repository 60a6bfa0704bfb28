/*
 * One-argument callback for the web trace screen; its two captured objects mean different things
 * for each type.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.platform.UriHandler;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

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
            // Treats the argument as a character offset and finds the first URL string annotation
            // that covers exactly that offset. It then opens that annotation's item through the
            // UriHandler. For example, a tap at offset 12 inside a range tagged URL opens that
            // range's address. An offset with no URL annotation does nothing.
            case 0: AnnotatedString.Range<String> url = (AnnotatedString.Range<String>) CollectionsKt.firstOrNull(((AnnotatedString) this.first).getStringAnnotations("URL", (Integer) argument, (Integer) argument)); if (url != null) ((UriHandler) this.second).openUri(url.getItem()); return Unit.INSTANCE;
            // first and second must both be MutableState here. For type 0 they are AnnotatedString and UriHandler instead.
            default: return WebTraceMapKt.createWebView((MutableState) this.first, (MutableState) this.second, (Context) argument);
        }
    }
}
