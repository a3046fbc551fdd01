package app.core;

public final class ComponentFactory implements Provider2 {

    public final Provider3 clickEvents;
    public final Provider3 impressionEvents;
    public final Provider3 loadEvents;
    public final Provider3 errorEvents;
    public final Provider3 openEvents;
    public final Provider3 closeEvents;
    public final Provider3 rewardEvents;
    public final Provider3 appEvents;
    public final Provider3 leaveEvents;
    public final Provider3 videoEvents;
    public final Provider3 exposureEvents;

    /**
     * Each ScopedProvider is stored as a Provider3, so it must be one.
     */
    public ComponentFactory(ScopedProvider clickEvents, ScopedProvider impressionEvents, ScopedProvider loadEvents, ScopedProvider errorEvents, ScopedProvider openEvents, ScopedProvider closeEvents, ScopedProvider rewardEvents, ScopedProvider appEvents, ScopedProvider leaveEvents, ScopedProvider videoEvents, ScopedProvider exposureEvents) {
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
    public final Object zzb() {
        // Every call reads all eleven providers in this fixed order and casts each result, so a
        // provider that yields the wrong type throws ClassCastException here.
        ClickEvents click = (ClickEvents) this.clickEvents.zzb();
        ImpressionEvents impression = (ImpressionEvents) this.impressionEvents.zzb();
        LoadEvents load = (LoadEvents) this.loadEvents.zzb();
        ErrorEvents error = (ErrorEvents) this.errorEvents.zzb();
        OpenEvents open = (OpenEvents) this.openEvents.zzb();
        CloseEvents close = (CloseEvents) this.closeEvents.zzb();
        RewardEvents reward = (RewardEvents) this.rewardEvents.zzb();
        AppEvents app = (AppEvents) this.appEvents.zzb();
        LeaveEvents leave = (LeaveEvents) this.leaveEvents.zzb();
        VideoEvents video = (VideoEvents) this.videoEvents.zzb();
        ExposureEvents exposure = (ExposureEvents) this.exposureEvents.zzb();
        // This builds a new component on every call, and the arguments follow the same order as
        // the constructor's parameters.
        return new AdEventComponent(click, impression, load, error, open, close, reward, app, leave, video, exposure);
    }
}
