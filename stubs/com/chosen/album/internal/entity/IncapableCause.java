// Stand-in for the KF5 SDK's bundled album picker: why a filter turns an item down - a code and the
// message to show the user.
package com.chosen.album.internal.entity;

public class IncapableCause {
    private final int code;
    private final String message;

    public IncapableCause(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
