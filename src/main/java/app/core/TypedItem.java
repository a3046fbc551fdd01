/*
 * Error tag whose type must be non-empty; the constructor passes both values to ErrorTag first,
 * then throws IllegalArgumentException for an empty type.
 */
package app.core;

public final class TypedItem extends ErrorTag {
    public final String type;

    public TypedItem(String type, String errorMessage) {
        super(type, errorMessage);
        this.type = type;
        if (type.length() <= 0) {
            throw new IllegalArgumentException("type must not be empty");
        }
    }

    @Override
    public final String getType() {
        return this.type;
    }
}
