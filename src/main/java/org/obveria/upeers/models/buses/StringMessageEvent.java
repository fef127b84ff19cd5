/*
 * Event carrying a single text message, fixed at construction.
 */
package org.obveria.upeers.models.buses;

public class StringMessageEvent {
    String message;

    public StringMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
