/*
 * Interface with one method that takes a string message.
 */
package app.core;

public interface MessageSender {
    void send(String message);
}
