/*
 * Import problem kind whose constructor only forwards its three values to the base.
 */
package de.raldatia.importer.exceptions;

public class PayloadTranslatorException extends ImportExceptionAndWarning {
    public PayloadTranslatorException(int lineNr, String line, String message) {
        super(lineNr, line, message);
    }
}
