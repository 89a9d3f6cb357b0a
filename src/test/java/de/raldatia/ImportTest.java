/*
 * Imports the test resources with the real importers and checks the results; the static helpers
 * also feed AnalysisTest and GuiTest. The group-address export is read first, because the telegram
 * importer receives that list when constructed and resolves DPT and name from it for each
 * telegram. The knxd log, the ETS CSV and the ETS XML recording are expected to give the same
 * telegrams.
 */
package de.raldatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.raldatia.datapool.implementation.SimpleDataPool;
import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.facade.Facade;
import de.raldatia.importer.groupaddress.GroupAddressImporterImpl;
import de.raldatia.importer.interfaces.TelegramImporter;
import de.raldatia.importer.telegram.TelegramImporterImpl;
import de.raldatia.importer.telegram.attributes.NumericTelegram;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImportTest {

    static Path resource(String name) {
        try {
            // getResource yields null for a missing name, so a wrong name fails with
            // NullPointerException. The URI becomes a file path that the importers open.
            return Path.of(ImportTest.class.getResource("/" + name).toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    static GroupAddressImporterImpl importGroupAddresses() {
        GroupAddressImporterImpl groupAddressImporter = new GroupAddressImporterImpl();
        groupAddressImporter.processGroupAddressImport(resource("gruppenadressen.xml"));
        return groupAddressImporter;
    }

    static TelegramImporter importTelegrams(String recording, GroupAddressImporterImpl groupAddressImporter) {
        // A fresh importer for each call; the list it receives is the group importer's live list.
        TelegramImporter telegramImporter = new TelegramImporterImpl(groupAddressImporter.getGroupAddresses());
        telegramImporter.processGroupAddressTelegramImport(resource(recording));
        return telegramImporter;
    }

    // wie GraphGUI.createGraphGui
    static SimpleDataPool importKnxdLog() {
        GroupAddressImporterImpl groupAddressImporter = importGroupAddresses();
        return new SimpleDataPool(importTelegrams("aufzeichnung.log", groupAddressImporter), groupAddressImporter);
    }

    private static List<String> summary(TelegramImporter importer) {
        // One line per telegram with address, time, source and interpreted value, so recordings
        // are compared only in these fields.
        return importer.getTelegrams().stream().map(t -> t.getGroupAddress() + " " + t.getTime() + " "
                + t.getSource() + " " + t.getInterpretedValue()).toList();
    }

    @Test
    void groupAddressExportGivesAddressesInFileOrderWithCalimeroDpts() {
        List<GroupAddress> gas = importGroupAddresses().getGroupAddresses();
        // The list prints the three-level addresses in export order, since each entry's toString
        // is its address.
        assertEquals("[1/0/1, 1/1/1, 1/2/1, 1/2/2, 1/2/3]", gas.toString());
        assertEquals("Temperatur Wohnzimmer", gas.get(1).getName());
        assertEquals("9.001", gas.get(1).getDpt().getID());
        assertEquals("1.001", gas.get(3).getDpt().getID());
        // 1/2/3 has no usable DPT in the export, so toDpt returned null.
        assertNull(gas.get(4).getDpt());
    }

    @Test
    void knxdLogGivesEveryTelegramItsDayAndValueAndWarnsAboutUnknownLines() {
        TelegramImporter importer = importTelegrams("aufzeichnung.log", importGroupAddresses());
        List<GroupAddressValueTelegram> telegrams = importer.getTelegrams();

        assertEquals(7, telegrams.size());
        // The log starts before midnight on 15 January, and its fifth telegram lies after midnight
        // on the 16th, so each time carries its own day.
        assertEquals(LocalDateTime.of(2024, 1, 15, 23, 59, 58, 100_000_000), telegrams.get(0).getTime());
        assertEquals(LocalDateTime.of(2024, 1, 16, 0, 0, 5, 400_000_000), telegrams.get(4).getTime());
        assertEquals("on", telegrams.get(0).getInterpretedValue());
        assertEquals("50.2 %", telegrams.get(6).getInterpretedValue());
        assertEquals(23.8, ((NumericTelegram) telegrams.get(4)).getNumericValue());
        assertEquals("GroupValue_Write", telegrams.get(4).getTyp());
        // Ziel ohne Eintrag oder ohne DPT im Export behält den Rohwert
        assertEquals("unkown DPT; raw=0x1234", telegrams.get(3).getInterpretedValue());
        assertEquals("unkown DPT; raw=0x01", telegrams.get(5).getInterpretedValue());
        assertFalse(telegrams.get(5) instanceof NumericTelegram);

        // auch die leere Zeile und die Statuszeile ohne Zeit sind nur Warnungen
        assertEquals(3, importer.getImportExceptions().size());
        // The first warning names the rejected read service by its APCI name.
        assertTrue(importer.getImportExceptions().get(0).getMessage().contains("A_GroupValue_Read"));
    }

    @Test
    void timeRangeFromBeginToEndHoldsTheFirstAndTheLastTelegram() {
        SimpleDataPool datapool = importKnxdLog();
        // Begin and end are both inclusive: the range between them keeps all seven telegrams, and
        // also the single telegram of 1/2/1.
        assertEquals(7, datapool.getTelegramStream(datapool.getBegin(), datapool.getEnd()).count());
        assertEquals(1, datapool.getTelegramStream(datapool.getGroupAddresses().get(2), datapool.getBegin(), datapool.getEnd()).count());
    }

    @Test
    void facadeImportsExportThenRecordingIntoItsDatapool() {
        Facade facade = new Facade();
        // The export is imported before the recording, so the facade's telegram import can resolve
        // DPTs.
        facade.importGaDefinitions(resource("gruppenadressen.xml"));
        facade.importTelegrams(resource("aufzeichnung.csv"));
        Datapool datapool = facade.getDatapool();
        assertEquals("[1/0/1, 1/1/1, 1/2/1, 1/2/2, 1/2/3]", datapool.getGroupAddresses().toString());
        assertEquals(3, datapool.getTelegramStream(datapool.getGroupAddresses().get(1)).count());
        assertEquals(7, datapool.getTelegramStream().count());
    }

    @Test
    void etsCsvAndXmlGiveTheSameTelegramsAsKnxdAndWarnAboutBrokenRows() {
        List<String> knxd = summary(importTelegrams("aufzeichnung.log", importGroupAddresses()));
        for (String recording : List.of("aufzeichnung.csv", "aufzeichnung.xml")) {
            // Each recording gets its own group-address import, so no list is shared between runs.
            // The CSV and the XML file are each expected to produce exactly one warning.
            TelegramImporter importer = importTelegrams(recording, importGroupAddresses());
            assertEquals(knxd, summary(importer), recording);
            assertEquals(1, importer.getImportExceptions().size(), recording);
        }
    }
}
