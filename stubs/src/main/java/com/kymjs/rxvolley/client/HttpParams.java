// Stand-in for RxVolley (com.kymjs.rxvolley.client.HttpParams): the form fields of a request, in the
// order they were put. Written from this app's call sites.
package com.kymjs.rxvolley.client;

import java.util.ArrayList;
import java.util.List;

public class HttpParams {

    private final List<String[]> fields = new ArrayList<String[]>();

    public void put(String key, String value) {
        fields.add(new String[]{key, value});
    }

    /** The fields as {name, value} pairs, for RxVolley. */
    public List<String[]> getFields() {
        return fields;
    }
}
