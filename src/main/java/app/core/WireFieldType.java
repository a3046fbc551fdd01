package app.core;

public enum WireFieldType {
    STRING, INT64
}
