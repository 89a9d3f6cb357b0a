/*
 * Import problem kind, and the only one here whose name matches the base's KNXD message wording.
 */
package de.raldatia.importer.exceptions;

public class UnknownKnxdLogImportLineException extends ImportExceptionAndWarning {
    public UnknownKnxdLogImportLineException(int lineNr, String line, String message) {
        super(lineNr, line, message);
    }
}
