// Stand-in for the game's RenderType (Minecraft's renderer): a way of drawing vertices.
package net.minecraft.client.renderer.rendertype;

public final class RenderType {
}
