/*
 * Holds the app's push-messaging permission name as a string constant.
 */
package com.apps.soma.soma;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.apps.soma.soma.permission.C2D_MESSAGE";
    }
}
