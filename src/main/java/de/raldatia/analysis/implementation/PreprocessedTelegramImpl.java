/*
 * Wraps a decoded group-address telegram as a node in two doubly linked chains: one over all
 * telegrams in construction order, and one over only those telegrams that share a group address.
 * The constructor links itself behind the given predecessor, then scans backwards through the main
 * chain for the nearest earlier telegram with the same address and sets that node's forward link.
 * Successor fields stay null until a later node is constructed, so telegrams must be built in time
 * order, each one passing the previous node.
 */
package de.raldatia.analysis.implementation;

import de.raldatia.analysis.interfaces.PreprocessedTelegram;
import de.raldatia.datapool.interfaces.DeviceAddress;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public class PreprocessedTelegramImpl implements PreprocessedTelegram {

    private final GroupAddressValueTelegram originTelegram;
    private final PreprocessedTelegram predecessor;
    /**
     * Set only by the next telegram's constructor; it stays null while this is the newest node.
     */
    private PreprocessedTelegram successor;
    /**
     * Nearest earlier node with the same group address, fixed at construction; successorGat is
     * filled in later by the next node with that address.
     */
    private final PreprocessedTelegram predecessorGat;
    private PreprocessedTelegram successorGat;

    /**
     * Konstruktor für PreprocessedTelegram
     *
     * @param originTelegram das GroupAddressValueTelegram, welches aus dem Originaltelegram
     *                       dekodiert wurde
     * @param predecessor das PreprocessedTelegram, welches zeitlich unmittelbar vor diesem
     *                    kommt
     */
    public PreprocessedTelegramImpl(GroupAddressValueTelegram originTelegram, PreprocessedTelegram predecessor) {
        this.originTelegram = originTelegram;
        this.predecessor = predecessor;

        if (predecessor != null) {
            ((PreprocessedTelegramImpl) this.predecessor).setSuccessor(this);
        }

        // Must come after predecessor is assigned, because the backward search starts from it.
        this.predecessorGat = this.getPredecessorWithSameGa();

        if (predecessorGat != null) {
            ((PreprocessedTelegramImpl) predecessorGat).setSuccessorGat(this);
        }
    }

    @Override
    public LocalDateTime getTime() {
        return originTelegram.getTime();
    }

    @Override
    public GroupAddress getGroupAddress() {
        return originTelegram.getGroupAddress();
    }

    @Override
    public DeviceAddress getDeviceAddress() {
        return originTelegram.getSource();
    }

    @Override
    public String getInterpretedValue() {
        return originTelegram.getInterpretedValue();
    }

    @Override
    public int getPtSize() {
        // Counts this node plus every later node in the main chain; earlier nodes are not counted,
        // so of three linked telegrams the first gives 3 and the second gives 2.
        int size = 1;

        PreprocessedTelegram currentElem = this.getSuccessor();
        while (currentElem != null) {
            size++;
            currentElem = currentElem.getSuccessor();
        }

        return size;
    }

    @Override
    public int getPtGaSize() {
        // Same count, but only over the chain of nodes with this group address.
        int size = 1;

        PreprocessedTelegram currentElem = this.getSuccessorGat();
        while (currentElem != null) {
            size++;
            currentElem = currentElem.getSuccessorGat();
        }

        return size;
    }

    /**
     * Hilfsmethode für PreprocessedTelegramImpl#getFirstPtWithSameGa um die Stelle eines
     * PreprocessedTelegrams mit gleicher Gruppenadresse zu ermitteln.
     *
     * @return der gleichen Gruppenadresse entsprechendes PreprocessedTelegram oder null falls nicht
     * vorhanden
     */
    private PreprocessedTelegram getPredecessorWithSameGa() {
        GroupAddress ga = originTelegram.getGroupAddress();
        PreprocessedTelegram predecessorPt = this.predecessor;
        if (predecessorPt != null) {
            PreprocessedTelegram lastPt;
            // Walks back until a node with this group address appears; reaching the chain's first
            // node without a match returns null, and so does having no predecessor at all.
            while (!predecessorPt.getOriginTelegram().getGroupAddress().equals(ga)) {
                lastPt = predecessorPt;
                predecessorPt = lastPt.getPredecessor();

                if (lastPt.getPredecessor() == null) {
                    return null;
                }
            }
        }
        return predecessorPt;
    }

    public PreprocessedTelegram getFirstPtWithSameGa() {
        PreprocessedTelegram firstPtWithSameGa = this.predecessorGat;
        if (firstPtWithSameGa == null) {
            return this;
        }

        // Repeatedly steps to the nearest earlier node with the same address, redoing a backward
        // scan at each step, until none remains; the result is the earliest telegram with this
        // address.
        while (firstPtWithSameGa != null
                && ((PreprocessedTelegramImpl) firstPtWithSameGa).getPredecessorWithSameGa() != null) {
            firstPtWithSameGa = ((PreprocessedTelegramImpl) firstPtWithSameGa).getPredecessorWithSameGa();
        }

        return firstPtWithSameGa;
    }

    @Override
    public GroupAddressValueTelegram getOriginTelegram() {
        return originTelegram;
    }

    @Override
    public PreprocessedTelegram getPredecessor() {
        return predecessor;
    }

    @Override
    public PreprocessedTelegram getSuccessor() {
        return successor;
    }

    private void setSuccessor(PreprocessedTelegram successor) {
        this.successor = successor;
    }


    @Override
    public PreprocessedTelegram getPredecessorGat() {
        return predecessorGat;
    }

    @Override
    public PreprocessedTelegram getSuccessorGat() {
        return successorGat;
    }

    private void setSuccessorGat(PreprocessedTelegram successorGat) {
        this.successorGat = successorGat;
    }

    /**
     * Ermittlung der Zeitdifferenz zu successorPt
     *
     * @return float mit der Zeitdifferenz in Millisekunden
     */
    public float getTimeDifferenceToSuccessor() {
        // Requires a successor. Counts whole milliseconds between the two times, so 10:00:00.000
        // to 10:00:01.250 gives 1250.0, and the result is negative if the successor is earlier.
        return ChronoUnit.MILLIS.between(this.originTelegram.getTime(), successor.getTime());
    }

}
