/*
 * Contract for a telegram's sending device: its address and name.
 */
package de.raldatia.datapool.interfaces;

public interface DeviceAddress {
    String getSourceAddress();
    String getSourceName();
}
