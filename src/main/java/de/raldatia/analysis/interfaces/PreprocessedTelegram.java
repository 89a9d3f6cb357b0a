package de.raldatia.analysis.interfaces;

import de.raldatia.datapool.interfaces.DeviceAddress;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressTelegram;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;

import java.time.LocalDateTime;

/**
 * One imported telegram together with links to neighbouring telegrams. There are two separate
 * pairs of links: getPredecessor/getSuccessor and getPredecessorGat/getSuccessorGat. Keep the
 * pairs apart when building chains.
 */
public interface PreprocessedTelegram {

    /**
     * This time has no zone, so compare it only with times from the same import.
     */
    LocalDateTime getTime();

    /**
     * @implNote Gruppenadresse des Telegramms
     */
    GroupAddress getGroupAddress();
    /**
     * @implNote verwendetes Device des Telegramms
     */
    DeviceAddress getDeviceAddress();
    /**
     * @implNote liefert den von der Library interpretierten String zurück
     */
    String getInterpretedValue();
    /**
     * @implNote Größe der PreprocessedTelegramme
     */
    int getPtSize();

    /**
     * @implNote Größe der PreprocessedTelegramme mit echter Nachfolgerbeziehung
     */
    int getPtGaSize();
    /**
     * @implNote liefert das Original-Telegramm
     */
    GroupAddressValueTelegram<GroupAddressTelegram> getOriginTelegram();
    /**
     * @implNote liefert den Vorgänger des PreprocessedTelegrams
     */
    PreprocessedTelegram getPredecessor();

    /**
     * @implNote liefert den Nachfolger des PreprocessedTelegrams
     */
    PreprocessedTelegram getSuccessor();

    /**
     * @implNote liefert den Vorgänger des PreprocessedTelegrams
     */
    PreprocessedTelegram getPredecessorGat();

    /**
     * @implNote liefert den Nachfolger des PreprocessedTelegrams
     */
    PreprocessedTelegram getSuccessorGat();


}
