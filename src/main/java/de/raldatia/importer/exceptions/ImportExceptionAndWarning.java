/*
 * Abstract base for import problems that holds the line number, raw line and message. It extends
 * no Throwable, so instances cannot be thrown.
 */
package de.raldatia.importer.exceptions;

public abstract class ImportExceptionAndWarning{
    private final int lineNr;
    private final String line;
    private final String message;

    public ImportExceptionAndWarning(final int lineNr, final String line, final String message) {
        this.lineNr = lineNr;
        this.line = line;
        this.message = message;
    }

    public String getMessage() {
        return String.format("Unknown KNXD Log Line #%d: '%s' -> %s", lineNr, line, message);
    }
}
