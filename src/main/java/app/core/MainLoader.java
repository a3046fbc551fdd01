package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MainLoader {
    /** The main thread's dispatcher. */
    public static final CoroutineDispatcher dispatcher = Dispatchers.getMain();
}
