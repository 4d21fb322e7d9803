// Stand-in for AgentWeb (com.just.agentweb): the WebChromeClient AgentWeb installs. It moves the progress indicator
// and asks the PermissionInterceptor before a page gets location, camera or microphone.
// Written from this app's call sites.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

final class DefaultChromeClient extends WebChromeClient {

    private final AgentWeb agentWeb;

    DefaultChromeClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        agentWeb.onProgress(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        boolean intercepted = agentWeb.interceptPermission(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "Location");
        // With no interception the origin gets location at once here; AgentWeb itself first asks
        // the user for any runtime location permission not yet granted.
        callback.invoke(origin, !intercepted, false);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> permissions = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (agentWeb.interceptPermission(permissions.toArray(new String[0]), "Camera")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }
}
