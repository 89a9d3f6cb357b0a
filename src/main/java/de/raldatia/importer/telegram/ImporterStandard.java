/*
 * Shared steps of the telegram importers. addTelegram first looks up the destination in the
 * imported group addresses and stores the DPT id and name in two fields. It then asks Calimero for
 * a translator and display text, and finally builds a numeric or non-numeric telegram for the
 * shared processor. The lookup fields are overwritten for each telegram, so getDptId and
 * getActualgroupName hold meaning only right after getDPTfromDestination, and calls for different
 * telegrams must not interleave.
 */
package de.raldatia.importer.telegram;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.exceptions.ImportExceptionAndWarning;
import de.raldatia.importer.telegram.attributes.NonNumericTelegram;
import de.raldatia.importer.telegram.attributes.NumericTelegram;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

import tuwien.auto.calimero.KNXException;
import tuwien.auto.calimero.KNXFormatException;
import tuwien.auto.calimero.dptxlator.DPTXlator;
import tuwien.auto.calimero.dptxlator.TranslatorTypes;

/**
 * Gemeinsame Arbeit der Telegramm-Importer: DPT und Name über die Gruppenadressen, Wert über Calimero,
 * Telegramm bauen und an den gemeinsamen {@link TelegramAndExceptionProcesserImpl} übergeben.
 */
public abstract class ImporterStandard {
    TelegramAndExceptionProcesserImpl telegramAndExceptionProcesserImpl;
    /**
     * Both getters hand out these live lists, not copies.
     */
    private final List<GroupAddressValueTelegram> telegrammList = new ArrayList<>();
    private final List<ImportExceptionAndWarning> telegramProcessErrorList = new ArrayList<>();
    private String dptId;
    private String actualgroupName;

    public List<GroupAddressValueTelegram> getTelegrammList() {
        return telegrammList;
    }

    public List<ImportExceptionAndWarning> getTelegramProcessErrorList() {
        return telegramProcessErrorList;
    }

    // sucht die Zieladresse in den importierten Gruppenadressen und merkt sich deren DPT und Namen
    void getDPTfromDestination(String destination, List<GroupAddress> groupAddresses) {
        // Reset first, so a destination missing from the export does not inherit the previous
        // telegram's DPT or name.
        dptId = null;
        actualgroupName = null;
        // There is no break: with duplicate addresses in the list the last match wins, and the
        // scan is linear for each telegram.
        for (GroupAddress groupAddress : groupAddresses) {
            if (groupAddress.get3LevelAddress().equals(destination)) {
                dptId = groupAddress.getDpt() == null ? null : groupAddress.getDpt().getID();
                actualgroupName = groupAddress.getName();
            }
        }
    }

    String getDptId() {
        return dptId;
    }

    String getActualgroupName() {
        return actualgroupName;
    }

    DPTXlator getTranslator(String dptId, byte[] payload) throws KNXException {
        if (dptId == null) {
            // A null id becomes a KNXException, so addTelegram handles it like any other unknown
            // DPT.
            throw new KNXException("Kein DPT für die Gruppenadresse bekannt");
        }
        return TranslatorTypes.createTranslator(dptId, payload);
    }

    // NumericTelegram, wenn Calimero eine Zahl liefert, sonst NonNumericTelegram
    GroupAddressValueTelegram buildTelegram(LocalDateTime time, String prio, String sourceAddress, String sourceName,
                                            String destinationAddress, String groupName, String hops, String dptId,
                                            String info, byte[] payload, DPTXlator translator, String commandType) {
        // A translator whose DPT has no numeric form throws KNXFormatException from
        // getNumericValue. It then falls through to the non-numeric telegram below, which still
        // carries the DPT type.
        if (translator != null) {
            try {
                return new NumericTelegram(time, prio, sourceAddress, sourceName, destinationAddress, groupName, hops,
                        translator.getType(), translator.getNumericValue(), info, payload, commandType);
            } catch (KNXFormatException e) {
                // kein Zahlenwert, z. B. Text
            }
        }
        return new NonNumericTelegram(time, prio, sourceAddress, sourceName, destinationAddress, groupName, hops,
                translator == null ? null : translator.getType(), info, payload, commandType);
    }

    // Calimero Translator, wenn das DPT mit der Gruppe verknüpft ist, und Übergabe des fertigen Telegramms
    void addTelegram(List<GroupAddress> groupAddresses, LocalDateTime time, String prio, String sourceAddress, String sourceName,
                     String destinationAddress, String hops, byte[] payload, String commandType) {
        getDPTfromDestination(destinationAddress, groupAddresses);
        DPTXlator translator;
        String newInfo;
        try {
            translator = getTranslator(getDptId(), payload);
            newInfo = translator.getValue();
        } catch (Exception e) {
            translator = null;    // bei nicht erkanntem DPT ist dieser null
            newInfo = "unkown DPT; raw=0x" + Hex.encodeHexString(payload);
        }
        telegramAndExceptionProcesserImpl.telegrammAdd(buildTelegram(time, prio, sourceAddress, sourceName,
                destinationAddress, getActualgroupName(), hops, getDptId(), newInfo, payload, translator, commandType));
    }
}
