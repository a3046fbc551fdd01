package app.core;

// Stand-in for the ads SDK's flag registry (values read through zzba) (the ads service is not rebuilt; README "Stand-ins").
public class AdFlags {
    public static final FlagKey FIRST_PARTY = new FlagKey();
    public static final FlagKey FIRST_PARTY_FALLBACK = new FlagKey();
    public static final FlagKey SIGNALS_UPDATE = new FlagKey();
    public static final FlagKey viewabilityEnabled = new FlagKey();
}
