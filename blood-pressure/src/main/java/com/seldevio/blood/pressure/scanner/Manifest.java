/*
 * Exposes one custom permission name as a compile-time constant for Java code to reference.
 */
package com.seldevio.blood.pressure.scanner;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.seldevio.blood.pressure.scanner.permission.C2D_MESSAGE";
    }
}
