package de.raldatia.datapool.interfaces;

/**
 * @implNote ein Datenpool von Telegrammen welche mittels einem
 * @implNote {@link TelegramImporter} importiert wurden.
 */
public interface Datapool extends TelegramHistory {

    /**
     * SimpleDataPool throws UnsupportedOperationException here, so a pool may be memory-only.
     */
    void save();

}
