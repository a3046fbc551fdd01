package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class AdEventComponent {
    public final Object[] parts;

    public AdEventComponent(Object... parts) {
        this.parts = parts;
    }
}
