package app.core;

/** Takes each CueGroup a subtitle parser produces. */
public interface CueListener {
    void accept(Object cueGroup);
}
