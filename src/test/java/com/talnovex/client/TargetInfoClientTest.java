/*
 * Drives the mod's target panel through the stub launcher and checks the draw calls it records.
 * Each Game runs Main in a class loader of its own, feeds text commands to its run method, and
 * splits the printed output into frames. Tests therefore assert on the exact fill, text and
 * texture lines of each frame. Players, aim, chat and the dragged position live in classes of that
 * Game's loader, so several run or call steps on one Game build on each other. call reaches
 * TargetInfoClient's static drag methods directly. The helpers read a line's alpha or pick out the
 * red fills that are visible.
 */
package com.talnovex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class TargetInfoClientTest {
    // The panel's name text where the panel starts, at 427 / 2 - 62 = 151, 240 / 2 + 12 = 132.
    private static final String NAME = "text 179 136 ";

    // The start in a class loader of its own, so that each game loads the mod afresh.
    static class Game {
        /**
         * The parent is the platform loader, so test class-path classes are not shared: Main, the
         * mod classes and fabric.mod.json must all be found at Main's or Gson's location.
         */
        private final ClassLoader loader = new URLClassLoader(new URL[] {location(Main.class), location(JsonParser.class)}, ClassLoader.getPlatformClassLoader());
        /**
         * Built reflectively because this Main is a different class from the test's own; its
         * constructor runs the mod's client entrypoints and adds the local player Steve.
         */
        private final Object main = loader.loadClass(Main.class.getName()).getConstructor().newInstance();

        /**
         * Declared so the field initializers above may throw the checked exceptions of loadClass
         * and newInstance.
         */
        Game() throws Exception {
        }

        private static URL location(Class<?> type) {
            return type.getProtectionDomain().getCodeSource().getLocation();
        }

        List<List<String>> run(String... commands) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            main.getClass().getMethod("run", BufferedReader.class, PrintStream.class)
                    .invoke(main, new BufferedReader(new StringReader(String.join("\n", commands))), new PrintStream(out, true));
            List<List<String>> frames = new ArrayList<>();
            List<String> frame = new ArrayList<>();
            // Main prints a blank line after every frame, so each blank closes one frame, and a
            // frame with no draw calls comes back as an empty list.
            for (String line : out.toString().lines().toList()) {
                if (line.isEmpty()) {
                    frames.add(frame);
                    frame = new ArrayList<>();
                } else {
                    frame.add(line);
                }
            }
            return frames;
        }

        boolean call(String name, Object... args) throws Exception {
            // Takes the first public method with that name, so the name must not be overloaded; it
            // is invoked as static, and a void or false result gives false.
            Method method = Arrays.stream(loader.loadClass(TargetInfoClient.class.getName()).getMethods())
                    .filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
            return Boolean.TRUE.equals(method.invoke(null, args));
        }
    }

    private static int alpha(List<String> frame, String prefix) {
        String line = frame.stream().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow();
        // The two hex digits after the prefix are the alpha byte of the %08x colour, e.g. ff from
        // fff1f4f6 gives 255; a missing line throws.
        return Integer.parseInt(line.substring(prefix.length(), prefix.length() + 2), 16);
    }

    private static List<String> visibleRed(List<String> frame) {
        // An alpha of 00 before e84b4b is fully transparent, so those fills count as not shown.
        return frame.stream().filter(l -> l.endsWith("e84b4b") && !l.endsWith(" 00e84b4b")).toList();
    }

    @Test
    void loadsFromFabricModJson() throws Exception {
        assertTrue(new Game().run("chat open", "frame").get(0).contains(NAME + "fff1f4f6 Steve"));
    }

    @Test
    void targetPanelAppearsHoldsFadesAndDrops() throws Exception {
        List<List<String>> frames = new Game().run("player Alex 15 20", "aim Alex", "frame", "wait 150", "frame",
                "aim none", "wait 600", "frame", "wait 480", "frame", "wait 200", "frame");
        assertTrue(alpha(frames.get(0), NAME) < 0x80);
        // The bar spans 44 px from 180, as the full trail below ends at 224; 15 / 20 of 44 is 33,
        // so green ends at 213.
        assertTrue(frames.get(1).containsAll(List.of("texture minecraft:skins/alex 155 137 18 18 8.0 8.0",
                NAME + "fff1f4f6 Alex", "text 233 146 ffe4e8ea 15 / 20", "fill 180 149 213 151 ff55d979")));
        assertEquals(0xff, alpha(frames.get(2), NAME));
        int fading = alpha(frames.get(3), NAME);
        assertTrue(fading > 0 && fading < 0xff, "alpha " + fading);
        assertEquals(List.of(), frames.get(4));
    }

    @Test
    void nothingForLocalDeadOrNoTargetOrHiddenHud() throws Exception {
        List<List<String>> frames = new Game().run("player Bob 0 20", "player Alex 20 20", "frame", "aim Steve", "frame",
                "aim Bob", "frame", "aim Alex", "hud hide", "frame", "hud show", "frame", "player Alex 0 20", "frame");
        // In order: no aim, the local player, dead Bob, hidden HUD, Alex shown, then Alex at 0
        // health.
        assertEquals(List.of(true, true, true, true, false, true), frames.stream().map(List::isEmpty).toList());
    }

    @Test
    void damageTrailFadesAndHealingDrawsNone() throws Exception {
        List<List<String>> frames = new Game().run("player Alex 20 20", "aim Alex", "frame", "wait 150",
                "player Alex 10 20", "frame", "wait 250", "frame", "wait 300", "frame",
                "player Alex 15 20", "frame", "player Alex 12 20", "frame");
        // Losing 10 of 20 leaves green to 180 + 22 = 202, so the red trail covers 202 to 224.
        assertEquals(List.of("fill 202 149 224 151 ffe84b4b"), visibleRed(frames.get(1)));
        int fading = alpha(frames.get(2), "fill 202 149 224 151 ");
        assertTrue(fading > 0 && fading < 0xff, "alpha " + fading);
        assertEquals(List.of(), visibleRed(frames.get(3)));
        assertEquals(List.of(), visibleRed(frames.get(4)));
        // 12 / 20 of 44 is 26.4, so the trail runs from 206 to the old 15-health end at 213.
        assertEquals(List.of("fill 206 149 213 151 ffe84b4b"), visibleRed(frames.get(5)));
    }

    @Test
    void chatPreviewIsDraggedAndTheTargetPanelFollows() throws Exception {
        // Window pixels are twice GUI pixels: the press at 200, 150 grabs the panel 49, 18 from its corner.
        List<List<String>> frames = new Game().run("chat open", "frame", "mouse 400 300 down", "frame",
                "mouse 300 200 down", "frame", "mouse 300 200 up", "frame", "mouse 100 100 up", "frame",
                "chat close", "player Alex 20 20", "aim Alex", "frame", "wait 150", "frame");
        // GUI point 150, 100 minus the 49, 18 grab puts the corner at 101, 82, and the name, 28, 4
        // further in, at 129, 86.
        assertTrue(frames.get(2).contains("text 129 86 fff1f4f6 Steve"));
        // Moving to 100, 100 with the button up leaves the panel where the release left it.
        assertTrue(frames.get(4).contains("text 129 86 fff1f4f6 Steve"));
        assertTrue(frames.get(6).contains("text 129 86 fff1f4f6 Alex"));
    }

    @Test
    void dragCallsRefuseOtherButtonsAndPointsOffThePanelAndKeepItOnScreen() throws Exception {
        Game game = new Game();
        // beginDrag and drag take GUI coordinates, not window pixels; with no chat open the press
        // is refused.
        assertFalse(game.call("beginDrag", 200.0, 150.0, 0));
        game.run("chat open", "frame");
        assertFalse(game.call("beginDrag", 200.0, 150.0, 1));
        // x 100 lies left of the panel's start at 151.
        assertFalse(game.call("beginDrag", 100.0, 150.0, 0));
        assertFalse(game.call("drag", 300.0, 200.0));
        assertTrue(game.call("beginDrag", 200.0, 150.0, 0));
        // 500 - 49 = 451 would run off the 427-wide GUI, so the panel stops with its name at 331,
        // 215.
        assertTrue(game.call("drag", 500.0, 500.0));
        assertTrue(game.run("frame").get(0).contains("text 331 215 fff1f4f6 Steve"));
        // -49 and -18 clamp to 0, leaving the corner at 0, 0 and the name at 28, 4.
        assertTrue(game.call("drag", 0.0, 0.0));
        assertTrue(game.run("frame").get(0).contains("text 28 4 fff1f4f6 Steve"));
        game.call("endDrag");
        assertFalse(game.call("drag", 300.0, 200.0));
    }
}
