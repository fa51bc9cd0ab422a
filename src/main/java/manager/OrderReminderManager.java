package manager;

import com.caltavan.merchant.model.bean.OrderReminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办提醒：需开始备餐的预订单、即将超时的订单
 */
public class OrderReminderManager {
    private static final OrderReminderManager instance = new OrderReminderManager();
    private final List<OrderReminder> preparingList = new ArrayList<>();
    private final List<OrderReminder> timeoutList = new ArrayList<>();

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
        return preparingList.size();
    }

    public synchronized void addTimeout(OrderReminder reminder) {
        timeoutList.add(reminder);
    }

    public synchronized void clearTimeout() {
        timeoutList.clear();
    }

    public synchronized List<OrderReminder> getTimeoutList() {
        return new ArrayList<>(timeoutList);
    }

    public synchronized int getTimeoutCount() {
        return timeoutList.size();
    }
}
