package app.core;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class EmptySetTracker extends ViewHolderBinder {
    @Override
    public final SelectionResult createSelection(Set set) {
        return new SelectionResult(Collections.EMPTY_SET);
    }

    public EmptySetTracker(View view, BannerCallback bannerCallback, AdResponseProvider adResponseProvider, AdSize2 adSize2) {
        super(view, bannerCallback, adResponseProvider, adSize2);
    }
}
