/*
 * Exposes one permission name, prefixed with this package, as a string constant in a nested class.
 */
package com.solberen.oracle.dragon.android;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to C2D messages.
         */
        public static final String C2D_MESSAGE = "com.solberen.oracle.dragon.android.permission.C2D_MESSAGE"; 
    }
}
