package app.core;

/** Options shown by key; FunctionAdapter kind 2 finds an entry's key among the option keys. */
public final class OptionList {
    public static final class Entry {
        public final String key;

        public Entry(String key) {
            this.key = key;
        }
    }
}
