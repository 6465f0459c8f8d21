/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.alnora.oooferton;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.alnora.oooferton.permission.C2D_MESSAGE";
    }
}
