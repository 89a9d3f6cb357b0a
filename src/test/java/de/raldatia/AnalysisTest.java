/*
 * Checks the analysers on the knxd recording loaded by ImportTest.importKnxdLog, where export
 * order makes index 1 the address 1/1/1, index 2 1/2/1 and index 3 1/2/2. Results are compared as
 * strings. The last test switches the default locale to show that the analysis reads Calimero's
 * localized text.
 */
package de.raldatia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.raldatia.analysis.implementation.PatternAnalyserImpl;
import de.raldatia.analysis.implementation.PtAnalyserImpl;
import de.raldatia.analysis.interfaces.PtAnalyser;
import de.raldatia.datapool.implementation.SimpleDataPool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.gui.mocks.GroupAddressImporterMock;
import de.raldatia.gui.mocks.TelegramImporterMock;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AnalysisTest {

    @Test
    void everyAnalysisCountsAllTelegramsOfTheAddress() {
        SimpleDataPool datapool = ImportTest.importKnxdLog();
        PtAnalyser analyser = new PtAnalyserImpl(datapool);
        GroupAddress temperature = datapool.getGroupAddresses().get(1);

        assertEquals("19.0", analyser.calculateMinValue(temperature));
        assertEquals("23.8", analyser.calculateMaxValue(temperature));
        // Three telegrams fall in the period from 23:59:59.2 to 00:00:05.4, a span of 6200 ms. The
        // expected interval of 3100 equals that span split over the two gaps between the three
        // telegrams.
        assertEquals(3, datapool.getTelegramStream(temperature).count());
        assertArrayEquals(new LocalDateTime[]{LocalDateTime.of(2024, 1, 15, 23, 59, 59, 200_000_000),
                LocalDateTime.of(2024, 1, 16, 0, 0, 5, 400_000_000)}, analyser.getPeriod(temperature));
        assertEquals(3100, analyser.calculateInterval(temperature));

        String successors = analyser.getSuccessorAnalysisByGa(temperature, true, 0, 0);
        // Detailansicht: Nachfolger 1/1/1 mit seinem vorigen Wert
        assertTrue(successors.contains("\t -> [19.0 °C -> 21.5 °C] after 2100.0ms"), successors);
        assertTrue(successors.contains("2/0/1") && successors.contains("1/2/3 \"Rollladen Reserve\""), successors);
        // With the third argument at 100, the fixed message is returned as the whole string
        // instead of a successor list.
        assertEquals("Keine Daten ueber den Schwellwert vorhanden", analyser.getSuccessorAnalysisByGa(temperature, false, 100, 0));

        // die einzige Nachricht an 1/2/1 ist die letzte der Aufzeichnung
        assertEquals("50.2", analyser.calculateMaxValue(datapool.getGroupAddresses().get(2)));
        assertEquals("", analyser.calculateMinValue(datapool.getGroupAddresses().get(3)));
    }

    @Test
    void patternSummaryKeepsEveryValueChangeUnderItsGroupAddress() {
        SimpleDataPool datapool = ImportTest.importKnxdLog();
        List<GroupAddressValueTelegram> temperatures = datapool.getTelegramStream(datapool.getGroupAddresses().get(1)).toList();
        // A second pool holds only the 1/1/1 telegrams but every group address, so the summary may
        // contain only that key.
        SimpleDataPool onlyTemperatures = new SimpleDataPool(new TelegramImporterMock(temperatures),
                new GroupAddressImporterMock(datapool.getGroupAddresses()));
        Map<String, String> summary = new PatternAnalyserImpl(onlyTemperatures).summarizeTelegramByGroupAddressAndValueChanges();
        assertEquals(Set.of("1/1/1"), summary.keySet());
        // The entry is split on ", " and two parts are expected; the full text serves as the
        // failure message.
        assertEquals(2, summary.get("1/1/1").split(", ").length, summary.get("1/1/1"));
    }

    @Test
    void valuesAreReadAsCalimeroWritesThemInTheDefaultLocale() {
        Locale locale = Locale.getDefault();
        // Calimero formats with the default locale, so in German the 1/2/1 value reads "50,2 %",
        // while the analyser must still report "50.2".
        Locale.setDefault(Locale.GERMANY);
        try {
            SimpleDataPool datapool = ImportTest.importKnxdLog();
            PtAnalyser analyser = new PtAnalyserImpl(datapool);
            assertEquals("23.8", analyser.calculateMaxValue(datapool.getGroupAddresses().get(1)));
            assertEquals("50,2 %", datapool.getTelegramStream(datapool.getGroupAddresses().get(2)).toList().get(0).getInterpretedValue());
            assertEquals("50.2", analyser.calculateMaxValue(datapool.getGroupAddresses().get(2)));
        } finally {
            // Restored in finally, so later tests in the same JVM see the original locale even
            // when an assertion fails.
            Locale.setDefault(locale);
        }
    }
}
