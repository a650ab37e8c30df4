/*
 * Holds one permission name as a string constant inside a nested permission class.
 */
package com.selvonia.hexpuzzle.android;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String TT_PANGOLIN = "com.itwgame.hexpuzzle.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
