// Stand-in for AgentWeb (com.just.agentweb): loads a url (or "javascript:...") in the WebView.
// Written from this app's call sites.
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);
}
