// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** A channel: each value sent is handed to every listener added. */
public class Lazy<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    public void add(Consumer<T> listener) {
        listeners.add(listener);
    }

    public void send(T value) {
        listeners.forEach(listener -> listener.accept(value));
    }

    /** Keeps no value of its own. */
    public static class NoCache<T> extends Lazy<T> {
    }
}
