/*
 * Contract for a triple keyed by one group address, with its own string form.
 */
package de.raldatia.analysis.interfaces;

import de.raldatia.datapool.interfaces.GroupAddress;

/**
 * @implNote Interface für GA-Values-Tripel
 */
public interface GaValuesTriple {

    GroupAddress getGroupAddress();
    @Override
    String toString();
}
