package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.exceptions.UnknownKnxdLogImportLineException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 *
 * @timeonly: Falls es sich um Zeilen der Aktivierung handelt, bei denen nur Zeit, nicht das Datum, eingetragen ist,
 * ist das Datum wie bei der vorigen Zeile. Dann Tage um 1 addieren return
 *
 */
public class KnxdImporter extends ImporterStandard {
    List<GroupAddress> groupAddresses; // List for GroupAddresses und DPT

    public KnxdImporter(List<GroupAddress> groupAddresses, TelegramAndExceptionProcesserImpl telegramAndExceptionProcesserImpl) {
        this.groupAddresses = groupAddresses;
        this.telegramAndExceptionProcesserImpl = telegramAndExceptionProcesserImpl;
    }

    /**
     * Returns the first moment after time that has the given time of day. If that clock time would
     * fall earlier on the same date, it moves to the next day. For example, 23:59:58.000 followed
     * by 00:00:01.000 becomes 00:00:01.000 on the next day. An equal time keeps the same date. A
     * gap longer than a day cannot be detected.
     */
    static LocalDateTime calcNextTelegramTime(LocalDateTime time, LocalTime timeOfDay) {
        LocalDateTime tNew = time.with(timeOfDay);
        if (tNew.isBefore(time))
            time = tNew.plusDays(1);
        else
            time = tNew;
        return time;
    }

    // nicht passende Zeile: für die Fehlersuche in fails und als Warnung an den Processer
    private void addUnknownLine(List<UnknownKnxdLogImportLineException> fails, int lineNumber, String line) {
        UnknownKnxdLogImportLineException lineFail = new UnknownKnxdLogImportLineException(lineNumber, line, "Keine Übereinstimmung gefunden für Zeile");
        fails.add(lineFail);
        telegramAndExceptionProcesserImpl.ImportWarningAdd(lineFail);
    }

    // Datei ausgewählt, Datei zeilenweise per regex untersucht; der DPT wird über die GroupAddresses bestimmt
    void getExportTelegramValuesFromKNXD(Path knxdFileFromInterface) {
        // für die Fehlersuche*****
        ArrayList<UnknownKnxdLogImportLineException> fails = new ArrayList<>();

        String path = knxdFileFromInterface.toString();
        // FileReader decodes the file with the platform default charset.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // Lesen Zeile 1 (hat alle Info für Datum)
            String firstLineInput = reader.readLine();

            DateTimeFormatter formatterTimeAndDate = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
            // The first line must be a full date and time in this pattern. Otherwise a
            // DateTimeParseException escapes uncaught. An empty file gives a null line here and
            // also fails.
            LocalDateTime timeAndDate = LocalDateTime.parse(firstLineInput, formatterTimeAndDate);

            String line;

            // for the Count in fails
            int lineNumber = 0;

            while ((line = reader.readLine()) != null) {
                // The first line is not counted, so lineNumber 1 is the second line of the file.
                lineNumber++;
                //wegen small entfernen
                if (line.contains("(small)")) line = line.replace("(small) ", "").trim();

                // Timestamp für jede Zeile, zeitinformation ist an gleicher Position
                String[] partsForDate = line.split("\\s+", 2); // "\\s+" entspricht allen Leerzeichen

                // Formatiere für Zeit
                DateTimeFormatter formatterTimeOnly = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
                LocalTime time;
                try {
                    // A line starting with whitespace gives an empty first part, and is recorded
                    // as an unknown line.
                    time = LocalTime.parse(partsForDate[0], formatterTimeOnly);
                } catch (DateTimeParseException e) { // Zeile ohne Zeit am Anfang wie eine nicht passende Zeile
                    addUnknownLine(fails, lineNumber, line);
                    continue;
                }
                //Methode zum runterrechnen in Date
                LocalDateTime timeAndDateCurrentTelegramm = timeAndDate = calcNextTelegramTime(timeAndDate, time);

                // The groups are: 1 source x.y.z, 2 group address x/y/z, 3 hops, 4 service name,
                // and 5 the rest of the line as hex bytes. find() lets text come before "from".
                String patternForTelegrams = "from\\s(\\d+\\.\\d+\\.\\d+)\\s+to\\s(\\d+/\\d+/\\d+)\\s+hops:\\s(\\d+)\\s+T_Data_Group\\s+(A_GroupValue_\\w+)\\s(.+)";
                Pattern rTelegram = Pattern.compile(patternForTelegrams);
                Matcher mTelegram = rTelegram.matcher(line);

                if (mTelegram.find()) {
                    String sourceAddress = mTelegram.group(1); // String DeviceSourceAdresse
                    String destinationAddress = mTelegram.group(2);

                    String hops = mTelegram.group(3); // Anzahl Hops
                    // For example, "A_GroupValue_Write" becomes "GroupValue_Write".
                    String commandType = mTelegram.group(4).replace("A_", ""); // einer aus den 3 GruppValue_Write/_Response/_Read

                    // rest der Zeile in String
                    String payloadshort = mTelegram.group(5);

                    //bereite die payload für Calimero auf............
                    payloadshort = payloadshort.replaceAll("\\s", ""); //löse ersatzlos die Leerzeichen auf
                    // An odd digit count or a non-hex character throws DecoderException. It is not
                    // handled per line, so it ends the whole import.
                    byte[] payloadHEX = Hex.decodeHex(payloadshort); // Parsing als Hex

                    // Hier aufgrund der Destination wird anhand von GA List der DPT bestimmt, Calimero übersetzt den Wert
                    //Null steht für Priorität und Source name, beide sind in knxd nicht enthalten
                    addTelegram(this.groupAddresses, timeAndDateCurrentTelegramm, null, sourceAddress, null,
                            destinationAddress, hops, payloadHEX, commandType);
                }// wenn die Zeile nicht passt
                else {
                    // für die Fehlersuche
                    addUnknownLine(fails, lineNumber, line);
                }
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (DecoderException e) {
            throw new RuntimeException(e);
        }
        // zur Fehlersuche
        if (!fails.isEmpty()) {
            // Only the count is printed. Each line is kept as a warning in the processor.
            System.err.println("== Some lines had an unknown format:");
            System.err.println("> overall fail count: " + fails.size());
        }
    }


}
