/*
 * Reads an ETS group-monitor XML recording. Each Telegram element anywhere in the document is
 * decoded from its hex RawData into a cEMI frame. If the frame carries a group value write or
 * response, it is handed with its timestamp to addTelegram from ImporterStandard. A problem with
 * one element becomes a warning on the shared processor and the loop moves on. A file that cannot
 * be parsed at all throws.
 */
package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.exceptions.FailedBuildTelegramm;
import de.raldatia.importer.exceptions.FalseHexvalueXmlImport;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tuwien.auto.calimero.DataUnitBuilder;
import tuwien.auto.calimero.KNXFormatException;
import tuwien.auto.calimero.cemi.CEMIFactory;
import tuwien.auto.calimero.cemi.CEMILData;

/**
 * ETS Gruppenmonitor-Aufzeichnung als XML (CommunicationLog): jedes Telegram-Element trägt den Zeitstempel
 * und in RawData den cEMI-Rahmen als Hex; RecordStart und RecordStop enthalten kein Telegramm.
 */
public class EtsXmlImporter extends ImporterStandard {
    /**
     * APCI service codes as getAPDUService returns them; group value read and every other service
     * is rejected as carrying no value.
     */
    private static final int GROUP_VALUE_RESPONSE = 0x40;
    private static final int GROUP_VALUE_WRITE = 0x80;
    List<GroupAddress> groupAddresses; // List for GroupAddresses und DPT

    public EtsXmlImporter(List<GroupAddress> groupAddresses, TelegramAndExceptionProcesserImpl telegramAndExceptionProcesserImpl) {
        this.groupAddresses = groupAddresses;
        // The inherited processor must be set here, because addTelegram and all warnings are
        // delivered to it.
        this.telegramAndExceptionProcesserImpl = telegramAndExceptionProcesserImpl;
    }

    void readTelegramValuesFromXML(Path xmlFile) {
        NodeList telegrams;
        try {
            telegrams = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile.toFile()).getElementsByTagName("Telegram");
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < telegrams.getLength(); i++) {
            Element telegram = (Element) telegrams.item(i);
            String rawData = telegram.getAttribute("RawData");
            try {
                // Uhrzeit wie im Zeitstempel geschrieben
                LocalDateTime time = LocalDateTime.parse(telegram.getAttribute("Timestamp"), DateTimeFormatter.ISO_DATE_TIME);
                byte[] frame = Hex.decodeHex(rawData);
                // Frames that decode to another cEMI type raise ClassCastException, which is
                // reported below as a failed telegram.
                CEMILData cemi = (CEMILData) CEMIFactory.create(frame, 0, frame.length);
                int service = DataUnitBuilder.getAPDUService(cemi.getPayload());
                if (service != GROUP_VALUE_WRITE && service != GROUP_VALUE_RESPONSE) {
                    throw new KNXFormatException("Kein Wert im Telegramm", DataUnitBuilder.decodeAPCI(service));
                }
                // The destination's toString gives the slash form that is compared against
                // get3LevelAddress. The frame gives no source name. extractASDU leaves just the
                // value bytes for the DPT translator.
                addTelegram(this.groupAddresses, time, cemi.getPriority().toString(), cemi.getSource().toString(), null,
                        cemi.getDestination().toString(), String.valueOf(cemi.getHopCount()),
                        DataUnitBuilder.extractASDU(cemi.getPayload()),
                        service == GROUP_VALUE_WRITE ? "GroupValue_Write" : "GroupValue_Response");
            } catch (DecoderException e) {
                // i + 1 is the 1-based position among the Telegram elements, not a line of the
                // file.
                telegramAndExceptionProcesserImpl.ImportWarningAdd(new FalseHexvalueXmlImport(i + 1, rawData, e.getMessage()));
            } catch (DateTimeParseException | KNXFormatException | ClassCastException e) {
                telegramAndExceptionProcesserImpl.ImportWarningAdd(new FailedBuildTelegramm(i + 1, rawData, e.getMessage()));
            }
        }
    }
}
