/*
 * Runs one JavaScript call in a WebView. Type 0 passes the script field as a quoted argument to
 * setAppTheme. Any other type passes it unquoted to window.renderTrace, so it must already be a
 * valid JavaScript expression.
 */
package id.web.idm.code.ui;

import android.webkit.WebView;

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
            case 0: this.view.evaluateJavascript("setAppTheme('" + this.script + "');", null); break;
            default: this.view.evaluateJavascript("window.renderTrace(" + this.script + ");", null); break;
        }
    }
}
