// Stand-in for the game's DeltaTracker (Minecraft): how far the frame lies between the last tick
// (0) and the next (1).
package net.minecraft.client;

public class DeltaTracker {
    public float partialTick = 1.0f;

    public float getTickProgress(boolean ignoreFrozenGame) {
        return partialTick;
    }
}
