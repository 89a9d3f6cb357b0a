/*
 * A Pattern that links a start telegram to an end telegram. Both are given to the constructor and
 * can only be read afterwards, since neither has a setter.
 */
package de.raldatia.analysis.implementation;

import de.raldatia.datapool.interfaces.GroupAddressTelegram;

import java.sql.Time;

public class Sequence extends Pattern {
    private GroupAddressTelegram startTelegram;
    private GroupAddressTelegram endTelegram;
    private Time duration;

    public Sequence(String ID, GroupAddressTelegram startTelegram, GroupAddressTelegram endTelegram) {
        super(ID);
        this.startTelegram = startTelegram;
        this.endTelegram = endTelegram;
    }


    public GroupAddressTelegram getStartTelegram() {
        return startTelegram;
    }

    public GroupAddressTelegram getEndTelegram() {
        return endTelegram;
    }

    public Time getDuration() {
        return duration;
    }
}
