// Stand-in for the merchant back end: how an order in the stand-in's state is answered in each of the
// shapes the app reads (new-order card, delivery card, cancelled card, order detail).
package com.caltavan.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class Orders {

    static boolean isBooking(JsonObject order) {
        return flag(order, "booking");
    }

    private static boolean flag(JsonObject order, String key) {
        return order.has(key) && order.get(key).getAsBoolean();
    }

    private static String text(JsonObject order, String key) {
        return order.has(key) ? order.get(key).getAsString() : "";
    }

    static String customer(JsonObject order, String key) {
        JsonObject customer = order.getAsJsonObject("customer");
        return customer == null || !customer.has(key) ? "" : customer.get(key).getAsString();
    }

    /**
     * Seconds left before the order must be ready (negative when overdue)
     */
    private static long readySeconds(JsonObject order) {
        long deadline = order.get("createdAt").getAsLong() + order.get("readyMinutes").getAsLong() * 60_000;
        return (deadline - System.currentTimeMillis()) / 1000;
    }

    private static JsonObject labels(JsonObject order) {
        JsonObject type = new JsonObject();
        type.addProperty("pickup", flag(order, "pickup"));
        type.addProperty("dineIn", flag(order, "dineIn"));
        type.addProperty("reservation", isBooking(order));
        return type;
    }

    private static JsonObject info(JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", text(order, "orderId"));
        info.addProperty("orderSn", text(order, "orderSn"));
        info.addProperty("orderRemark", text(order, "remark"));
        info.add("orderType", labels(order));
        info.addProperty("isReady", flag(order, "isReady"));
        info.addProperty("createTime", text(order, "createTime"));
        info.addProperty("deliveryTimeInt", order.has("deliveryTime") ? order.get("deliveryTime").getAsLong() : 0);
        info.addProperty("orderFinishState", finishState(order));
        return info;
    }

    private static String finishState(JsonObject order) {
        switch (order.get("state").getAsString()) {
            case "Cancelled":
                return "Cancel";
            case "Completed":
                return "Complete";
            default:
                return "";
        }
    }

    private static JsonObject ready(JsonObject order, boolean textCountdown) {
        long seconds = readySeconds(order);
        JsonObject ready = new JsonObject();
        if (textCountdown) {
            ready.addProperty("countdown", String.valueOf(seconds));
        } else {
            ready.addProperty("countdown", seconds);
        }
        ready.addProperty("countdownText", Math.abs(seconds) / 60 + " 分钟");
        ready.addProperty("overtime", seconds < 0);
        JsonObject desc = new JsonObject();
        desc.addProperty("text", seconds < 0 ? "已超时" : "请在 " + seconds / 60 + " 分钟内出餐");
        desc.addProperty("allowDelay", "Preparing".equals(order.get("state").getAsString()));
        ready.add("countdownDesc", desc);
        return ready;
    }

    /**
     * A line's total: its price times its quantity
     */
    static BigDecimal lineTotal(JsonObject item) {
        return new BigDecimal(item.get("price").getAsString()).multiply(BigDecimal.valueOf(item.get("count").getAsInt()));
    }

    /**
     * The order's total: its lines and its fees
     */
    static BigDecimal total(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("items")) {
            total = total.add(lineTotal(e.getAsJsonObject()));
        }
        for (JsonElement e : order.has("fees") ? order.getAsJsonArray("fees") : new JsonArray()) {
            total = total.add(new BigDecimal(e.getAsJsonObject().get("value").getAsString()));
        }
        return total;
    }

    private static JsonArray items(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("total", lineTotal(item).toPlainString());
            items.add(item);
        }
        return items;
    }

    private static JsonObject option(JsonObject order) {
        JsonObject option = new JsonObject();
        String state = order.get("state").getAsString();
        String type = "";
        if (state.equals("Preparing")) {
            type = "OrderIsReady";
        } else if (state.equals("Booking")) {
            type = "OrderStartMake";
        } else if (state.equals("Delivering") && flag(order, "pickup")) {
            type = "CustomerPickupOrder";
        }
        option.addProperty("optionType", type);
        option.addProperty("supportPrintBill", true);
        boolean cancellable = !state.equals("Cancelled") && !state.equals("Completed");
        option.addProperty("cancelOrderOperate", cancellable);
        option.addProperty("cancelOrderButtonText", cancellable ? "取消订单" : "");
        JsonArray cancelItems = new JsonArray();
        if (cancellable) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "取消订单");
            item.addProperty("text", "选择原因后取消，款项原路退回");
            item.addProperty("url", "zwan.merchant://app/order/cancel?BUNDLE_ORDER_ID=" + text(order, "orderId"));
            cancelItems.add(item);
        }
        option.add("cancelItems", cancelItems);
        return option;
    }

    static JsonObject detail(JsonObject order) {
        JsonObject detail = new JsonObject();
        detail.add("order", info(order));
        detail.add("readyInfo", ready(order, true));
        detail.add("customer", order.get("customer"));
        detail.add("driverInfo", order.get("driver"));
        detail.add("option", option(order));
        detail.add("itemDetail", items(order));
        detail.add("feeDetail", order.has("fees") ? order.get("fees") : new JsonArray());
        return detail;
    }

    static Object newOrder(JsonObject order) {
        JsonObject card = detail(order);
        JsonObject audit = new JsonObject();
        long waited = (System.currentTimeMillis() - order.get("createdAt").getAsLong()) / 1000;
        audit.addProperty("auditCountdown", Math.max(0, (order.has("auditSeconds") ? order.get("auditSeconds").getAsLong() : 300) - waited));
        card.add("auditInfo", audit);
        return card;
    }

    static Object deliveryOrder(JsonObject order, int remindTime) {
        JsonObject card = new JsonObject();
        JsonObject info = info(order);
        info.addProperty("remindTime", remindTime);
        card.add("orderInfo", info);
        card.add("readyInfo", ready(order, false));
        card.add("customerInfo", order.get("customer"));
        JsonObject driverInfo = order.has("driver") ? order.getAsJsonObject("driver").deepCopy() : new JsonObject();
        driverInfo.addProperty("driverInfoOne", text(driverInfo, "driverInfo"));
        card.add("driverInfo", driverInfo);
        JsonObject merchantInfo = new JsonObject();
        merchantInfo.addProperty("isRelateShopOrder", false);
        card.add("merchantInfo", merchantInfo);
        card.addProperty("itemInfo", order.getAsJsonArray("items").size() + " 件商品");
        return card;
    }

    static Object cancelOrder(JsonObject order) {
        JsonObject card = new JsonObject();
        card.addProperty("id", text(order, "orderId"));
        card.addProperty("reason", text(order, "cancelReason"));
        card.addProperty("createTime", text(order, "createTime"));
        card.addProperty("refundAmount", total(order).toPlainString());
        card.addProperty("statusString", "已取消");
        return card;
    }
}
