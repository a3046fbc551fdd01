package app.core;

/** An enum whose constants carry a fixed wire code. */
public interface CodedEnum {
    int getCode();
}
