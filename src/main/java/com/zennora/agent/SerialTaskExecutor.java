/*
 * Runs each Task on one lazily created background thread, so tasks run one at a time in the order
 * submitted. The executor is created again if it was shut down.
 */
package com.zennora.agent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义线程池
 */
class SerialTaskExecutor {
    private static volatile ExecutorService executor;

    public static void execute(Task task) {
    	try {
    		// Creates a new single-thread executor if none exists or the old one was shut down;
    		// the inner check stops two callers from both creating one.
    		if(executor==null||executor.isShutdown()) {
    			synchronized (SerialTaskExecutor.class) {
    				if(executor ==null||executor.isShutdown()) {
    					executor = Executors.newSingleThreadExecutor();
    				}
    			}
    		}
	        // Any failure, a rejected submission included, is only logged at debug level, and the
	        // task is then dropped.
	        executor.execute(task);

   		}catch(Throwable t) {
    		AgentLog.debug(t);
    	} 
   }
}
