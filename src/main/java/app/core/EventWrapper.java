/*
 * Pairs a ModelEvent with an int kind, both fixed when constructed.
 */
package app.core;

public final class EventWrapper {
    public final ModelEvent event;
    public final int kind;

    public EventWrapper(ModelEvent event, int kind) {
        this.event = event;
        this.kind = kind;
    }
}
