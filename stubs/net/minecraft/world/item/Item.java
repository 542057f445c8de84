// Stand-in for the game's Item (Minecraft): a kind of item, known by identity.
package net.minecraft.world.item;

public class Item {
}
