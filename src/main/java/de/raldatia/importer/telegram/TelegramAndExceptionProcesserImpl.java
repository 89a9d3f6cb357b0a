/*
 * Collects imported telegrams and import warnings by appending each to the matching list from the
 * inherited ImporterStandard getters, so importers handed this instance report into it instead of
 * keeping their own lists.
 */
package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;
import de.raldatia.importer.interfaces.TelegramAndExceptionProcesser;

public class TelegramAndExceptionProcesserImpl extends ImporterStandard implements TelegramAndExceptionProcesser {

    @Override
    public void telegrammAdd(GroupAddressValueTelegram telegram) {
        getTelegrammList().add(telegram);
    }

    @Override
    public void ImportWarningAdd(ImportExceptionAndWarning exception) {
        getTelegramProcessErrorList().add(exception);
    }

}
