/*
 * Chooses a telegram importer by the file name's suffix and runs it. One processer object owned by
 * this class receives the telegrams and warnings that each chosen importer reports. The two
 * getters read both lists back from that processer. Each importer is built with the group address
 * list given at construction.
 */
package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;
import de.raldatia.importer.interfaces.TelegramImporter;

import java.nio.file.Path;
import java.util.List;

public class TelegramImporterImpl implements TelegramImporter {

        List<GroupAddress> groupAddresses;
        /**
         * Created once per importer object and passed to every format-specific importer, so the
         * results of several processGroupAddressTelegramImport calls go into the same processer.
         */
        TelegramAndExceptionProcesserImpl telegramAndExceptionProcesserImpl = new TelegramAndExceptionProcesserImpl();

        public TelegramImporterImpl(List<GroupAddress> groupAddresses){
            this.groupAddresses = groupAddresses;
        }

    @Override
    public List<GroupAddressValueTelegram> getTelegrams() {
       return telegramAndExceptionProcesserImpl.getTelegrammList();

    }

    @Override
    public List<ImportExceptionAndWarning> getImportExceptions() {
        return telegramAndExceptionProcesserImpl.getTelegramProcessErrorList();
    }

    @Override
    public void processGroupAddressTelegramImport(Path file) {
        // Only the last path element is tested, so a directory ending in .csv has no effect.
        // endsWith is case-sensitive, so a name like data.CSV reaches the exception branch.
        String path = file.getFileName().toString();

        if (path.endsWith(".csv")) {
            EtsCsvImporter etsCsvImporter = new EtsCsvImporter(this.groupAddresses, telegramAndExceptionProcesserImpl);
            etsCsvImporter.getExportTelegramValuesFromCSV(file);
        } else if (path.endsWith(".xml")) {
            EtsXmlImporter etsXmlImporter = new EtsXmlImporter(this.groupAddresses, telegramAndExceptionProcesserImpl);
            etsXmlImporter.readTelegramValuesFromXML(file);
        } else if (path.endsWith(".log")){
            KnxdImporter knxdImporter = new KnxdImporter(this.groupAddresses, telegramAndExceptionProcesserImpl);
            knxdImporter.getExportTelegramValuesFromKNXD(file);
        }else {
            throw new IllegalArgumentException("Ungueltiger Datentyp..Nur CSV oder XML-Dateien sind zulaessig");
        }
    }

}
