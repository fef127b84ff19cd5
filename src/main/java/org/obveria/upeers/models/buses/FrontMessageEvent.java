/*
 * Event wrapping one chat UMessage, set at construction and read back through getMs.
 */
package org.obveria.upeers.models.buses;

import org.obveria.upeers.models.pojo.chat.UMessage;

public class FrontMessageEvent {
    UMessage ms;

    public FrontMessageEvent(UMessage ms) {
        this.ms = ms;
    }

    public UMessage getMs() {
        return ms;
    }
}
