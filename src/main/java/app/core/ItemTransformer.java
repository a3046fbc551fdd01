/*
 * Declares a single operation that turns one input object into a List.
 */
package app.core;

import java.util.List;

public interface ItemTransformer
extends BaseTransformer {
    public List transform(Object input);
}
