// Stand-in for AgentWeb (com.just.agentweb): adds Java objects to the page (WebView.addJavascriptInterface).
// Written from this app's call sites.
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
