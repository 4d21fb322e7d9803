// Stand-in for XFrame (com.youth.xframe): request callback. Both onSuccess forms are optional so a
// caller overrides the one that fits (a single Result or a List of Result); getResultType tells the
// engine which Result the caller declared. Written from this app's call sites.
package com.youth.xframe.utils.http;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class HttpCallBack<Result> {

    /**
     * A single result: a String body, or the body parsed as Result.
     */
    public void onSuccess(Result result) {
    }

    /**
     * A list result: the body parsed as a list of Result.
     */
    public void onSuccess(List<Result> result) {
    }

    public abstract void onFailed(String error);

    /**
     * The type argument given to HttpCallBack by the subclass, e.g. MasterEntity.class for
     * {@code new HttpCallBack<MasterEntity>() {...}}. String.class when the subclass is raw or
     * the argument is a type variable.
     */
    public Type getResultType() {
        Class<?> cls = getClass();
        while (cls != null && cls != HttpCallBack.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallBack.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType
                        || arg instanceof GenericArrayType) {
                    return arg;
                }
                return String.class;
            }
            cls = cls.getSuperclass();
        }
        return String.class;
    }
}
