// Stand-in for AgentWeb (com.just.agentweb): runs JavaScript in the page. Written from this app's call sites.
package com.just.agentweb;

public interface JsAccessEntrace {

    /** Evaluates js (a leading "javascript:" is allowed) in the page, on the main thread. */
    void callJs(String js);
}
