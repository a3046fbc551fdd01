package app.core;

public interface WireEnum {
    int getValue();
}
