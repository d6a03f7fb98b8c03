package com.zaltafen.accessory;

/** The accessory slots a player can fill. */
public enum AccessoryType
{
    /**
     * AccessorySync builds its signature in this declaration order.
     */
    AMULET, BRACELET, SHIELD, HAT, CROWN, WINGS, PET, CLOAK;

    /** Translation key of the slot's name. */
    public String langKey()
    {
        // For example, CLOAK gives "gui.zaltafen.slot.cloak".
        return "gui.zaltafen.slot." + name().toLowerCase();
    }
}
