// Stand-in for AgentWeb (com.just.agentweb): a created AgentWeb not yet loading: ready() applies its settings and
// clients, go(url) loads the first page. Written from this app's call sites.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean isReady;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!isReady) {
            agentWeb.ready();
            isReady = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (url != null && url.length() > 0) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }
}
