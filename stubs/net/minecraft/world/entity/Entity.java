// Stand-in for the game's Entity (Minecraft): a named body 0.6 wide and 1.8 tall, with eyes at
// 1.62, that remembers where it stood before its last move for the frames between two ticks.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Component name;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 oldPosition = position;
    private float yRot;
    private float xRot;

    public Entity(String name) {
        this.name = Component.literal(name);
    }

    /** Places the entity with no move to interpolate, and turns its look. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        position = oldPosition = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Moves the entity as a tick does: the position it had becomes its previous one. */
    public void setPos(double x, double y, double z) {
        // The game's setPos keeps the old position; ticks record it before moving.
        oldPosition = position;
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 getPosition(float partialTick) {
        return oldPosition.lerp(position, partialTick);
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0, 1.62, 0);
    }

    /** Yaw 0 looks toward +Z and yaw 90 toward -X; pitch 90 looks straight down. */
    public Vec3 getViewVector(float partialTick) {
        // Ignores partialTick; the game interpolates rotation.
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float distanceTo(Entity other) {
        return (float) position.subtract(other.position).length();
    }

    public Component getName() {
        return name;
    }
}
