package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormat {
    // Returns the template string with template arguments placed into %s placeholders and
    // any remaining arguments appended to the message in square braces.
    public static String format(String template, Object... args) {
        // Convert args to strings first
        for (int i = 0; i < args.length; i++) {
            args[i] = args[i] == null ? "null" : lenientToString(args[i]);
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    private static String lenientToString(Object o) {
        String objectToString;
        try {
            objectToString = o.toString();
        } catch (Exception e) {
            // Default toString() behavior - see Object.toString()
            String objectToStringStartingText =
                    o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings",
                            "lenientToString", "Exception during lenientFormat for " + objectToStringStartingText, e);
            objectToString = "<" + objectToStringStartingText + " threw " + e.getClass().getName() + ">";
        }
        return objectToString;
    }
}
