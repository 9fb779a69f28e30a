/*
 * A singleton that is itself an executor and forwards each event to the registered executors in
 * the order they were added. It stops at the first executor that returns true.
 */
package com.cyverio.dfcxdriver.beta.push;

import java.util.ArrayList;

public class WnsDataExecutorManager extends BaseWnsDataExecutor {

    public static final String ENCODE = "utf-8";

    /**
     * Created on the first getInstance call; the synchronized keyword keeps two threads from each
     * creating one.
     */
    private static WnsDataExecutorManager MANAGER = null;

    private ArrayList<BaseWnsDataExecutor> executors = new ArrayList<>();

    private WnsDataExecutorManager() {
    }

    public synchronized static WnsDataExecutorManager getInstance() {
        if (MANAGER == null) {
            MANAGER = new WnsDataExecutorManager();
        }
        return MANAGER;
    }

    public void addWnsDataExecutor(BaseWnsDataExecutor executor) {
        executors.add(executor);
    }

    public void clearWnsDataExecutor() {
        executors.clear();
    }

    @Override
    public boolean executorEvent(String title, String msg) {
        // Example: with A returning false, B returning true, and C after them, A and B run, C is
        // never called, and the result is true; an empty list gives false.
        for (BaseWnsDataExecutor executor: executors) {
            if (executor.executorEvent(title, msg)) {
                return true;
            }
        }
        return false;
    }
}
