package de.raldatia.importer.interfaces;

import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;

/**
 * @implNote sammelt die Telegramme und Warnungen aller Importer
 */
public interface TelegramAndExceptionProcesser {

    /**
     * Receives each finished telegram from the importers.
     */
    void telegrammAdd(GroupAddressValueTelegram telegram);

    /**
     * Receives problems that skip one record without stopping the import.
     */
    void ImportWarningAdd(ImportExceptionAndWarning exception);
}
