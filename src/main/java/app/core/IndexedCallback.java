package app.core;

import com.dorletec.template.ReviewLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A review result callback chosen by index; 5 is the menu command's, which has no one to tell. */
public final class IndexedCallback implements Function1<ReviewLauncher.ReviewResult, Unit> {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public final Unit invoke(ReviewLauncher.ReviewResult result) {
        return Unit.INSTANCE;
    }
}
