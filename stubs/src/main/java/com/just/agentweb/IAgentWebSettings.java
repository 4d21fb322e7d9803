// Stand-in for AgentWeb (com.just.agentweb): the WebView's settings. Written from this app's call sites.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {

    WebSettings getWebSettings();
}
