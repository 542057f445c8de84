// Stand-in for the game's RenderTypes (Minecraft's renderer): the render types the mod draws with.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() {
        return LINES;
    }
}
