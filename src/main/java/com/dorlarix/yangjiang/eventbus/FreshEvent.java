package com.dorlarix.yangjiang.eventbus;

/**
 * Event asking the screens to refresh; it carries the name of the class that sent it.
 */
public class FreshEvent {

    private final String source;

    public FreshEvent(String source) {
        this.source = source;
    }
}
