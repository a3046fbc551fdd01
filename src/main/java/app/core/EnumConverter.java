package app.core;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/** Maps the enum values a key type supports to another form; other values are refused. */
public final class EnumConverter {
    public final Map<Object, Object> values = new HashMap<>();

    /** Pairs: from, to, from, to, ... */
    public EnumConverter(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
    }

    public Object convert(Object value) throws GeneralSecurityException {
        Object converted = values.get(value);
        if (converted == null) {
            throw new GeneralSecurityException("Unable to convert object enum: " + value);
        }
        return converted;
    }
}
