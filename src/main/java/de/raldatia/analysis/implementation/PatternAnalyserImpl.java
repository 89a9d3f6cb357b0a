/*
 * Analyses the telegrams held by the TelegramHistory passed to the constructor, reading them again
 * through getTelegrams whenever they are needed. Two working methods walk neighbouring pairs of
 * that list in order. The first files pairs that are under a tenth of a second apart, and pairs
 * whose values differ, under the first telegram's three-level address. The second joins the value
 * transitions between neighbours that share a group address. Both print each pair to standard
 * output as they go.
 */
package de.raldatia.analysis.implementation;

import de.raldatia.analysis.interfaces.PatternAnalyser;
import de.raldatia.datapool.interfaces.GroupAddressTelegram;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.datapool.interfaces.TelegramHistory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PatternAnalyserImpl implements PatternAnalyser {
    /**
     * Threshold for a strict less-than check: a gap of 99 ms (0.099 s) is recorded, while one of
     * exactly 100 ms (0.1 s) is not.
     */
    private static final double MAX_TIME_DIFFERENCE_SECONDS = 0.1;
    private List<GroupAddressTelegram> telegrams;
    private TelegramHistory telegramHistory;
    private List<Pattern> patterns;

    public PatternAnalyserImpl(TelegramHistory telegramHistory) {
        this.telegramHistory = telegramHistory;
    }

    public List<GroupAddressValueTelegram> getTelegrams() {
        // Turns the history's stream into a new list on every call, so each getTelegrams() in the
        // loops below goes back to the history.
        return telegramHistory.getTelegramStream().toList();
    }

    public void setTelegrams(List<GroupAddressTelegram> telegrams) {
        this.telegrams = telegrams;
    }

    public List<GroupAddressTelegram> sortTelegramsChronologically(List<GroupAddressTelegram> telegrams) {
        return null;
    }

    public Integer countPatterns(List<Pattern> patterns) {
        // A null list and an empty list both count as zero; otherwise the count is the list size.
        if (patterns == null || patterns.isEmpty()) {
            return 0;
        } else {
            return patterns.size();
        }
    }

    public Integer countSequences(List<Sequence> sequences) {
        if (sequences == null || sequences.isEmpty()) {
            return 0;
        } else {
            return sequences.size();
        }
    }

    @Override
    public List<Sequence> getPossibleSequences(List<GroupAddressTelegram> telegrams) {
        return null;
    }

    @Override
    public int getAmountOfPossibleSequences() {
        return 0;
    }

    @Override
    public List<Periodicity> getPossiblePeriodicities(List<GroupAddressTelegram> telegrams) {
        return null;
    }

    @Override
    public int getAmountOfPossiblePeriodicities() {
        return 0;
    }

    @Override
    public List<Sincronicity> getPossibleSincronicities(List<GroupAddressTelegram> telegrams) {
        return null;
    }

    @Override
    public int getAmountOfPossibleSincronicities() {
        return 0;
    }

    /**
     * Maps a three-level address to text lines describing how a telegram relates to the one right
     * after it. For any key, all timing lines come before all value-change lines, because the two
     * passes run one after the other and append to the same list.
     */
    public Map<String, List<String>> analyzeTelegramsRelationships() {
        Map<String, List<String>> relationships = new HashMap<>();

        // With fewer than two telegrams there is no neighbouring pair, so an empty map comes back.
        if (getTelegrams() == null || getTelegrams().isEmpty() || getTelegrams().size() < 2) {
            return relationships;
        }

        // Stops one before the end so that i + 1 stays a valid index; n telegrams give n - 1
        // pairs.
        for (int i = 0; i < getTelegrams().size() - 1; i++) {
            GroupAddressTelegram currentTelegram = getTelegrams().get(i);
            GroupAddressTelegram nextTelegram = getTelegrams().get(i + 1);

            // Print current and next group addresses and times
            System.out.println("Current Time: " + currentTelegram.getTime());
            System.out.println("Current Group Address: " + currentTelegram.getGroupAddress());
            System.out.println("Next Time: " + nextTelegram.getTime());
            System.out.println("Next Group Address: " + nextTelegram.getGroupAddress());

            Duration duration = Duration.between(currentTelegram.getTime(), nextTelegram.getTime());
            // Whole milliseconds divided by 1000 give fractional seconds; for example, 40 ms
            // becomes 0.04, which is below the threshold. toMillis drops any part smaller than a
            // millisecond.
            double timeDifferenceSeconds = (double) duration.toMillis() / 1000;

            System.out.println("Time Difference: " + timeDifferenceSeconds + " seconds");

            if (timeDifferenceSeconds < MAX_TIME_DIFFERENCE_SECONDS) {
                String relationshipInfo = currentTelegram.getGroupAddress() + ": Time difference ("
                        + timeDifferenceSeconds + " seconds)";

                relationships.computeIfAbsent(currentTelegram.getGroupAddress().get3LevelAddress(), k -> new ArrayList<>())
                        .add(relationshipInfo);
            }
        }

        for (int i = 0; i < getTelegrams().size() - 1; i++) {
            GroupAddressValueTelegram currentTelegram = getTelegrams().get(i);
            GroupAddressValueTelegram nextTelegram = getTelegrams().get(i + 1);

            // Vergleichen Sie den Wert des aktuellen Telegramms mit dem Wert des nächsten Telegramms
            if (!Objects.equals(currentTelegram.getValue(), nextTelegram.getValue())) {
                // Objects.equals treats two null values as equal, so a pair whose values are both
                // null adds no line, while null against a number does.
                String relationshipInfo = currentTelegram.getGroupAddress() + ": Value change ("
                        + currentTelegram.getValue() + " -> " + nextTelegram.getValue() + ")";

                // Fügen Sie den Wertänderungsinfo zur Relationship Map hinzu
                relationships.computeIfAbsent(currentTelegram.getGroupAddress().get3LevelAddress(), k -> new ArrayList<>())
                        .add(relationshipInfo);
            }
        }

        return relationships;
    }

    /**
     * For each three-level address, joins with commas the value transitions between directly
     * neighbouring telegrams that have the same group address. A telegram followed by one with a
     * different address contributes nothing.
     */
    public Map<String, String> summarizeTelegramByGroupAddressAndValueChanges() {
        Map<String, String> summary = new HashMap<>();
        if (getTelegrams() == null || getTelegrams().isEmpty()) {
            return summary;
        }

        for (int i = 0; i < getTelegrams().size() - 1; i++) {
            GroupAddressValueTelegram currentTelegram = getTelegrams().get(i);
            GroupAddressValueTelegram nextTelegram = getTelegrams().get(i + 1);

            // Print the current and next telegram for debugging
            System.out.println("Current Telegram: " + currentTelegram);
            System.out.println("Next Telegram: " + nextTelegram);

            // Überprüfen, ob die Gruppenadressen gleich sind
            if (currentTelegram.getGroupAddress().equals(nextTelegram.getGroupAddress())) {
                String groupAddress = currentTelegram.getGroupAddress().get3LevelAddress();
                String valueChangeInfo = currentTelegram.getValue() + " -> " + nextTelegram.getValue();

                // Print out the group address and value change info for debugging
                System.out.println("Group Address: " + groupAddress);
                System.out.println("Value Change Info: " + valueChangeInfo);

                // Example: values 1, 2, 3 in a row on one address first store "1 -> 2", which then
                // merges to "1 -> 2, 2 -> 3".
                summary.merge(groupAddress, valueChangeInfo, (earlier, later) -> earlier + ", " + later);
            }
        }
        return summary;
    }
}
