// Stand-in for AgentWeb (com.just.agentweb): asked before a page gets a permission (location, camera,
// microphone); true keeps it from the page. Written from this app's call sites.
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
