/*
 * Assembles an AdEventComponent from eleven event sources. Each get call asks every source for its
 * value, casts it to the matching event type, and passes all eleven to the component constructor
 * in a fixed order. Nothing is cached, so each call builds a new component from whatever the
 * sources return at that moment.
 */
package app.core;

public final class ComponentFactory implements ValueSource {

    /**
     * Each source must yield the event type its field names. A mismatch shows up only in get, as a
     * ClassCastException, not when the factory is constructed.
     */
    public final ValueSource clickEvents;
    public final ValueSource impressionEvents;
    public final ValueSource loadEvents;
    public final ValueSource errorEvents;
    public final ValueSource openEvents;
    public final ValueSource closeEvents;
    public final ValueSource rewardEvents;
    public final ValueSource appEvents;
    public final ValueSource leaveEvents;
    public final ValueSource videoEvents;
    public final ValueSource exposureEvents;

    /**
     * Each ValueSource is stored as a ValueSource, so it must be one.
     */
    public ComponentFactory(ValueSource clickEvents, ValueSource impressionEvents, ValueSource loadEvents, ValueSource errorEvents, ValueSource openEvents, ValueSource closeEvents, ValueSource rewardEvents, ValueSource appEvents, ValueSource leaveEvents, ValueSource videoEvents, ValueSource exposureEvents) {
        // The sources are only stored here; none is queried until get runs.
        this.clickEvents = clickEvents;
        this.impressionEvents = impressionEvents;
        this.loadEvents = loadEvents;
        this.errorEvents = errorEvents;
        this.openEvents = openEvents;
        this.closeEvents = closeEvents;
        this.rewardEvents = rewardEvents;
        this.appEvents = appEvents;
        this.leaveEvents = leaveEvents;
        this.videoEvents = videoEvents;
        this.exposureEvents = exposureEvents;
    }

    @Override
    public final Object get() {
        // Sources are read in field order, so any work they do runs in that order. A null from a
        // source passes through, since casting null succeeds.
        ClickEvents click = (ClickEvents) this.clickEvents.get();
        ImpressionEvents impression = (ImpressionEvents) this.impressionEvents.get();
        LoadEvents load = (LoadEvents) this.loadEvents.get();
        ErrorEvents error = (ErrorEvents) this.errorEvents.get();
        OpenEvents open = (OpenEvents) this.openEvents.get();
        CloseEvents close = (CloseEvents) this.closeEvents.get();
        RewardEvents reward = (RewardEvents) this.rewardEvents.get();
        AppEvents app = (AppEvents) this.appEvents.get();
        LeaveEvents leave = (LeaveEvents) this.leaveEvents.get();
        VideoEvents video = (VideoEvents) this.videoEvents.get();
        ExposureEvents exposure = (ExposureEvents) this.exposureEvents.get();
        return new AdEventComponent(click, impression, load, error, open, close, reward, app, leave, video, exposure);
    }
}
