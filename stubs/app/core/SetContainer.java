package app.core;

import java.util.Set;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class SetContainer {
    public final Set set;

    public SetContainer(Set set) {
        this.set = set;
    }
}
