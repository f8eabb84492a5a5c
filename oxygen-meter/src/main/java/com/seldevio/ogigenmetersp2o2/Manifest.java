/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.seldevio.ogigenmetersp2o2;

public final class Manifest 
{
    public static final class permission 
    {
         public static final String C2D_MESSAGE="com.seldevio.ogigenmetersp2o2.permission.C2D_MESSAGE";
    }
}
