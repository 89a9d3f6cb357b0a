/*
 * Implements GroupAddress around one name passed at construction. getName returns that name, the
 * other accessors return fixed values, and toString delegates to getFullLabel.
 */
package de.raldatia.gui.mocks;

import de.raldatia.Exceptions.NotImplementedException;
import de.raldatia.datapool.interfaces.GroupAddress;

import tuwien.auto.calimero.dptxlator.DPT;

public class GroupAddressMock implements GroupAddress {
    private final String name;

    public GroupAddressMock(String name) {
        this.name = name;
    }

    @Override
    public int getAddress() throws NotImplementedException {
        // Fixed result for every instance.
        return 0;
    }

    @Override
    public String get3LevelAddress() {
        return "";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DPT getDpt() {
        return null;
    }

    @Override
    public String toString() {
        return getFullLabel();
    }
}
