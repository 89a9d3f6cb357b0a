package de.raldatia.gui.mocks;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.interfaces.GroupAddressImporter;

import java.nio.file.Path;
import java.util.List;

/**
 * Answers the importer interface with the list given at construction, held by reference, so later
 * additions to that list are visible. An import request ignores its path and changes nothing.
 */
public class GroupAddressImporterMock implements GroupAddressImporter {
    private final List<GroupAddress> groupAddresses;

    public GroupAddressImporterMock(List<GroupAddress> groupAddresses) {
        this.groupAddresses = groupAddresses;
    }

    @Override
    public List<GroupAddress> getGroupAddresses() {
        return groupAddresses;
    }

    @Override
    public void processGroupAddressImport(Path file) {
    }
}
