package com.cyverio.refreshlayout.api;

/**
 * Handed to a footer in onInitialized; the layout that owns the footer.
 */
public interface RefreshKernel {
}
