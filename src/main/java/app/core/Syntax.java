/*
 * Lists the two proto syntax levels, proto2 and proto3.
 */
package app.core;

public enum Syntax {
    PROTO_2, PROTO_3
}
