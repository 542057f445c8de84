// Stand-in for the game's Mob (Minecraft): a creature that is not a player.
package net.minecraft.world.entity;

public class Mob extends Entity {
    public Mob(String name) {
        super(name);
    }
}
