/* Stand-in for LeakCanary's RefWatcher: without heap dumps there is no leak to find, so watching keeps nothing. */
package com.squareup.leakcanary;

public class RefWatcher {

    public void watch(Object watchedReference) {
    }
}
