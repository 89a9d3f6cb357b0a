package de.raldatia.gui.mocks;

import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;
import de.raldatia.importer.interfaces.TelegramImporter;

import java.nio.file.Path;
import java.util.List;

/**
 * Answers the telegram importer interface with the list passed to the constructor, kept by
 * reference, so entries a caller adds later are returned too. It reports no import problems, and
 * an import request ignores the path.
 */
public class TelegramImporterMock implements TelegramImporter {
    private final List<GroupAddressValueTelegram> groupAddressTelegrams;

    public TelegramImporterMock(List<GroupAddressValueTelegram> groupAddressTelegrams) {
        this.groupAddressTelegrams = groupAddressTelegrams;
    }

    @Override
    public List<GroupAddressValueTelegram> getTelegrams() {
        return groupAddressTelegrams;
    }

    @Override
    public List<ImportExceptionAndWarning> getImportExceptions() {
        // List.of() returns an immutable empty list, so callers receive no exceptions or warnings
        // and cannot add to the result.
        return List.of();
    }

    @Override
    public void processGroupAddressTelegramImport(Path file) {
    }
}
