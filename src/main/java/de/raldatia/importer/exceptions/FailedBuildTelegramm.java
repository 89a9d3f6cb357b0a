/*
 * Import problem kind that adds nothing beyond passing its line data to the base.
 */
package de.raldatia.importer.exceptions;

public class FailedBuildTelegramm extends ImportExceptionAndWarning {
    public FailedBuildTelegramm(int lineNr, String line, String message) {
        super(lineNr, line, message);
    }
}
