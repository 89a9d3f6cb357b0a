/*
 * A telegram that also carries a decoded number, kept apart from the base fields and read through
 * getNumericValue.
 */
package de.raldatia.importer.telegram.attributes;

import java.time.LocalDateTime;

import tuwien.auto.calimero.dptxlator.DPT;

public class NumericTelegram extends TelegramImpl{

    private double numericValue;

    /**
     * Unlike NonNumericTelegram, numericValue comes before info in the parameter list, so
     * positional calls must follow this order.
     */
    public NumericTelegram (LocalDateTime time, String prio, String sourceaddress, String sourcename, String targetaddress, String targetname, String hopCount, DPT dpt, double numericValue, String info, byte[] payload, String typ){
        super(time, prio, sourceaddress, sourcename, targetaddress, targetname, hopCount, dpt, info, payload, typ);
        this.numericValue = numericValue;
    }

    public double getNumericValue(){
        return numericValue;
    }
}
