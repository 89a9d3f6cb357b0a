/*
 * Entry point for the use cases: it imports group address definitions and telegrams and keeps the
 * resulting data pool. Group addresses need to be imported first, because the telegram importer is
 * built from the group addresses known at the time of the call.
 */
package de.raldatia.facade;

import de.raldatia.datapool.implementation.SimpleDataPool;
import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.importer.groupaddress.GroupAddressImporterImpl;
import de.raldatia.importer.interfaces.GroupAddressImporter;
import de.raldatia.importer.interfaces.TelegramImporter;
import de.raldatia.importer.telegram.TelegramImporterImpl;

import java.nio.file.Path;

public class Facade {
    private Datapool datapool;
    private GroupAddressImporter groupAddressImporter = new GroupAddressImporterImpl();

    // Use case importTelegrams($file)
    public void importTelegrams(Path file) {
        // Each telegram import builds a new importer and replaces the whole pool instead of adding
        // to it.
        TelegramImporter telegramImporter = new TelegramImporterImpl(groupAddressImporter.getGroupAddresses());
        telegramImporter.processGroupAddressTelegramImport(file);
        datapool = new SimpleDataPool(telegramImporter, groupAddressImporter);
    }

    // Use case importGaDefinitions($file)
    public void importGaDefinitions(Path file) {
        groupAddressImporter.processGroupAddressImport(file);
    }

    // Use case importEtsProject($file)
    public void importEtsProject(Path file) {

    }


    /**
     * Null until importTelegrams has run.
     */
    public Datapool getDatapool() {
        return this.datapool;
    }

    // Use case saveToFile($file)
    public void saveToFile(Path file) {
    }

    // Use case save()
    public void save() {
    }

    // Use case openFromFile($file)
    public void openFromFile(Path file) {
    }
}
