package de.raldatia.importer.interfaces;

import de.raldatia.datapool.interfaces.GroupAddress;

import java.nio.file.Path;
import java.util.List;

/**
 * @implNote importiert die Gruppenadressen aus einem ETS Gruppenadressen-Export
 */
public interface GroupAddressImporter {

    List<GroupAddress> getGroupAddresses();

    /**
     * Reads one export file. Its addresses then become available through getGroupAddresses.
     */
    void processGroupAddressImport(Path file);
}
