/*
 * Eager singleton that wraps one fixed-size ThreadPoolExecutor; callers submit or withdraw tasks
 * through execute and remove, and null tasks are ignored.
 */
package com.talverix.hyeducation.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager{
    private static ThreadPoolManager mInstance = new ThreadPoolManager();
    //空闲线程存活时长
    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;
    //核心线程
    private int corePoolSize = Runtime.getRuntime().availableProcessors()*2+1;
    //最大线程
    private int maximumPoolSize = corePoolSize;

    //线程池
    private ThreadPoolExecutor executor;

    public static ThreadPoolManager getInstance(){
        return mInstance;
    }

    private ThreadPoolManager(){
        // The queue is unbounded, so tasks beyond the busy threads wait in it instead of being
        // rejected.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy()); //拒绝策略
    }

    public void execute(Runnable runnable){
        if (runnable != null){
            executor.execute(runnable);
        }
    }
    public void remove(Runnable runnable){
        if (runnable != null){
            // Only a task still waiting in the queue is removed; a running task is unaffected.
            executor.remove(runnable);
        }
    }
}
