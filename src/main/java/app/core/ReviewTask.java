/*
 * Runs Play's in-app review for a ReviewLauncher and reports each outcome through
 * ReviewLauncher.finishReview with the status busy, unavailable or shown. The launcher's
 * reviewInFlight flag keeps runs from overlapping; run sets it and never clears it itself.
 */
package app.core;

import com.dorletec.template.ReviewLauncher;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import kotlin.jvm.functions.Function1;

/** Kind 0: Play's in-app review flow for a launcher, ended through ReviewLauncher.finishReview. */
public final class ReviewTask implements Runnable {
    public final int kind;
    public final ReviewLauncher launcher;
    public final Function1 callback;
    public final boolean fallbackToStore;

    public ReviewTask(int kind, ReviewLauncher launcher, Function1 callback, boolean fallbackToStore) {
        this.kind = kind;
        this.launcher = launcher;
        this.callback = callback;
        this.fallbackToStore = fallbackToStore;
    }

    @Override
    public final void run() {
        // A second run while a review is pending is turned away at once, with no store fallback,
        // and the flag stays set.
        if (launcher.reviewInFlight) {
            ReviewLauncher.finishReview(launcher, false, callback, "busy", null);
            return;
        }
        launcher.reviewInFlight = true;
        ReviewManager manager = ReviewManagerFactory.create(launcher.activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            // A failed request ends with the task's fallback choice and the exception's message,
            // or null when the task gave no exception.
            if (!request.isSuccessful()) {
                Exception e = request.getException();
                ReviewLauncher.finishReview(launcher, fallbackToStore, callback, "unavailable", e == null ? null : e.getMessage());
                return;
            }
            // Completion of the launched flow is reported as shown whether or not that flow
            // succeeded, because its result is not inspected.
            manager.launchReviewFlow(launcher.activity, request.getResult())
                    .addOnCompleteListener(flow -> ReviewLauncher.finishReview(launcher, fallbackToStore, callback, "shown", null));
        });
    }
}
