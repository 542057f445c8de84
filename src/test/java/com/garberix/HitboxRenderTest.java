/*
 * Drives the stub game start with text commands to place the local player, four other players and
 * a mob, then renders one frame and checks the colour or coordinates of each segment the mod
 * draws. Each test installs its config through GarbeRixClient.setConfig, and because world state
 * carries over between tests, every test restates the local player's position and main-hand item.
 */
package com.garberix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garberix.config.GarbeRixConfig;

import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Frames drawn through the start, which loads the mod and fires its render event. */
class HitboxRenderTest {
    private static final String RED = "1.0 0.0 0.0 1.0";
    private static final String GREEN = "0.0 1.0 0.0 1.0";
    private static final String BLUE = "0.0 0.5 1.0 1.0";

    /**
     * Runner is placed twice. The second command moves the existing entity instead of adding
     * another, which gives the last test a move from 9.6 to 10.
     */
    @BeforeAll
    static void world() {
        // Looking along +Z and a little down, at Aimed's middle.
        Stream.of("me 0 0 0 0 20", "player Aimed 0 0 2", "player Far 0 0 5", "player Side 2 0 0",
                "player Runner 9.6 0 0", "player Runner 10 0 0", "mob Zombie 0 0 -3").forEach(Main::run);
    }

    /** The colour of each segment drawn after the commands, one box after another. */
    private static List<String> render(GarbeRixConfig config, String... commands) {
        GarbeRixClient.setConfig(config);
        Stream.of(commands).forEach(Main::run);
        // Keeps only the segment lines and drops the trailing segment count.
        return Main.run("render").lines().filter(line -> line.startsWith("(")).toList();
    }

    private static List<String> colours(GarbeRixConfig config, String... commands) {
        return render(config, commands).stream().map(line -> line.substring(line.indexOf("colour ") + 7)).toList();
    }

    private static List<String> boxes(String... colours) {
        // Each box is twelve segments, one per edge of the cuboid.
        return Stream.of(colours).flatMap(colour -> Collections.nCopies(12, colour).stream()).toList();
    }

    @Test
    void aMaceInEitherHandOutlinesEveryOtherPlayer() {
        GarbeRixConfig config = new GarbeRixConfig();
        config.hitColorEnabled = false;
        // These are four boxes for Aimed, Far, Side and Runner; the Zombie is left out because
        // mobs are off by default.
        List<String> everyOtherPlayer = boxes(GREEN, GREEN, GREEN, GREEN);
        assertEquals(everyOtherPlayer, colours(config, "me 0 0 0 0 20", "hand mace", "offhand air"));
        assertEquals(everyOtherPlayer, colours(config, "hand air", "offhand mace"));
        // The main hand is still air from the line above, so with a stick in the offhand no mace
        // is held and nothing is drawn.
        assertEquals(List.of(), colours(config, "offhand stick"));
    }

    @Test
    void withTheHotbarOptionOnlyTheHotbarCounts() {
        GarbeRixConfig config = new GarbeRixConfig();
        config.activateWhenMaceInHotbar = true;
        // 48 segments is four boxes, drawn even though the main hand holds a sword.
        assertEquals(48, colours(config, "me 0 0 0 0 20", "hand sword", "slot 5 mace", "offhand air").size());
        assertEquals(List.of(), colours(config, "slot 5 air", "offhand mace"));
    }

    @Test
    void playersAndMobsAreShownAsSet() {
        GarbeRixConfig config = new GarbeRixConfig();
        config.showPlayerHitboxes = false;
        config.showMobHitboxes = true;
        assertEquals(boxes(GREEN), colours(config, "me 0 0 0 0 20", "hand mace"));
    }

    @Test
    void anAimedTargetInRangeTakesTheHitColourAndAnOverrideBeatsIt() {
        GarbeRixConfig config = new GarbeRixConfig();
        // Aimed stands 2 ahead, inside the default range of 3, so it is red.
        assertEquals(boxes(RED, GREEN, GREEN, GREEN), colours(config, "me 0 0 0 0 20", "hand mace"));

        config.hitColorEnabled = false;
        assertEquals(boxes(GREEN, GREEN, GREEN, GREEN), colours(config));

        config.hitColorEnabled = true;
        // The lowercase key "aimed" matches the player Aimed.
        config.setPlayerColor("aimed", GarbeRixConfig.HitColor.BLUE);
        assertEquals(boxes(BLUE, GREEN, GREEN, GREEN), colours(config));
    }

    @Test
    void theBoxIsInterpolatedAndCameraRelative() {
        List<String> lines = render(new GarbeRixConfig(), "me 5 0 0 0 0", "hand mace", "partial 0.5");
        // Segment 36 opens Runner's box. Its x halfway between 9.6 and 10 is 9.8, and the box
        // edges at 9.5 and 10.1 minus the camera's x of 5 give 4.50 and 5.10. Its y is the box
        // floor minus the 1.62 eye height.
        assertEquals("(4.50, -1.62, -0.30) -> (5.10, -1.62, -0.30) colour " + GREEN, lines.get(36));
    }
}
