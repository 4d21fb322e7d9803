/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.torveto.dealer;

public final class Manifest {
    public static final class permission {
        /**
         * Type: string
         */
        public static final String JPUSH_MESSAGE = "com.torveto.dealer.permission.JPUSH_MESSAGE";
    }
}
