/*
 * Query contract over a recorded sequence of telegrams, filtered by time, group address or device.
 * Implementations supply the stream queries. The default methods here build device lookups and
 * bounded begin and end times from those streams.
 */
package de.raldatia.datapool.interfaces;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public interface TelegramHistory {

    LocalDateTime getBegin();

    LocalDateTime getEnd();

    List<GroupAddress> getGroupAddresses();

    Stream<GroupAddressValueTelegram> getTelegramStream();

    Stream<GroupAddressValueTelegram> getTelegramStream(LocalDateTime start, LocalDateTime end);

    Stream<GroupAddressValueTelegram> getTelegramStream(GroupAddress gas);

    Stream<GroupAddressValueTelegram> getTelegramStream(Collection<GroupAddress> gas);

    Stream<GroupAddressValueTelegram> getTelegramStream(GroupAddress gas, LocalDateTime start, LocalDateTime end);

    Stream<GroupAddressValueTelegram> getTelegramStream(Collection<GroupAddress> gas, LocalDateTime start, LocalDateTime end);

    Map<GroupAddress, Stream<GroupAddressValueTelegram>> getTelegramStreamByGroupAddress(LocalDateTime start, LocalDateTime end);

    Map<GroupAddress, Stream<GroupAddressValueTelegram>> getTelegramStreamByGroupAddress(Collection<GroupAddress> gas, LocalDateTime start, LocalDateTime end);

    default Set<DeviceAddress> getDeviceAddresses() {
        // Consumes one full stream, and devices collapse into one entry when their equals and
        // hashCode match.
        final Stream<GroupAddressValueTelegram> telegrams = this.getTelegramStream();
        final Set<DeviceAddress> deviceAddresses = new HashSet<>();
        telegrams.forEach(t -> deviceAddresses.add(t.getSource()));
        return deviceAddresses;
    }

    default Stream<GroupAddressValueTelegram> getTelegramStream(List<DeviceAddress> deviceAddresses) {
        // Uses contains on the given list, so this is linear in its size for each telegram.
        return this.getTelegramStream().filter(t -> deviceAddresses.contains(t.getSource()));
    }

    default Stream<GroupAddressValueTelegram> getTelegramStream(DeviceAddress deviceAddresse) {
        return this.getTelegramStream().filter(t -> deviceAddresse.equals(t.getSource()));
    }

    default LocalDateTime getEnd(LocalDateTime end) {
        // Collects every telegram up to end and takes the last one's time, which is the latest one
        // not after end only if the stream keeps time order. With no match, get(-1) throws.
        List<GroupAddressValueTelegram> listOfTelegrams = getTelegramStream(LocalDateTime.MIN, end).toList();
        return listOfTelegrams.get(listOfTelegrams.size() - 1).getTime();
    }

    default LocalDateTime getBegin(LocalDateTime begin) {
        // Takes the first telegram at or after begin, and an empty result makes get(0) throw.
        return getTelegramStream(begin, LocalDateTime.MAX).toList().get(0).getTime();
    }
}
