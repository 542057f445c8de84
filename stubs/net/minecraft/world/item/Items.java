// Stand-in for the game's Items (Minecraft): the items the mod and the start name.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item MACE = new Item();
}
