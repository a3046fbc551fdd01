package app.core;

/** The player's windows and periods, looked up by uid. */
public interface Timeline {
    boolean isEmpty();

    Object getUid(int windowIndex);

    /** Fills period with the period of that uid. */
    void getPeriodByUid(Object uid, Object period);
}
