package de.raldatia.facade;

import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.importer.interfaces.GroupAddressImporter;

import java.nio.file.Path;

public class Facade {
    private Datapool datapool;
    private GroupAddressImporter groupAddressImporter;

    // Use case importTelegrams($file)
    public void importTelegrams(Path file) {

    }

    // Use case importGaDefinitions($file)
    public void importGaDefinitions(Path file) {
        groupAddressImporter.processGroupAddressImport(file);
    }

    // Use case importEtsProject($file)
    public void importEtsProject(Path file) {

    }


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
