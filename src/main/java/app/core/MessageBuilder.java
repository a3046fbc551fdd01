package app.core;

/**
 * Builds a lite message in place: callers call copyOnWrite() and then set fields on instance.
 */
public class MessageBuilder {
    public GeneratedMessageLite instance;
    public boolean isBuilt;

    public MessageBuilder(GeneratedMessageLite defaultInstance) {
        this.instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(4, null);
    }

    /** A built message never changes: the first change after build() goes to a copy. */
    public final void copyOnWrite() {
        if (this.isBuilt) {
            this.instance = this.instance.clone();
            this.isBuilt = false;
        }
    }

    public final GeneratedMessageLite build() {
        this.isBuilt = true;
        return this.instance;
    }
}
