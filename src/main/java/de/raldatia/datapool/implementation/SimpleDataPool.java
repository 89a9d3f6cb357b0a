/*
 * Holds imported telegrams and group addresses in memory and answers queries by filtering the
 * telegram list with streams. Both lists are fetched from the importers once, in the constructor,
 * so data imported later needs a new pool. Every time filter here keeps both bounds. Begin and end
 * are read from the first and last list entries, so they are the earliest and latest times only if
 * the importer delivers telegrams in time order.
 */
package de.raldatia.datapool.implementation;

import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.interfaces.GroupAddressImporter;
import de.raldatia.importer.interfaces.TelegramImporter;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public class SimpleDataPool implements Datapool {

    private final List<GroupAddressValueTelegram> groupAddressTelegrams;
    private final List<GroupAddress> groupAddresses;

    /**
     * Konstruktor für einen Datapool
     *
     * @param telegramImporter    Implementierung des {@link TelegramImporter}
     * @param groupAddressImporter Implementierung des {@link GroupAddressImporter}
     */
    public SimpleDataPool(final TelegramImporter telegramImporter, final GroupAddressImporter groupAddressImporter) {
        // Both importers are required, so a null one fails here and not at the first query.
        if (telegramImporter == null || groupAddressImporter == null) {
            throw new IllegalArgumentException("The telegramImporter and the groupAddressImporter can't be null!");
        }
        final List<GroupAddressValueTelegram> telegrams = telegramImporter.getTelegrams();
        final List<GroupAddress> addresses = groupAddressImporter.getGroupAddresses();
        // Wrapped as unmodifiable views: callers cannot change the lists, but changes made to the
        // importers' own lists still show through.
        this.groupAddressTelegrams = Collections.unmodifiableList(telegrams);
        this.groupAddresses = Collections.unmodifiableList(addresses);
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("Simple Datapool can't save, the data only lives in RAM");
    }

    @Override
    public LocalDateTime getBegin() {
        // An empty pool has no first telegram, so this throws before get(0) is reached.
        if (groupAddressTelegrams.isEmpty()) {
            throw new NoSuchElementException("There is no telegram in this Datapool, therefore there is no beginning");
        }
        return groupAddressTelegrams.get(0).getTime();
    }

    @Override
    public LocalDateTime getEnd() {
        // Same empty check as getBegin, which keeps get(size - 1) from being called with index -1.
        if (groupAddressTelegrams.isEmpty()) {
            throw new NullPointerException("There is no telegram in this Datapool, therefore there is no ending");
        }
        return groupAddressTelegrams.get(groupAddressTelegrams.size() - 1).getTime();
    }

    @Override
    public List<GroupAddress> getGroupAddresses() {
        return groupAddresses;
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream() {
        return groupAddressTelegrams.stream();
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream(LocalDateTime begin, LocalDateTime end) {
        // Both bounds are inclusive: with begin 10:00 and end 11:00, telegrams at exactly 10:00
        // and 11:00 both pass.
        return groupAddressTelegrams.stream().filter(t -> !t.getTime().isBefore(begin) && !t.getTime().isAfter(end));
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream(GroupAddress ga) {
        // Matching relies on the group address's equals.
        return groupAddressTelegrams.stream().filter(t -> t.getGroupAddress().equals(ga));
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream(Collection<GroupAddress> gas) {
        // Uses gas.contains, so its cost depends on the collection passed, for example a HashSet
        // versus a List.
        return groupAddressTelegrams.stream().filter(t -> gas.contains(t.getGroupAddress()));
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream(GroupAddress ga, LocalDateTime begin, LocalDateTime end) {
        // Narrows by address first, then applies the same inclusive time window.
        return getTelegramStream(ga).filter(t -> !t.getTime().isBefore(begin) && !t.getTime().isAfter(end));
    }

    @Override
    public Stream<GroupAddressValueTelegram> getTelegramStream(Collection<GroupAddress> gas, LocalDateTime begin, LocalDateTime end) {
        return getTelegramStream(gas).filter(t -> !t.getTime().isBefore(begin) && !t.getTime().isAfter(end));
    }

    @Override
    public Map<GroupAddress, Stream<GroupAddressValueTelegram>> getTelegramStreamByGroupAddress(LocalDateTime begin, LocalDateTime end) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public Map<GroupAddress, Stream<GroupAddressValueTelegram>> getTelegramStreamByGroupAddress(Collection<GroupAddress> gas, LocalDateTime begin, LocalDateTime end) {
        throw new UnsupportedOperationException("Not implemented yet");
    }
}
