/*
 * Receives the latest order counts, never null, for one order list.
 */
package callback;

import androidx.annotation.NonNull;

import com.caltavan.merchant.model.response.order.OrderCount;

/**
 * 首页把各列表的订单数交给对应的列表页
 */
public interface OrderListCallback {
    void updateOrderCount(@NonNull OrderCount orderCount);
}
