package id.web.idm.code.ui;

import android.webkit.WebView;

/**
 * Runs one step on the given WebView with script. Type 0 sets the theme, and any other value
 * renders the trace.
 */
public final class WebViewRunnable implements Runnable {
    public final String script;
    public final int type;
    public final WebView view;

    public WebViewRunnable(WebView view, String script, int type) {
        this.type = type; this.view = view; this.script = script;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: WebTraceMapKt$WebTraceMap$1$1.setTheme(this.view, this.script); break;
            default: WebTraceMapKt$WebTraceMap$1$1.renderTrace(this.view, this.script); break;
        }
    }
}
