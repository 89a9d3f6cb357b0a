/*
 * Wraps a telegram type string, stored as given and returned unchanged by getTelegramType, with no
 * check of its value.
 */
package de.raldatia.importer.telegram.attributes;

import de.raldatia.datapool.interfaces.GroupAddressTelegramType;

public class GroupAddressTelegramTypeImpl implements GroupAddressTelegramType {
    private String type;
    public GroupAddressTelegramTypeImpl(String type){
        this.type = type;
    }
    @Override
    public String getTelegramType(){
        return type;
    }
}
