/*
 * Kinds of analysis to choose from, one constant for each.
 */
package de.raldatia.gui;

public enum AnalyseMethods {

    MINIMAL_VALUE, MAX_VALUE, AVERAGE_INTERVALL, PERIOD, COUNT_TELEGRAMS, SUCCESSOR_ANALYSIS

}
