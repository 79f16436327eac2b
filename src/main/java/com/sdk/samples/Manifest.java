/*
 * Holds the custom JPush message permission name as a compile-time constant.
 */
package com.sdk.samples;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mireto.app.permission.JPUSH_MESSAGE";
    }
}
