/*
 * Immutable holder for one orientation value passed during initialization.
 */
package com.android.sdk.port;

public class InitInfo {
    private final int orientation;

    public InitInfo(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
