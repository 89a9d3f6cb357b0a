/*
 * Import problem kind that adds no fields or behaviour beyond the base.
 */
package de.raldatia.importer.exceptions;

public class UnknownDPTException extends ImportExceptionAndWarning {
    public UnknownDPTException(int lineNr, String line, String message) {
        super(lineNr, line, message);
    }
}
