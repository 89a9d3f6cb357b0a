/*
 * Contract that exposes a telegram's type as a string.
 */
package de.raldatia.datapool.interfaces;

public interface GroupAddressTelegramType {
    String getTelegramType();
}
