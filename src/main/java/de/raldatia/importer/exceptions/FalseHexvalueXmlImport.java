/*
 * Import problem kind that forwards line number, text and message unchanged to the base.
 */
package de.raldatia.importer.exceptions;

public class FalseHexvalueXmlImport extends ImportExceptionAndWarning{
    public FalseHexvalueXmlImport(int lineNr, String line, String message) {
        super(lineNr, line, message);
    }
}
