/*
 * Thread-safe holder for three reminder lists. The preparing list holds scheduled orders that must
 * start preparation. The pending list holds orders close to timing out from the in-preparation
 * list. The timeout list holds orders close to timing out from the in-delivery list. Each list has
 * its own add and clear pair, and readers get copies, so they can iterate while another thread
 * refills a list.
 */
package manager;

import com.caltavan.merchant.model.bean.OrderReminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办提醒：需开始备餐的预订单；即将超时的订单，来自备餐中列表（新待处理）与配送中列表
 */
public class OrderReminderManager {
    private static final OrderReminderManager instance = new OrderReminderManager();
    private final List<OrderReminder> preparingList = new ArrayList<>();
    private final List<OrderReminder> timeoutList = new ArrayList<>();
    private final List<OrderReminder> pendingList = new ArrayList<>();

    public static OrderReminderManager getInstance() {
        return instance;
    }

    public synchronized void addPreparing(OrderReminder reminder) {
        preparingList.add(reminder);
    }

    public synchronized void clearPreparing() {
        preparingList.clear();
    }

    public synchronized List<OrderReminder> getPreparingList() {
        return new ArrayList<>(preparingList);
    }

    public synchronized int getPreparingCount() {
        // Reads the size without copying the list.
        return preparingList.size();
    }

    public synchronized void addTimeout(OrderReminder reminder) {
        timeoutList.add(reminder);
    }

    public synchronized void clearTimeout() {
        timeoutList.clear();
    }

    public synchronized List<OrderReminder> getTimeoutList() {
        // Pending entries come first, then timeout entries, matching getTimeoutCount.
        List<OrderReminder> list = new ArrayList<>(pendingList);
        list.addAll(timeoutList);
        return list;
    }

    public synchronized int getTimeoutCount() {
        // Counts both kinds: 2 pending plus 3 timeout gives 5, while getNewPendingCount gives 2.
        return pendingList.size() + timeoutList.size();
    }

    /**
     * 备餐中列表里即将超时的订单
     */
    public synchronized void add(OrderReminder reminder) {
        pendingList.add(reminder);
    }

    public synchronized void clear() {
        pendingList.clear();
    }

    public synchronized int getNewPendingCount() {
        return pendingList.size();
    }
}
