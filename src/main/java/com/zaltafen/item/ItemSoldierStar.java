/*
 * An item that only carries the rank number given at construction; this class accepts any int and
 * never reads it.
 */
package com.zaltafen.item;

import net.minecraft.item.Item;

/**
 * Звезда военного дела; рядовые выпадают с катакомбных мобов. Складывается в стопки по 64.
 */
public class ItemSoldierStar extends Item {

    /** 0 рядовой, 1 сержант, 2 офицер. */
    public final int rank;

    public ItemSoldierStar(int rank) {
        this.rank = rank;
    }
}
