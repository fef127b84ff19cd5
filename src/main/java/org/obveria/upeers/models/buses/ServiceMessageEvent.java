/*
 * Event wrapping one UMessage; same shape as FrontMessageEvent but a distinct class.
 */
package org.obveria.upeers.models.buses;

import org.obveria.upeers.models.pojo.chat.UMessage;

public class ServiceMessageEvent {
    UMessage ms;

    public ServiceMessageEvent(UMessage ms) {
        this.ms = ms;
    }

    public UMessage getMs() {
        return ms;
    }
}
