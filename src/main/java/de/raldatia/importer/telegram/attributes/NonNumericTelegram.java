/*
 * A telegram with no numeric value: it adds no state and hands every argument, including info as
 * the human-readable value, straight to TelegramImpl.
 */
package de.raldatia.importer.telegram.attributes;

import java.time.LocalDateTime;

import tuwien.auto.calimero.dptxlator.DPT;

public class NonNumericTelegram extends TelegramImpl{

    public NonNumericTelegram(LocalDateTime time, String prio, String sourceaddress, String sourcename, String targetaddress, String targetname, String hopCount, DPT dpt, String info, byte[] payload, String typ) {
        super(time, prio, sourceaddress, sourcename, targetaddress, targetname, hopCount, dpt, info, payload, typ);
    }
}
