/*
 * Event object carrying one chat lifecycle state, START, STOP or DESTROY, fixed at construction.
 */
package org.obveria.upeers.models.buses;

public class ChatStateEvent {
    public enum State {
        START, STOP, DESTROY
    }

    State state;

    public ChatStateEvent(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
