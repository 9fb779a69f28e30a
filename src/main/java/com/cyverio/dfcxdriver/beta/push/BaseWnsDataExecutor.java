/*
 * Contract for handlers of a pushed title and message, where returning true marks the event as
 * handled.
 */
package com.cyverio.dfcxdriver.beta.push;

public abstract class  BaseWnsDataExecutor {

    public abstract boolean executorEvent(String title, String msg);
}
