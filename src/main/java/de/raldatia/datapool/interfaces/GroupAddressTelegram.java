/*
 * Telegram basics: time, target group address and sending device.
 */
package de.raldatia.datapool.interfaces;

import java.time.LocalDateTime;

public interface GroupAddressTelegram {

    LocalDateTime getTime();

    GroupAddress getGroupAddress();

    DeviceAddress getSource();
}
