/*
 * Declares the package-specific C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.zalbezo.dari;

public final class Manifest { 
    public static final class permission { 
        public static final java.lang.String C2D_MESSAGE="com.zalbezo.dari.permission.C2D_MESSAGE";
    } 
}
