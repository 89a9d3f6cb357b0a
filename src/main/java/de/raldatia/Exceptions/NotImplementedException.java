/*
 * Checked exception that carries an optional message and adds no state or behaviour of its own.
 */
package de.raldatia.Exceptions;

public class NotImplementedException extends Exception {
    public NotImplementedException() {
    }

    public NotImplementedException(String message) {
        super(message);
    }
}
