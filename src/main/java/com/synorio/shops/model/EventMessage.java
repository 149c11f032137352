package com.synorio.shops.model;

/**
 * EventBus event carrying one word ("shuaxindcl", "shuaxinhis", "refresh", ...). EventBus
 * dispatches by class, so this is kept apart from RefreshEvent/RefreshEventNew.
 */
public class EventMessage {

    private String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
