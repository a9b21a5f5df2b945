package com.garvonor.wheretogo.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus.
 */
public class EventBusUtils {

    /**
     * Registering twice throws in EventBus, so an already registered subscriber is left as is.
     */
    public static void register(Object subscriber) {
        // The isRegistered check makes a repeated call a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Not guarded like register. Pair each call with an earlier register.
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Event is posted as a raw type, so subscribers cast getData themselves.
     */
    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
