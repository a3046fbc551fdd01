package app.core;

import java.util.Set;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class SwitchableSetHolder {
    public final Set set;

    public SwitchableSetHolder(Set set) {
        this.set = set;
    }

    public boolean enabled = true;
}
