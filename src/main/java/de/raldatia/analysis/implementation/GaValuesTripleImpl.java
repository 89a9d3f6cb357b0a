/*
 * Immutable record of one group address with an old and a new value, any of which may be null.
 * Equality and hashing cover all three fields, so two triples with equal parts act as the same key
 * in hash-based maps and sets.
 */
package de.raldatia.analysis.implementation;

import de.raldatia.analysis.interfaces.GaValuesTriple;
import de.raldatia.datapool.interfaces.GroupAddress;

import java.util.Objects;

public class GaValuesTripleImpl implements GaValuesTriple {

    private final GroupAddress groupAddress;
    private final Object oldValue;
    private final Object newValue;

    public GaValuesTripleImpl(GroupAddress groupAddress, Object oldValue, Object newValue) {
        this.groupAddress = groupAddress;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * The value accessors are package-private, so only code in this package can read the old and
     * new values.
     */
    Object getOldValue() {
        return oldValue;
    }

    Object getNewValue() {
        return newValue;
    }

    @Override
    public GroupAddress getGroupAddress() {
        return groupAddress;
    }

    @Override
    public String toString() {
        return "(ga:" + groupAddress + ", oV:" + oldValue + ", nV:" + newValue + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Requires exactly this class, so a subclass instance never equals this one, even with
        // identical fields.
        if (obj.getClass() == GaValuesTripleImpl.class) {
            GaValuesTripleImpl other = (GaValuesTripleImpl) obj;
            return Objects.equals(this.groupAddress, other.groupAddress)
                    && Objects.equals(this.oldValue, other.oldValue)
                    && Objects.equals(this.newValue, other.newValue);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.groupAddress, this.oldValue, this.newValue);
    }

}
