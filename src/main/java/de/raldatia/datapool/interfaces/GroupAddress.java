/*
 * Contract for a group address: numeric and three-level forms, a name and a Calimero datapoint
 * type.
 */
package de.raldatia.datapool.interfaces;

import de.raldatia.Exceptions.NotImplementedException;

import tuwien.auto.calimero.dptxlator.DPT;

public interface GroupAddress {
    int getAddress() throws NotImplementedException;
    String get3LevelAddress();
    String getName();
    DPT getDpt();
    default String getFullLabel() {
        // The three parts are joined with no separator between them.
        return get3LevelAddress() + getName() + getDpt();
    }

    @Override
    String toString();
}
