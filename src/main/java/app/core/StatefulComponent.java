package app.core;

import android.os.Bundle;

/** A component whose saved state waits until its registry can take it (a posted saved-state restore). */
public class StatefulComponent {
    public StateController stateController;
    public Bundle pendingState;

    public static class StateController {
        public StateRegistry registry;
    }

    public interface StateRegistry {
        void restore(Bundle state);
    }
}
