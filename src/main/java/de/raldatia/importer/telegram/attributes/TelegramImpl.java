/*
 * Stores every attribute of one group address telegram as given and serves them through the
 * GroupAddressValueTelegram interface, plus extra getters for priority, names and hop count.
 * Address views are rebuilt on demand: the target strings and DPT become a GroupAddressImpl, and
 * the source strings become a DeviceAddressImpl. Subclasses add only constructors and, for numeric
 * telegrams, a number.
 */
package de.raldatia.importer.telegram.attributes;

import de.raldatia.datapool.interfaces.DeviceAddress;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.groupaddress.GroupAddressImpl;

import java.time.LocalDateTime;

import tuwien.auto.calimero.dptxlator.DPT;

public abstract class TelegramImpl implements GroupAddressValueTelegram{
        private LocalDateTime time;
        private String prio;
        private String sourceaddress;
        private String sourcename;
        private String targetaddress;
        private String targetname;
        private DPT dpt;
        private String hopCount;
        private String humanReadableValue;
        private byte[] payload;
        private String typ;

    public TelegramImpl(LocalDateTime time, String prio, String sourceaddress, String sourcename, String targetaddress, String targetname, String hopCount, DPT dpt, String humanReadableValue, byte[] payload, String typ) {
        this.time = time;
        this.prio = prio;
        this.sourceaddress = sourceaddress;
        this.sourcename = sourcename;
        this.targetaddress = targetaddress;
        this.targetname = targetname;
        this.hopCount = hopCount;
        this.dpt = dpt;
        this.humanReadableValue = humanReadableValue;
        this.payload = payload;
        this.typ = typ;
    }

    public String getPrio() {
        return prio;
    }

    public String getSourcename() {
        return sourcename;
    }

    public String getTargetname() {
        return targetname;
    }

    public String getHopCount() {
        return hopCount;
    }



    //Interface Methoden
    @Override
    public String getTyp(){
        return typ;
    }

    @Override
    public LocalDateTime getTime() {
        return time;
    }

    @Override
    public GroupAddress getGroupAddress() {
        return new GroupAddressImpl(targetname, targetaddress, dpt);
    }

    @Override
    public DeviceAddress getSource() {
        // Builds a fresh DeviceAddressImpl on each call, so compare results with equals, which
        // matches on the source address alone.
        return new DeviceAddressImpl(sourcename, sourceaddress);
    }

    @Override
    public String getInterpretedValue() {
        return humanReadableValue;
    }

    @Override
    public byte[] getRawValue() {
        // Returns the array passed to the constructor itself, so changes made through it show in
        // this telegram and the other way round.
        return payload;
    }

    @Override
    public Number getValue() {
        // Always null here and not overridden by NumericTelegram, whose number is reachable only
        // through getNumericValue.
        return null;
    }

    @Override
    public boolean isResponse() {
        // Always false, whatever typ holds.
        return false;
    }
}
