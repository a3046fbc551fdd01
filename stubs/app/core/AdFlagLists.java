package app.core;

import java.util.Collections;
import java.util.List;

// Stand-in for the ads SDK's default flag list (the ads service is not rebuilt; README "Stand-ins"): empty.
public final class AdFlagLists {
    public static final List DEFAULTS = Collections.emptyList();
}
