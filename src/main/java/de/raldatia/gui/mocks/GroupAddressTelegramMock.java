package de.raldatia.gui.mocks;

import de.raldatia.datapool.interfaces.DeviceAddress;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;

import java.time.LocalDateTime;

/**
 * A value telegram that carries only a time and a group address. The other accessors give fixed
 * results: null for source, type, interpreted value and value, an empty byte array for the raw
 * value, and false for isResponse.
 */
public class GroupAddressTelegramMock implements GroupAddressValueTelegram {
    private final LocalDateTime time;
    private final GroupAddress groupAddress;

    public GroupAddressTelegramMock(LocalDateTime time, GroupAddress groupAddress) {
        this.time = time;
        this.groupAddress = groupAddress;
    }

    @Override
    public LocalDateTime getTime() {
        return time;
    }

    @Override
    public GroupAddress getGroupAddress() {
        return groupAddress;
    }

    @Override
    public DeviceAddress getSource() {
        return null;
    }

    @Override
    public String getTyp() {
        return null;
    }

    @Override
    public String getInterpretedValue() {
        return null;
    }

    @Override
    public byte[] getRawValue() {
        return new byte[0];
    }

    /**
     * Because every instance returns null here, the value comparison in PatternAnalyserImpl finds
     * two equal values for any pair of these telegrams and records no value change.
     */
    @Override
    public Number getValue() {
        return null;
    }

    @Override
    public boolean isResponse() {
        return false;
    }
}
