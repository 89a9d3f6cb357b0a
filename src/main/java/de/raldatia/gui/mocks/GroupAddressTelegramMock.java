package de.raldatia.gui.mocks;

import de.raldatia.datapool.interfaces.DeviceAddress;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressTelegramType;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;

import java.time.LocalDateTime;

public class GroupAddressTelegramMock implements GroupAddressValueTelegram {
    private final LocalDateTime time;

    public GroupAddressTelegramMock(LocalDateTime time) {
        this.time = time;
    }

    @Override
    public LocalDateTime getTime() {
        return time;
    }

    @Override
    public GroupAddress getGroupAddress() {
        return null;
    }

    @Override
    public DeviceAddress getSource() {
        return null;
    }

    @Override
    public GroupAddressTelegramType getType() {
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

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean isResponse() {
        return false;
    }
}
