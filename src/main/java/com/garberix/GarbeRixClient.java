/*
 * Draws wireframe boxes around other players and, if enabled, mobs after entities render, but only
 * while the local player holds a mace or, in hotbar mode, carries one in the hotbar. Client setup
 * loads the config and then registers the render callback. Each frame, renderHitboxes picks the
 * targets and getInterpolatedBox moves each box to its partial-tick, camera-relative position. The
 * color comes from a per-player override, else an aim test, else the normal color, and drawBox
 * emits twelve edges as line vertices. The static config is shared with the settings screen, which
 * swaps it in through setConfig.
 */
package com.garberix;

import com.garberix.config.GarbeRixConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarbeRixClient implements ClientModInitializer {
    public static final String MOD_ID = "mace-hitboxes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitializeClient assigns it; renderHitboxes reads it on every frame without a
     * null check.
     */
    private static GarbeRixConfig config;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Mace Hitboxes initialized");
        // Loading comes before registering so the render callback can never run with a null
        // config.
        config = GarbeRixConfig.load();
        WorldRenderEvents.AFTER_ENTITIES.register(context ->
                renderHitboxes(context.matrixStack(), context.consumers(), context.camera().getPosition()));
    }

    public static void renderHitboxes(PoseStack matrices, MultiBufferSource consumers, Vec3 cameraPos) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return;
        if (!shouldRenderHitboxes(client.player)) return;
        if (matrices == null || consumers == null) return;

        // Partial tick progress used both to interpolate target positions and to sample the
        // viewer's eye and look direction.
        float tickDelta = getTickDelta(client);
        // One line buffer is fetched per frame and shared by every box drawn in that frame.
        VertexConsumer vertexConsumer = consumers.getBuffer(RenderTypes.lines());

        if (config.shouldShowPlayerHitboxes()) {
            for (Player player : client.level.players()) {
                // Skips the local player so the viewer's own box is never drawn.
                if (player == client.player) continue;
                renderEntityHitbox(client.player, player, matrices, vertexConsumer, cameraPos, tickDelta);
            }
        }

        if (config.shouldShowMobHitboxes()) {
            for (Entity entity : client.level.entitiesForRendering()) {
                // Only Mob instances qualify, so items, projectiles and other non-mob entities get
                // no box, and players, which are not Mobs, are not drawn a second time here.
                if (entity instanceof Mob mob) {
                    renderEntityHitbox(client.player, mob, matrices, vertexConsumer, cameraPos, tickDelta);
                }
            }
        }
    }

    private static void renderEntityHitbox(Player viewer, Entity target, PoseStack matrices,
                                           VertexConsumer vertexConsumer, Vec3 cameraPos, float tickDelta) {
        AABB box = getInterpolatedBox(target, cameraPos, tickDelta);

        // A per-player override takes priority over both hit and normal colors, and the aim test
        // runs only when no override exists.
        GarbeRixConfig.HitColor playerColor = target instanceof Player player
                ? config.getPlayerColor(player.getName().getString())
                : null;

        GarbeRixConfig.HitColor colorToUse;
        if (playerColor != null) {
            colorToUse = playerColor;
        } else if (config.hitColorEnabled && canHitEntity(viewer, target, tickDelta)) {
            colorToUse = config.hitColor;
        } else {
            colorToUse = config.normalColor;
        }
        drawBox(matrices, vertexConsumer, box, colorToUse.red, colorToUse.green, colorToUse.blue, 1.0f);
    }

    /**
     * Shifts the current bounding box by the gap between the interpolated and current position,
     * then subtracts the camera position to make it camera-relative. Example: x=10, interpolated
     * x=9.8, camera x=5 and minX=9.7 give 9.7 - 0.2 - 5 = 4.5.
     */
    private static AABB getInterpolatedBox(Entity entity, Vec3 cameraPos, float tickDelta) {
        AABB boundingBox = entity.getBoundingBox();
        double entityX = entity.getX();
        double entityY = entity.getY();
        double entityZ = entity.getZ();
        Vec3 lerpedPos = entity.getPosition(tickDelta);
        double offsetX = lerpedPos.x - entityX;
        double offsetY = lerpedPos.y - entityY;
        double offsetZ = lerpedPos.z - entityZ;

        return new AABB(
                boundingBox.minX + offsetX - cameraPos.x,
                boundingBox.minY + offsetY - cameraPos.y,
                boundingBox.minZ + offsetZ - cameraPos.z,
                boundingBox.maxX + offsetX - cameraPos.x,
                boundingBox.maxY + offsetY - cameraPos.y,
                boundingBox.maxZ + offsetZ - cameraPos.z
        );
    }

    /**
     * Range is measured between the two entities, not from the eye. Aim passes when the cosine
     * between the look vector and the direction from eye to box center exceeds 0.95, about 18
     * degrees. It uses the center rather than a ray test, so on a large box, aiming at the edge
     * can fail.
     */
    private static boolean canHitEntity(Player viewer, Entity target, float tickDelta) {
        Vec3 eyePos = viewer.getEyePosition(tickDelta);
        Vec3 lookVec = viewer.getViewVector(tickDelta);
        double distance = viewer.distanceTo(target);

        if (distance > config.hitRange) return false;

        AABB targetBox = target.getBoundingBox();
        Vec3 targetCenter = targetBox.getCenter();
        Vec3 toTarget = targetCenter.subtract(eyePos).normalize();

        double dotProduct = lookVec.dot(toTarget);
        return dotProduct > 0.95 && distance <= config.hitRange;
    }

    /**
     * Hotbar mode checks slots 0 to 8; otherwise only the main and off hand count.
     */
    private static boolean shouldRenderHitboxes(Player player) {
        if (config.shouldActivateWhenMaceInHotbar()) return isMaceInHotbar(player);
        return isHoldingMace(player);
    }

    private static boolean isHoldingMace(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();
        return mainHand.is(Items.MACE) || offHand.is(Items.MACE);
    }

    private static boolean isMaceInHotbar(Player player) {
        for (int slot = 0; slot < 9; slot++) {
            if (player.getInventory().getItem(slot).is(Items.MACE)) return true;
        }
        return false;
    }

    /**
     * Coordinates are already camera-relative, so narrowing to float keeps their precision. The
     * edges are drawn as four on the bottom face, four on the top face, then four verticals.
     */
    private static void drawBox(PoseStack matrices, VertexConsumer vertexConsumer, AABB box,
                                float red, float green, float blue, float alpha) {
        float minX = (float) box.minX;
        float minY = (float) box.minY;
        float minZ = (float) box.minZ;
        float maxX = (float) box.maxX;
        float maxY = (float) box.maxY;
        float maxZ = (float) box.maxZ;
        // Vertices use the top pose of the stack, so any transform the caller pushed applies to
        // them.
        PoseStack.Pose entry = matrices.last();

        drawLine(entry, vertexConsumer, minX, minY, minZ, maxX, minY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, minY, minZ, maxX, minY, maxZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, minY, maxZ, minX, minY, maxZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, minX, minY, maxZ, minX, minY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, minX, maxY, minZ, maxX, maxY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, maxY, minZ, maxX, maxY, maxZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, maxY, maxZ, minX, maxY, maxZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, minX, maxY, maxZ, minX, maxY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, minX, minY, minZ, minX, maxY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, minY, minZ, maxX, maxY, minZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, maxX, minY, maxZ, maxX, maxY, maxZ, red, green, blue, alpha);
        drawLine(entry, vertexConsumer, minX, minY, maxZ, minX, maxY, maxZ, red, green, blue, alpha);
    }

    /**
     * Each edge is two vertices that share a unit normal along the segment, as the lines render
     * type expects. Example: (0,0,0) to (0,3,4) has length 5 and normal (0, 0.6, 0.8).
     */
    private static void drawLine(PoseStack.Pose entry, VertexConsumer vertexConsumer, float x1, float y1, float z1,
                                 float x2, float y2, float z2, float red, float green, float blue, float alpha) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= length;
        dy /= length;
        dz /= length;

        vertexConsumer.addVertex(entry, x1, y1, z1)
                .setColor(red, green, blue, alpha)
                .setNormal(entry, dx, dy, dz);
        vertexConsumer.addVertex(entry, x2, y2, z2)
                .setColor(red, green, blue, alpha)
                .setNormal(entry, dx, dy, dz);
    }

    /**
     * The tick-progress accessor is looked up by reflection under two method names,
     * getTickProgress first and then getTickDelta. If both fail it returns 0, which pins
     * interpolation to its starting point.
     */
    private static float getTickDelta(Minecraft client) {
        Object renderTickCounter = client.getDeltaTracker();
        Float tickDelta = invokeTickMethod(renderTickCounter, "getTickProgress");
        if (tickDelta != null) return tickDelta;

        tickDelta = invokeTickMethod(renderTickCounter, "getTickDelta");
        if (tickDelta != null) return tickDelta;

        return 0.0f;
    }

    /**
     * Calls the named one-boolean method with false. It returns null when the method is missing,
     * inaccessible or throws, or when it returns anything other than a Float.
     */
    private static Float invokeTickMethod(Object renderTickCounter, String methodName) {
        try {
            Method method = renderTickCounter.getClass().getMethod(methodName, boolean.class);
            Object result = method.invoke(renderTickCounter, false);
            return result instanceof Float tickDelta ? tickDelta : null;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            return null;
        }
    }

    public static GarbeRixConfig getConfig() {
        return config;
    }

    /**
     * Installing a new instance here takes effect on the next rendered frame, since renderHitboxes
     * reads the field each time.
     */
    public static void setConfig(GarbeRixConfig newConfig) {
        config = newConfig;
    }
}
