/*
 * Wraps one OwnerPosition in a public field, storing the reference the constructor is given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.OwnerPosition;

public class RefreshOwnerPositionEvent {

    public OwnerPosition position;

    public RefreshOwnerPositionEvent(OwnerPosition position) {
        this.position = position;
    }
}
