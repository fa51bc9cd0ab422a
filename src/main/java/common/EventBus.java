/*
 * Process-wide event bus built on a serialized RxJava `PublishSubject`. `post` pushes any object
 * to all current subscribers, and `toObservable` filters the stream to a single event class.
 * Subscribers only receive events posted after they subscribe; nothing is replayed. `getDefault`
 * and `getInstance` return the same singleton, and the nested classes are the event types posted
 * through it.
 */
package common;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 应用内事件总线（RxJava）
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    /**
     * `toSerialized` lets `post` be called from several threads while subscribers still receive
     * events one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        return instance;
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // `ofType` also passes subclasses of `eventType` and casts them to `T`.
        return bus.ofType(eventType);
    }

    /**
     * 需要刷新的订单列表类型：1 新订单，2 备餐中，3 配送中，4 预订单，5 已取消
     */
    public static class EventMessage {
        public final int[] codes;

        public EventMessage(int... codes) {
            // The varargs array is stored as given, so an array passed in directly is shared with
            // the caller.
            this.codes = codes;
        }
    }

    public static class OrderCountChangedEvent {
        public final int type;
        public final int count;

        public OrderCountChangedEvent(int type, int count) {
            this.type = type;
            this.count = count;
        }
    }

    /**
     * 轮询服务每 5 秒一次
     */
    public static class TickEvent {
    }

    /**
     * 轮询服务每 60 秒一次
     */
    public static class PollCycleEvent {
    }

    public static class RefreshStatusEvent {
    }

    public static class NeedRefreshEvent {
    }

    public static class AutoAcceptChangedEvent {
        public final boolean enabled;

        public AutoAcceptChangedEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
