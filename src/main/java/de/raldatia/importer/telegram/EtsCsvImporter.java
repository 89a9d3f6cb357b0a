package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.exceptions.FailedBuildTelegramm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * ETS Gruppenmonitor-Export als CSV: eine Kopfzeile, dann ein Telegramm je Zeile, jedes Feld in Anführungszeichen.
 * Info enthält die Rohdaten vor dem "|" als "$"-Hex, z. B. "$0C $A6 | 23,8 °C".
 */
public class EtsCsvImporter extends ImporterStandard {
    List<GroupAddress> groupAddresses; // List for GroupAddresses und DPT

    public EtsCsvImporter(List<GroupAddress> groupAddresses, TelegramAndExceptionProcesserImpl telegramAndExceptionProcesserImpl) {
        this.groupAddresses = groupAddresses;
        this.telegramAndExceptionProcesserImpl = telegramAndExceptionProcesserImpl;
    }

    /**
     * Strips the outer quotes and splits on ",". Limit -1 keeps trailing empty fields so indexes
     * still line up with the header. A line shorter than two characters throws
     * StringIndexOutOfBoundsException, which is reported as a warning.
     */
    private static List<String> splitFields(String line) {
        return List.of(line.substring(1, line.length() - 1).split("\",\"", -1));
    }

    void getExportTelegramValuesFromCSV(Path csvFile) {
        // Day comes first and milliseconds are required, e.g. "16.01.2024 00:00:05.400".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss.SSS");
        try (BufferedReader reader = new BufferedReader(new FileReader(csvFile.toFile()))) {
            // Spalten über die Namen der Kopfzeile
            List<String> header = splitFields(reader.readLine());
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                try {
                    List<String> fields = splitFields(line);
                    // A column missing from the header gives indexOf -1, so get throws
                    // IndexOutOfBoundsException and the row becomes a warning.
                    LocalDateTime time = LocalDateTime.parse(fields.get(header.indexOf("Time")), formatter);
                    // Example: "$0C $A6 | 23,8 °C" keeps "$0C $A6 ", then drops "$" and
                    // whitespace, giving "0CA6".
                    String payloadshort = fields.get(header.indexOf("Info")).split("\\|")[0].replaceAll("[$\\s]", "");
                    if (payloadshort.isEmpty()) {
                        // Rows without raw bytes take the same warning path as bad hex instead of
                        // becoming telegrams.
                        throw new DecoderException("Kein Wert im Telegramm");
                    }
                    addTelegram(this.groupAddresses, time, fields.get(header.indexOf("Prio")),
                            fields.get(header.indexOf("Source Address")), fields.get(header.indexOf("Source Name")),
                            fields.get(header.indexOf("Destination Address")), fields.get(header.indexOf("Rout")),
                            Hex.decodeHex(payloadshort), fields.get(header.indexOf("Type")));
                } catch (DateTimeParseException | DecoderException | IndexOutOfBoundsException e) {
                    telegramAndExceptionProcesserImpl.ImportWarningAdd(new FailedBuildTelegramm(lineNumber, line, e.getMessage()));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
