/*
 * Immutable KNX group address entry holding the name, the three-level address text and the DPT
 * from the export. The address text alone decides toString, equality and hash, and getAddress
 * packs it into one int.
 */
package de.raldatia.importer.groupaddress;

import de.raldatia.datapool.interfaces.GroupAddress;

import tuwien.auto.calimero.dptxlator.DPT;

public class GroupAddressImpl implements GroupAddress {
    private final String name;
    private final String address;
    private final DPT dpt;

    public GroupAddressImpl(String name, String address, DPT dpt) {
        this.name = name;
        this.address = address;
        this.dpt = dpt;
    }

    // 16-Bit Gruppenadresse: 5 Bit Hauptgruppe, 3 Bit Mittelgruppe, 8 Bit Untergruppe
    @Override
    public int getAddress() {
        // Recomputed from the text on every call; e.g. "1/2/3" gives 1<<11 | 2<<8 | 3 = 2048 + 512
        // + 3 = 2563. Text with fewer than three parts, or with non-numeric parts, throws.
        String[] levels = address.split("/");
        return Integer.parseInt(levels[0]) << 11 | Integer.parseInt(levels[1]) << 8 | Integer.parseInt(levels[2]);
    }

    @Override
    public String get3LevelAddress() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DPT getDpt() {
        return dpt;
    }

    @Override
    public String toString() {
        return address;
    }

    // gleich, wenn die 3-Ebenen-Adresse gleich ist
    @Override
    public boolean equals(Object obj) {
        return obj instanceof GroupAddressImpl other && address.equals(other.address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
