/*
 * Runs order messages one at a time through a bounded queue and a single worker, which maps each
 * message type to an OrderManager handler. Producers call processOrderMsg to enqueue. startProcess
 * lazily builds a single-thread executor and submits a worker that takes from the queue and
 * dispatches until it is interrupted. stopProcess shuts that executor down. The queue itself is
 * never cleared, so messages still pending at stop, or added while stopped, are handled once
 * startProcess runs again.
 */
package com.cyverio.dfcxdriver.beta.service.push;

import android.util.Log;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.NameThreadFactory;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class OrderMsgProcessor {
    private static class LazyHolder {
        private static final OrderMsgProcessor Instance = new OrderMsgProcessor();
    }

    private OrderMsgProcessor() {
    }

    public static OrderMsgProcessor getInstance() {
        return LazyHolder.Instance;
    }

    /**
     * The capacity is 20. Once 20 messages are pending, put blocks the producing thread until the
     * worker takes one.
     */
    public LinkedBlockingQueue<OrderMsg> mOrderQueue = new LinkedBlockingQueue<>(20);

    /**
     * If the waiting producer is interrupted, the exception is logged and the message is lost, not
     * retried.
     */
    public void processOrderMsg(OrderMsg order) {
        try {
            mOrderQueue.put(order);
        } catch (Exception e) {
            Log.e("OrderMsgProcessor", e.getMessage());
        }
    }

    ExecutorService pool = null;

    public void startProcess() {
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor(new NameThreadFactory("order_msg_Processor"));
        }
        // Every call submits a new worker. With a single-thread executor, an extra worker only
        // starts after the running one returns, which happens only on interruption.
        pool.execute(new HandleOrderMsgThread(mOrderQueue));
    }

    public void stopProcess() {
        if (pool != null) {
            // shutdownNow interrupts the running worker so that it ends. Clearing the field lets
            // the next startProcess call build a new executor.
            pool.shutdownNow();
            pool = null;
        }
    }

    /**
     * Runs on the worker thread, so the handlers see messages strictly in queue order. The logging
     * cases dereference the order, so a null order throws there; the worker's catch swallows that
     * and moves on to the next message.
     */
    private void handleOrderMsg(OrderMsg msg) {
        switch (msg.getType()) {
            case OrderMsg.Type.REAL_TIME_ORDER_ASSIGN:
                OrderManager.getInstance().handleRealTimeOrderAssigned(msg.getOrder());
                break;
            case OrderMsg.Type.REAL_TIME_ORDER_EXECUTE:
                OrderManager.getInstance().handleRealTimeOrderExecuting(msg.getOrder(), false);
                break;
            case OrderMsg.Type.REAL_TIME_ORDER_CANCEL:
                OrderManager.getInstance().handleRealTimeOrderCancel(msg.getOrder());
                break;
            case OrderMsg.Type.REAL_TIME_ORDER_CHANGE:
                OrderManager.getInstance().handleRealTimeOrderChange(msg.getOrder());
                break;
            case OrderMsg.Type.APPOINT_ORDER_BROAD:
                // Serializes the whole order with Gson for the log, at the cost of one reflection
                // pass per broadcast message.
                Log.e("rowan", "rowan  这里是预约广播订单 id:" + msg.getOrder().getId()+"\n"+
                            new Gson().toJson(msg.getOrder()).toString());
                OrderManager.getInstance().handleAppointOrderBroad(msg.getOrder());
                break;
            case OrderMsg.Type.APPOINT_ORDER_EXECUTE:
                OrderManager.getInstance().handleAppointOrderExecuting(msg.getOrder(), false);
                break;
            case OrderMsg.Type.APPOINT_ORDER_CANCEL:
                OrderManager.getInstance().handleAppointOrderCanceled(msg.getOrder());
                break;
            case OrderMsg.Type.APPOINT_ORDER_REMOVE:
                OrderManager.getInstance().handleAppointOrderRemoved(msg.getOrder());
                break;
            case OrderMsg.Type.APPOINT_ORDER_ASSIGN:
                OrderManager.getInstance().handleAppointOrderAssigned(msg.getOrder());
                break;
            case OrderMsg.Type.GRAB_ORDER_BROAD:
                Log.e("rowan", "rowan  这里是即时广播订单 id:" + msg.getOrder().getId()+"\n"+
                        new Gson().toJson(msg.getOrder()).toString());
                OrderManager.getInstance().handleGrabRealTimeOrderPush(msg.getOrder());
                break;
            case OrderMsg.Type.GRAB_ORDER_REMOVE:
                OrderManager.getInstance().handleGrabRealTimeOrderRemove(msg.getOrder());
                break;
            case OrderMsg.Type.REASSIGNMENT_DRIVER_ORDER_BROAD:
                Log.e("rowan", "指定司机改派 广播订单 id:" + msg.getOrder().getId()+"\n"+
                        new Gson().toJson(msg.getOrder()).toString());
                OrderManager.getInstance().handleDesignateDriverOrderBroad(msg.getOrder());
                break;
            default:
        }
    }

    /**
     * It is handed to the executor as a Runnable and Thread.start is never called on it. Its run
     * therefore executes on the executor's thread, not on a thread carrying the name given here.
     */
    class HandleOrderMsgThread extends Thread {
        /**
         * run takes from the outer mOrderQueue directly; this is the same object, because
         * startProcess passes mOrderQueue in.
         */
        LinkedBlockingQueue<OrderMsg> mQueue;

        public HandleOrderMsgThread(LinkedBlockingQueue<OrderMsg> queue) {
            super("HandleOrderMsgThread");
            mQueue = queue;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // take blocks while the queue is empty. shutdownNow interrupts this wait, and
                    // the InterruptedException ends the loop by returning.
                    OrderMsg order = mOrderQueue.take();
                    handleOrderMsg(order);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                }
            }
        }
    }

    public void init() {

    }
}
