/*
 * Thread factory that names each thread it makes after a fixed prefix plus a running number, so
 * pool threads can be told apart in logs and dumps.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：给线程池的线程命名（name-1, name-2 ...）
 */
public class NameThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NameThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet makes the first thread name-1 and keeps numbers unique even when threads
        // are created concurrently.
        return new Thread(r, name + "-" + count.incrementAndGet());
    }
}
