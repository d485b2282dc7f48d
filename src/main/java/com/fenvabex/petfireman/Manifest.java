package com.fenvabex.petfireman;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission string for push messages, built from the package name; renaming the package
         * means this value must change with it.
         */
        public static final String C2D_MESSAGE="com.fenvabex.petfireman.permission.C2D_MESSAGE";
    }
}
