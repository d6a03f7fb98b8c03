/*
 * An item that only carries its worth in eighths, set at construction. Nothing here checks the
 * value, so numbers other than 1, 2, 4 or 8 are accepted.
 */
package com.zaltafen.item;

import net.minecraft.item.Item;

/**
 * Доля Тотема Чудовища: награда за квесты тотема, валюта катакомбного торговца, добыча с боссов.
 * Складывается в стопки по 64.
 */
public class ItemTotemPiece extends Item {

    /** Worth in eighths of a totem: 1, 2, 4 or 8, as MerchantGoods counts them. */
    public final int eighths;

    public ItemTotemPiece(int eighths) {
        this.eighths = eighths;
    }
}
