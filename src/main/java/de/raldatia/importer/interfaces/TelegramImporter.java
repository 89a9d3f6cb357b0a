package de.raldatia.importer.interfaces;

import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;

import java.nio.file.Path;
import java.util.List;

/**
 * @implNote importiert die Telegramme einer Aufzeichnung (knxd Log, ETS CSV oder XML)
 */
public interface TelegramImporter {

    List<GroupAddressValueTelegram> getTelegrams();

    /**
     * Warnings for records that could not become telegrams. The import continues past them.
     */
    List<ImportExceptionAndWarning> getImportExceptions();

    void processGroupAddressTelegramImport(Path file);
}
