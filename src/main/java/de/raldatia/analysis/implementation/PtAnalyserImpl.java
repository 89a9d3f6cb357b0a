package de.raldatia.analysis.implementation;

import de.raldatia.analysis.interfaces.GaValuesTriple;
import de.raldatia.analysis.interfaces.PreprocessedTelegram;
import de.raldatia.analysis.interfaces.PtAnalyser;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.datapool.interfaces.TelegramHistory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;

public class PtAnalyserImpl implements PtAnalyser {

    private final TelegramHistory datapool;
    private final PreprocessedTelegram firstElem;
    private final Map<GroupAddress, PreprocessedTelegram> gaPtMap;
    private final Map<GaValuesTriple, List<PreprocessedTelegramImpl>> successorByKeyMap;
    private Map<GaValuesTriple, Integer> sameTripleKeyAmountMap;


    public PtAnalyserImpl(TelegramHistory datapool) {
        this.datapool = datapool;
        // Construction order matters. The map builders walk the chain that starts at firstElem,
        // and createSuccessorByKeyMap also fills sameTripleKeyAmountMap. That side effect is why
        // that field is not final.
        this.firstElem = createPreprocessedTelegrams();
        this.gaPtMap = mapGaToPreprocessedTelegrams();
        this.successorByKeyMap = createSuccessorByKeyMap();

    }

    // -------------------------------- Preprocessed Telegrams

    /**
     * Erstellt die Preprocessed Telegrams
     *
     * @return Erste Preprocessed Telegram
     */
    private PreprocessedTelegram createPreprocessedTelegrams() {
        // An empty telegram history makes get(0) throw, so the analyser cannot be built without at
        // least one telegram.
        List<GroupAddressValueTelegram> telegrams = datapool.getTelegramStream().toList();
        PreprocessedTelegram firstPtElement = new PreprocessedTelegramImpl(telegrams.get(0), null);
        PreprocessedTelegram predecessor = firstPtElement;
        for (int i = 1; i < telegrams.size(); i++) {
            // Each telegram is created with the previous one. The later steps walk the chain
            // forward from the first element through getSuccessor.
            predecessor = new PreprocessedTelegramImpl(telegrams.get(i), predecessor);
        }
        return firstPtElement;
    }

    /**
     * Iteriert ueber alle Preprocessed Telegrams und bildet diese in einer Map ab.
     *
     * @return Map mit Ga - Preprocessed Telegram
     */
    private Map<GroupAddress, PreprocessedTelegram> mapGaToPreprocessedTelegrams() {
        Map<GroupAddress, PreprocessedTelegram> pTs = new HashMap<>();
        for (PreprocessedTelegram current = this.firstElem; current != null; current = current.getSuccessor()) {
            GroupAddress currentGa = current.getOriginTelegram().getGroupAddress();
            // Every telegram of an address stores that address's first telegram, so repeated puts
            // keep the same value. getPtByGa starts from this entry and follows getSuccessorGat.
            pTs.put(currentGa, ((PreprocessedTelegramImpl) current).getFirstPtWithSameGa());
        }
        return pTs;
    }


    //---------------------------------- successorByKeyMap

    /**
     * Iteriert ueber alle Preprocessed Telegrams und ordnet deren Nachfolger anhand von
     * Tripels zu sowie die Anzahl der Tripels gezaehlt.
     *
     * @return Map mit Tripel (GA, vorheriger Wert, aktueller Wert) - Nachfolger-Telegramme
     */
    private Map<GaValuesTriple, List<PreprocessedTelegramImpl>> createSuccessorByKeyMap() {
        Map<GaValuesTriple, List<PreprocessedTelegramImpl>> sbkMap = new HashMap<>();
        Map<GaValuesTriple, Integer> sameAttributesPtsMap = new HashMap<>();

        // The loop stops at the last telegram because that one has no successor to record. With a
        // single telegram nothing is added, and both maps stay empty.
        for (PreprocessedTelegramImpl currentPt = (PreprocessedTelegramImpl) this.firstElem; currentPt.getSuccessor() != null; currentPt = (PreprocessedTelegramImpl) currentPt.getSuccessor()) {
            PreprocessedTelegramImpl pdWithSameGa = (PreprocessedTelegramImpl) currentPt.getPredecessorGat();
            GaValuesTriple currentTripel;
            if (pdWithSameGa != null) { /* Wenn vorgaenger gat existiert, dann classical tripel bilden */
                currentTripel = new GaValuesTripleImpl(currentPt.getGroupAddress(), pdWithSameGa.getInterpretedValue(), currentPt.getInterpretedValue());
            } else { /* Wenn vorgaenger gat nicht existiert (null), dann spezielles tripel bilden mit nur einem Wert*/
                // The first telegram seen for a group address has no earlier value on that
                // address, so its triple uses null as the old value. The detailed view prints that
                // case as "null".
                currentTripel = new GaValuesTripleImpl(currentPt.getGroupAddress(), null, currentPt.getInterpretedValue());
            }
            List<PreprocessedTelegramImpl> values = sbkMap.get(currentTripel);
            Integer amount = sameAttributesPtsMap.get(currentTripel);
            if (values == null) { // erstes Auftreten
                values = new ArrayList<>();
                amount = 0; // Initialisiere die Anzahl mit 0, da dies das erste Auftreten ist und der nachfolgende Code die Anzahl mit 1 erhöht
            }
            // The count and the successor list always grow together, so
            // sameTripleKeyAmountMap.get(k) always equals sbkMap.get(k).size(). Later percentage
            // code relies on this equality.
            sameAttributesPtsMap.put(currentTripel, amount + 1);
            values.add((PreprocessedTelegramImpl) currentPt.getSuccessor());
            sbkMap.put(currentTripel, values);
        }
        this.sameTripleKeyAmountMap = sameAttributesPtsMap;
        return sbkMap;
    }

    //------------------- GA Analysen

    @Override
    public String getSuccessorAnalysisByGa(List<GroupAddress> gaList, boolean detailedView, float casesThreshold, float gaSuccessorThreshold) {
        StringBuilder analysis = new StringBuilder();
        for (GroupAddress ga : gaList) {
            // The per-address results are concatenated as they are. An address with nothing above
            // the thresholds adds only its message text.
            analysis.append(getSuccessorAnalysisByGa(ga, detailedView, casesThreshold, gaSuccessorThreshold));
        }
        return analysis.toString();
    }

    @Override
    public String getSuccessorAnalysisByGa(GroupAddress groupAddress, boolean detailedView, float casesThreshold, float gaSuccessorThreshold) {
        Map<GaValuesTriple, List<PreprocessedTelegramImpl>> filteredMap = filterSbkMapByGa(groupAddress);
        return buildCasesString(filteredMap, groupAddress, detailedView, casesThreshold, gaSuccessorThreshold);

    }


    /**
     * Erstellt eine Tabelle mit Informationen ueber die Nachfolger-Telegramme fuer den Fall einer bestimmten Key.
     *
     * @param sbkMap               Das Map, das die Nachfolger-Telegramme und deren Keys enthält.
     * @param valuePairChangeCase  Der Key fuer den die Tabelle erstellt werden soll.
     * @return Eine Liste von Maps, die die Informationen ueber die Nachfolger-Telegramme enthalten.
     */
    private List<Map<String, Object>> createSbkDataTable(Map<GaValuesTriple, List<PreprocessedTelegramImpl>> sbkMap, GaValuesTriple valuePairChangeCase) {
        List<Map<String, Object>> table = new ArrayList<>();
        Map<GroupAddress, List<PreprocessedTelegramImpl>> filteredGaMap = new HashMap<>();

        for (PreprocessedTelegramImpl pt : sbkMap.get(valuePairChangeCase)) {
            List<PreprocessedTelegramImpl> ptList = filteredGaMap.get(pt.getGroupAddress());
            if (ptList == null) {
                ptList = new ArrayList<>();
            }
            ptList.add(pt);
            filteredGaMap.put(pt.getGroupAddress(), ptList);
        }
        // Erstellt je Nachfolger-Gruppenadresse eine Zeile mit Anzahl und Prozentanteil ihrer PreprocessedTelegram Objekte.
        for (GroupAddress ga : filteredGaMap.keySet()) {
            int gaPtAmount = filteredGaMap.get(ga).size();
            // The divisor is the number of times the triple occurred, which equals the number of
            // its successors. For example, a triple seen 4 times, followed 3 times by address X,
            // gives X a row with 75%.
            float percentage = ((float) gaPtAmount / this.sameTripleKeyAmountMap.get(valuePairChangeCase)) * 100;
            Map<String, Object> row = new HashMap<>();
            row.put("GroupAddress", ga);
            row.put("Name", ga.getName());
            row.put("Amount", gaPtAmount);
            row.put("Percentage", percentage);
            row.put("SuccessorPTs", filteredGaMap.get(ga));
            table.add(row);
        }
        return table;
    }

    /**
     * Erstellt einen String, der Informationen ueber bestimmte Key in sbkMap enthält.
     *
     * @param sbkMap               Ein Map, das die Nachfolger-Telegramme und deren Keys enthält.
     * @param groupAddress         Die Gruppenadresse, für die der String generiert wird.
     * @param detailedView         Beschreibt, ob die detaillierte Ansicht mit allen Nachfolger-Telegrammen angezeigt werden soll.
     * @param casesThreshold       Anteil der Vorkommen eines Falls, die für den String relevant sind (in Prozent)
     * @param gaSuccessorThreshold Anteil der Vorkommen eines Nachfolgers an den Vorkommen des Falls, die für den String relevant sind (in Prozent)
     * @return Der erzeugte String.
     */
    private String buildCasesString(Map<GaValuesTriple, List<PreprocessedTelegramImpl>> sbkMap, GroupAddress groupAddress, boolean detailedView, float casesThreshold, float gaSuccessorThreshold) {
        StringBuilder analysisBuilder = new StringBuilder();
        int ptAmount = sbkMap.values().stream().mapToInt(List::size).sum();
        analysisBuilder
                .append("############################################################# \n")
                .append(groupAddress.get3LevelAddress() + " \"").append(groupAddress.getName() + "\"\n")
                .append("Value pair changes: (" + sbkMap.size() + " case(s) by " + ptAmount + " Successors):\n");
        int caseCount = 0;

        // The map passed in comes from filterSbkMapByGa and is a LinkedHashMap, so the
        // re-insertion in sortSbkMapDESC keeps the sorted order.
        sortSbkMapDESC(sbkMap);
        List<Map<String, Object>> table = new ArrayList<>();
        boolean anyString = false;
        for (GaValuesTriple key : sbkMap.keySet()) {
            // The counter also advances for cases under the threshold, so the printed number is
            // the case's rank, not its position in the output.
            caseCount++;
            // This is the share of this case among all successors of this group address. For
            // example, cases with 6, 3 and 1 successors give 60%, 30% and 10%.
            float percentageOfCases = ((float) sbkMap.get(key).size() / ptAmount) * 100;
            if (percentageOfCases >= casesThreshold) { //über dem schwellwert
                anyString = true;
                analysisBuilder
                        .append("-------------------------------------------------------------\n")
                        .append(caseCount).append("# [").append(((GaValuesTripleImpl) key).getOldValue())
                        .append(" -> ").append(((GaValuesTripleImpl) key).getNewValue()).append("] \"")
                        .append(key.getGroupAddress()).append(" ").append(key.getGroupAddress().getName()).append("\"\n")
                        .append("\t ").append(this.sameTripleKeyAmountMap.get(key))
                        .append("x (in ").append(String.format("%.2f", percentageOfCases)).append("% of cases), followed by:\n");
                table = createSbkDataTable(sbkMap, key);
                sortSbkDataTableDESC(table);
                for (Map<String, Object> tableRow : table) {
                    // The row stores a boxed Float, so this cast unboxes it. Rows below
                    // gaSuccessorThreshold are left out, but they still count toward the other
                    // rows' percentages.
                    float percentageOfSuccessors = (float) tableRow.get("Percentage");
                    if (percentageOfSuccessors >= gaSuccessorThreshold) { // über dem schwellwert
                        buildSuccessorOfGaString(tableRow, analysisBuilder, detailedView);
                    }
                }
            }
            // This early exit is correct only because sortSbkMapDESC has put the largest case
            // first. If the largest case is under casesThreshold, every later case is under it
            // too, so the message is returned after the first key. An empty map skips the loop and
            // returns just the header.
            if (!anyString) {
                return "Keine Daten ueber den Schwellwert vorhanden";
            }
        }
        return analysisBuilder.toString();
    }

    /**
     * Erstellt einen String, der Informationen über einen Follower enthaelt.
     *
     * @param tableRow        Das Follower Objekt, das analysiert werden soll.
     * @param analysisBuilder Der StringBuilder, dem die Analyse- hinzugefügt werden soll.
     * @param detailedView    Beschreibt, ob die detaillierte Ansicht mit allen Nachfolger-Telegrammen angezeigt werden soll.
     * @return Der erzeugte String.
     */
    private String buildSuccessorOfGaString(Map<String, Object> tableRow, StringBuilder analysisBuilder, boolean detailedView) {
        float percentageOfSuccessors = (float) tableRow.get("Percentage");
        analysisBuilder.append("\t\t ").append(tableRow.get("GroupAddress")).append(" \"").append(tableRow.get("Name"))
                .append("\" (").append(tableRow.get("Amount")).append("x ~ ").append(String.format("%.2f", percentageOfSuccessors)).append("%)\n");
        if (detailedView) {
            for (PreprocessedTelegramImpl pt : (List<PreprocessedTelegramImpl>) tableRow.get("SuccessorPTs")) {
                String predecessorGatValue;
                if (pt.getPredecessorGat() != null) {
                    predecessorGatValue = pt.getPredecessorGat().getInterpretedValue();
                } else {
                    predecessorGatValue = "null";
                }
                analysisBuilder.append("\t\t\t -> [").append(predecessorGatValue + " -> ").append(pt.getInterpretedValue() + "] after ")
                        .append(((PreprocessedTelegramImpl) pt.getPredecessor()).getTimeDifferenceToSuccessor()).append("ms\n");
            }
        }
        analysisBuilder.append("\n");
        return analysisBuilder.toString();
    }

    /**
     * Sortiert eine Tabelle mit Informationen über die Nachfolger-Telegramme absteigend nach ihrem Prozentanteil.
     *
     * @param table Die Tabelle, die sortiert werden soll.
     */
    private void sortSbkDataTableDESC(List<Map<String, Object>> table) {
        Collections.sort(table, (row1, row2) -> {
            float amount1 = (float) row1.get("Percentage");
            float amount2 = (float) row2.get("Percentage");
            return Float.compare(amount2, amount1);
        });
    }

    /**
     * Sortiert die Map nach Anzahl der Nachfolger
     *
     * @param sbkMap Das Map, das sortiert werden soll.
     */
    private void sortSbkMapDESC(Map<GaValuesTriple, List<PreprocessedTelegramImpl>> sbkMap) {
        // Konvertiere das Map in eine Liste von Eintragen
        List<Map.Entry<GaValuesTriple, List<PreprocessedTelegramImpl>>> entryList = new ArrayList<>(sbkMap.entrySet());

        // Sorting by list size puts the most frequent case first, and buildCasesString depends on
        // that order.
        entryList.sort((e1, e2) -> Integer.compare(e2.getValue().size(), e1.getValue().size()));

        // Haengt Eintraege in sortierter Reihenfolge in die geleerte Map.
        sbkMap.clear();
        for (Map.Entry<GaValuesTriple, List<PreprocessedTelegramImpl>> entry : entryList) {
            sbkMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Filtert das gegebene successorByKeyMap nach der gegebenen Gruppenadresse und gibt ein neues Map zurück, das nur die gefilterten Eintraege enthält.
     *
     * @param ga Die Gruppenadresse, nach der gefiltert werden soll.
     * @return Ein Map, das nur die gefilterten Eintraege enthält.
     */
    private Map<GaValuesTriple, List<PreprocessedTelegramImpl>> filterSbkMapByGa(GroupAddress ga) {
        // Einfuegereihenfolge erhalten, damit die spaetere Sortierung wirksam bleibt
        Map<GaValuesTriple, List<PreprocessedTelegramImpl>> filteredGaTripelMap = new LinkedHashMap<>();
        this.successorByKeyMap.forEach((gaValuesTriple, preprocessedTelegramImpl) -> {
            if (gaValuesTriple.getGroupAddress().equals(ga)) {
                filteredGaTripelMap.put(gaValuesTriple, preprocessedTelegramImpl);
            }
        });
        return filteredGaTripelMap;
    }


    //----------------------- Public API

    @Override
    public List<PreprocessedTelegram> getPtByGa(GroupAddress groupAddress) {
        List<PreprocessedTelegram> preprocessedTelegrams = new ArrayList<>();
        // An unknown group address gives a null start, so the result is an empty list.
        for (PreprocessedTelegram actuallPt = this.gaPtMap.get(groupAddress); actuallPt != null; actuallPt = actuallPt.getSuccessorGat()) {
            preprocessedTelegrams.add(actuallPt);
        }
        return preprocessedTelegrams;
    }

    /**
     * Liefert alle Tripel aus dem {@code successorByKeyMap} in Stringform zurück
     *
     * @return {@code List<String>} alle Tripel in Stringform
     */
    @Override
    public List<String> getAllTriple() {
        List<String> tripelsAsString = new ArrayList<>();
        this.successorByKeyMap.forEach((key, value) -> tripelsAsString.add(key.toString()));
        return tripelsAsString;
    }

    /**
     * Liefert alle nachfolgenden Telegramme {@link PreprocessedTelegram} nach dem spezifischen Tripel
     * aus dem {@code successorByKeyMap}
     *
     * @param tripleKey spezifischen Tripel
     * @return {@code List<PreprocessedTelegram>} alle nachfolgenden Telegramme
     */
    @Override
    public List<PreprocessedTelegram> getValuesForKey(GaValuesTriple tripleKey) {
        // A triple with no entry gives an empty list.
        return this.successorByKeyMap.entrySet().stream()
                .filter(entry -> entry.getKey().equals(tripleKey))
                .flatMap(entry -> entry.getValue().stream())
                .collect(Collectors.toList());
    }

    /**
     * Berechnet den Prozentsatz, zu dem das gegebene Telegramm-Wert der gegebenen Gruppenadresse dem gegebenen Tripel-Schlüssel
     * im {@code successorByKeyMap} nachfolgt
     *
     * @param tripelKey     Tripel für welches ermittelt wird
     * @param telegramValue Wert des {@link PreprocessedTelegram} der Ermittelt wird
     * @param groupAddress  Gruppenadresse des nachfolgenden {@link PreprocessedTelegram}
     * @return der Prozentsatz des Gruppenadresswerts im Vergleich zum Tripel-Schlüssel
     */
    @Override
    public double calculatePercentage(GaValuesTriple tripelKey, Object telegramValue, Object groupAddress) {
        double percentage = 0;

        long totalCount = 0;
        if (telegramValue != null && groupAddress != null) {
            for (Map.Entry<GaValuesTriple, List<PreprocessedTelegramImpl>> entry : this.successorByKeyMap.entrySet()) {
                if (entry.getKey().equals(tripelKey)) {
                    // A successor matches only when its address equals groupAddress and its
                    // interpreted string equals telegramValue. A telegramValue that is not a
                    // String therefore never matches.
                    long count = entry.getValue().stream()
                            .filter(item -> item.getGroupAddress().equals(groupAddress) && item.getInterpretedValue().equals(telegramValue))
                            .count();
                    totalCount += count;
                    break;
                }
            }

            if (totalCount > 0) {
                // The divisor is every successor of the triple. For example, 2 matches out of 8
                // successors give 25.0. A triple with no matches, and null arguments, both give 0.
                percentage = (double) totalCount / this.successorByKeyMap.get(tripelKey).size() * 100;
            }
        }

        return percentage;
    }

    private String successorByKeyMaptoString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<GaValuesTriple, List<PreprocessedTelegramImpl>> entry : this.successorByKeyMap.entrySet()) {
            sb.append("Key: ").append(entry.getKey()).append(" | [ ");
            for (PreprocessedTelegram value : entry.getValue()) {
                sb.append("{").append("GroupAddress: ").append(value.getGroupAddress()).append(" Value: ").append(value.getInterpretedValue()).append("} ");
            }
            sb.append("]").append(System.lineSeparator());
        }
        return sb.toString();
    }

    @Override
    public String getProzessedTelegramsInfoString() {
        StringBuilder sb = new StringBuilder();
        int ptGatSize = 0;
        for (Map.Entry<GroupAddress, PreprocessedTelegram> entry : this.gaPtMap.entrySet()) {
            // The total is the sum of the per-address sizes, so it counts every telegram that
            // belongs to an address in the map.
            ptGatSize += entry.getValue().getPtGaSize();
            sb.append("@Info - ")
                    .append(entry.getKey().get3LevelAddress()).append(" | ").append(entry.getValue().getPtGaSize()).append("\n");
        }
        sb.append("@Info - Gesamt GA: ").append(this.gaPtMap.size()).append("\n");
        sb.append("@Info - Gesamt PT: ").append(ptGatSize).append("\n");
        return sb.toString();
    }

    private String calculateExtremeValue(GroupAddress groupAddress, LocalDateTime startDate, LocalDateTime endDate, BinaryOperator<Double> extremeOperator, double initialValue) {
        List<PreprocessedTelegram> telegrams = getPtByGa(groupAddress).stream()
                .filter(pt -> !pt.getTime().isBefore(startDate) && !pt.getTime().isAfter(endDate))
                .toList();

        // An empty time range throws an exception. A range whose values are all non-numeric
        // returns a message string instead.
        if (telegrams.isEmpty()) {
            throw new IllegalArgumentException("No data available for the specified time range");
        }

        // The extreme value is kept as a string. Seeing the starting value still unchanged at the
        // end means no telegram in the range gave a number.
        String extremeValue = String.valueOf(initialValue);
        for (PreprocessedTelegram telegram : telegrams) {
            String interpretedValueStr = telegram.getInterpretedValue();
            Double interpretedValue = parseDoubleWithLocale(interpretedValueStr);

            if (interpretedValue != null) {
                double currentExtremeValue = Double.parseDouble(extremeValue);
                double newExtremeValue = extremeOperator.apply(currentExtremeValue, interpretedValue);
                extremeValue = String.valueOf(newExtremeValue);
            }
        }

        if (extremeValue.equals(String.valueOf(initialValue))) {
            return "No numeric values found for the specified time range";
        }

        return extremeValue;
    }

    // ------------ Analyse


    @Override
    public String calculateMinValue(GroupAddress groupAddress, LocalDateTime startDate, LocalDateTime endDate) {
        // Double.MAX_VALUE is the start value so that any parsed reading replaces it through
        // Math.min.
        return calculateExtremeValue(groupAddress, startDate, endDate, Math::min, Double.MAX_VALUE);
    }

    @Override
    public String calculateMinValue(GroupAddress groupAddress) {
        LocalDateTime[] totalPeriod = getPeriod(groupAddress);
        LocalDateTime startDate = totalPeriod[0];
        LocalDateTime endDate = totalPeriod[1];
        if (startDate != null && endDate != null) {
            return calculateMinValue(groupAddress, startDate, endDate);
        } else {
            // When there is no data this returns an empty string instead of throwing. The other
            // overload throws when the range is empty.
            System.out.println("Keine Daten verfügbar");
            return "";
        }
    }


    @Override
    public String calculateMaxValue(GroupAddress groupAddress, LocalDateTime startDate, LocalDateTime endDate) {
        // -Double.MAX_VALUE, not Double.MIN_VALUE, is the start value. Double.MIN_VALUE is the
        // smallest positive double and would hide negative maxima.
        return calculateExtremeValue(groupAddress, startDate, endDate, Math::max, -Double.MAX_VALUE);
    }

    @Override
    public String calculateMaxValue(GroupAddress groupAddress) {
        LocalDateTime[] totalPeriod = getPeriod(groupAddress);
        LocalDateTime startDate = totalPeriod[0];
        LocalDateTime endDate = totalPeriod[1];
        if (startDate != null && endDate != null) {
            return calculateMaxValue(groupAddress, startDate, endDate);
        } else {
            System.out.println("Keine Daten verfügbar");
            return "";
        }

    }

    @Override
    public LocalDateTime[] getPeriod(GroupAddress groupAddress) {
        List<PreprocessedTelegram> telegrams = getPtByGa(groupAddress);

        LocalDateTime earliestTime = null;
        LocalDateTime latestTime = null;

        for (PreprocessedTelegram telegram : telegrams) {
            LocalDateTime currentTime = telegram.getTime();

            if (earliestTime == null || currentTime.isBefore(earliestTime)) {
                earliestTime = currentTime;
            }

            if (latestTime == null || currentTime.isAfter(latestTime)) {
                latestTime = currentTime;
            }
        }

        // The array always has two elements. Both are null when the address has no telegrams, and
        // callers check for null before using the range.
        if (earliestTime != null && latestTime != null) {
            return new LocalDateTime[]{earliestTime, latestTime};
        } else {
            return new LocalDateTime[]{null, null}; // Return null values if no telegrams found
        }
    }

    private Double parseDoubleWithLocale(String value) {
        // Calimero schreibt Zahlen mit der Standard-Locale (z. B. 50,2 %), 9.xxx aber immer mit Punkt (21.7 °C)
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        try {
            // '.' is swapped for the locale's decimal separator before parsing. Under a German
            // locale the '.' would otherwise be read as a grouping separator, so "21.7" would come
            // out as 217. parse reads only a leading number, so trailing units such as " °C" or "
            // %" are ignored. Text with no leading number returns null.
            Number parsedNumber = decimalFormat.parse(value.replace('.', decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));
            return parsedNumber.doubleValue();
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public long calculateInterval(GroupAddress groupAddress, LocalDateTime startDate, LocalDateTime endDate) {
        List<PreprocessedTelegram> preprocessedTelegrams = getPtByGa(groupAddress).stream()
                .filter(pt -> !pt.getTime().isBefore(startDate) && !pt.getTime().isAfter(endDate))
                .sorted(Comparator.comparing(PreprocessedTelegram::getTime))
                .toList();

        // One telegram in range is not enough for an interval and throws an exception, even
        // through the overload without dates.
        if (preprocessedTelegrams.size() < 2) {
            throw new IllegalArgumentException("Not enough data points to calculate interval");
        }

        long totalInterval = 0;
        for (int i = 1; i < preprocessedTelegrams.size(); i++) {
            LocalDateTime currentTimestamp = preprocessedTelegrams.get(i).getTime();
            LocalDateTime previousTimestamp = preprocessedTelegrams.get(i - 1).getTime();
            long interval = Duration.between(previousTimestamp, currentTimestamp).toMillis();
            totalInterval += interval;
        }

        // Because the list is sorted, the summed gaps equal last minus first time. Integer
        // division truncates the result. For example, telegrams at 0, 1000 and 2500 ms give 2500 /
        // 2 = 1250.
        long averageInterval = totalInterval / (preprocessedTelegrams.size() - 1);
        return averageInterval;
    }

    @Override
    public long calculateInterval(GroupAddress groupAddress) {
        LocalDateTime[] totalPeriod = getPeriod(groupAddress);
        LocalDateTime startDate = totalPeriod[0];
        LocalDateTime endDate = totalPeriod[1];

        // With exactly one telegram, start and end are the same non-null time, so the call below
        // still throws instead of returning 0.
        if (startDate != null && endDate != null) {
            return calculateInterval(groupAddress, startDate, endDate);
        } else {
            System.out.println("Keine Daten verfügbar");
            return 0; // Return an appropriate default value if no data is available
        }
    }
}
