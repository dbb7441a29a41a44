/*
 * Connects posters to subscribers through one shared subject. post pushes into it, and register
 * filters it once for each annotated method. The map, keyed by subscriber, holds what unRegister
 * later disposes. An event posted when nobody listens for its type is dropped.
 */
package cn.com.elrotor.composebase.rxbus;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. register(subscriber) subscribes each public @Subscribe method of the
 * subscriber to the posted events of its parameter's type, delivered on the main thread, until
 * unRegister(subscriber).
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized so that posts from several threads reach the subject one at a time. A
     * PublishSubject replays nothing, so a subscriber hears only events posted after it registers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void register(final Object subscriber) {
        CompositeDisposable disposables = new CompositeDisposable();
        for (final Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                // The first parameter's type picks the events, and ofType also passes subclasses,
                // so one event can reach several methods.
                disposables.add(bus.ofType(method.getParameterTypes()[0])
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> method.invoke(subscriber, event)));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public void unRegister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
