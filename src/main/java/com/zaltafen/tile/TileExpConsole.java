/*
 * Sells timed experience. buy takes coins through PlayerDecacoins.take and adds to charge. Every
 * 20 calls with charge left, func_73660_a finds EXP_SYNTHESIZER blocks within 4 blocks sideways
 * and 2 vertically. For each live, non-spectating player standing on one, it calls
 * func_71023_q(EXP_PER_SECOND), then takes 20 from charge once for the whole pass. charge is saved
 * and sent to clients in the same tag.
 */
package com.zaltafen.tile;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.init.ModBlocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class TileExpConsole extends TileEntity implements ITickable {

    public static final int PRICE_PER_MINUTE = 5;
    public static final int EXP_PER_SECOND = 20;
    public static final int RADIUS = 4;

    /**
     * Units left, spent 20 per serving pass. A bought minute adds 20 × 60 = 1200, which is 60
     * passes.
     */
    public int charge;
    /**
     * Counts calls between passes. It stops counting while charge is 0, because the earlier check
     * short-circuits before ++timer.
     */
    private int timer;

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K || charge <= 0 || ++timer < 20) {
            return;
        }
        timer = 0;

        boolean used = false;
        // Scans a 9×5×9 cube of 405 positions on every pass.
        for (BlockPos p : BlockPos.func_177975_b(field_174879_c.func_177982_a(-RADIUS, -2, -RADIUS),
                field_174879_c.func_177982_a(RADIUS, 2, RADIUS))) {
            if (field_145850_b.func_180495_p(p).func_177230_c() != ModBlocks.EXP_SYNTHESIZER) {
                continue;
            }
            // Box covering the synthesizer block from its base to 1.5 blocks up.
            for (EntityPlayer pl : field_145850_b.func_72872_a(EntityPlayer.class,
                new AxisAlignedBB(p.func_177958_n(), p.func_177956_o(), p.func_177952_p(),
                    p.func_177958_n() + 1, p.func_177956_o() + 1.5, p.func_177952_p() + 1))) {
                if (pl.func_70089_S() && !pl.func_175149_v()) {
                    pl.func_71023_q(EXP_PER_SECOND);
                    used = true;
                }
            }
        }
        if (used) {
            // Deducted once per pass, however many players or synthesizers were served, and never
            // below 0.
            charge = Math.max(0, charge - EXP_PER_SECOND);
            sync();
        }
    }

    private void sync() {
        func_70296_d();
        field_145850_b.func_184138_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c),
            field_145850_b.func_180495_p(field_174879_c), 2);
    }

    public static void buy(EntityPlayerMP p, BlockPos pos, int minutes) {
        TileEntity te = p.field_70170_p.func_175625_s(pos);
        // Before any coins are taken, rejects a missing or wrong tile and any minutes outside 1 to
        // 600.
        if (!(te instanceof TileExpConsole) || minutes <= 0 || minutes > 600) {
            return;
        }

        // For example, 30 minutes costs 150 coins; at the 600 cap the price is 3000.
        int price = minutes * PRICE_PER_MINUTE;
        if (!PlayerDecacoins.take(p, price)) {
            p.func_146105_b(new TextComponentTranslation("message.zaltafen.exp.no_coins", price), true);
            return;
        }

        // One minute of charge covers 60 seconds of EXP_PER_SECOND.
        ((TileExpConsole) te).charge = (int) Math.min((long) Integer.MAX_VALUE / 2, ((TileExpConsole) te).charge + (long) minutes * EXP_PER_SECOND * 60);
        ((TileExpConsole) te).sync();
        // Sent only after the coins were taken and the charge was added.
        p.func_146105_b(new TextComponentTranslation(
            "message.zaltafen.exp.bought", minutes, price), true);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74768_a("Charge", charge);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        charge = tag.func_74762_e("Charge");
    }

    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
    }
}
