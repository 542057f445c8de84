// Stand-in for the game's Player (Minecraft): an entity with an inventory, whose main hand is the
// selected hotbar slot, kept at 0 here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        super(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        // Slot 0, not the selected slot.
        return inventory.getItem(0);
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }
}
