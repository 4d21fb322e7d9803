// Stand-in for XFrame (com.youth.xframe): the http engine XHttp forwards to (the app's OKHttpEngine
// implements it). Written from this app's call sites.
package com.youth.xframe.utils.http;

import java.util.Map;

public interface IHttpEngine {

    void get(String url, Map<String, Object> params, HttpCallBack callBack);

    void post(String url, Map<String, Object> params, HttpCallBack callBack);
}
