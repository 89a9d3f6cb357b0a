/*
 * Holds a device's source address and name, and uses only the address for equality and string
 * output.
 */
package de.raldatia.importer.telegram.attributes;

import de.raldatia.datapool.interfaces.DeviceAddress;

public class DeviceAddressImpl implements DeviceAddress {
    private String sourceAddress;
    private String sourceName;

    /**
     * Takes the name first and the address second, the reverse of the field order.
     */
    public DeviceAddressImpl(String sourceName, String sourceAddress){
        this.sourceAddress = sourceAddress;
        this.sourceName = sourceName;
    }

    @Override
    public String getSourceAddress() {
        return sourceAddress;
    }

    @Override
    public String getSourceName(){
        return sourceName;
    }

    @Override
    public String toString(){
        return sourceAddress;
    }

    @Override
    public boolean equals(Object obj){
        // Requires the exact class, so subclasses never compare equal, and ignores the name: two
        // instances with address 1.1.5 but different names are equal.
        if(obj != null && obj.getClass() == DeviceAddressImpl.class)
            return ((DeviceAddressImpl) obj).getSourceAddress().equals(this.getSourceAddress());
        else
            return false;
    }
}
