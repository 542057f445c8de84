// Stand-in for the game's PoseStack (Minecraft's renderer): one pose, with no transform, since the
// boxes reach it already camera-relative.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    public static final class Pose {
    }
}
