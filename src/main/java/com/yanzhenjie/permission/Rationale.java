package com.yanzhenjie.permission;

/**
 * Handed to a RationaleListener after the user has declined once: resume asks the system again,
 * cancel reports the permissions as denied.
 */
public interface Rationale {

    void cancel();

    void resume();
}
