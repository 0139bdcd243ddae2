// Stand-in for the game's launch with Fabric Loader: loads the mod, then runs its HUD on commands from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_408;
import net.minecraft.class_742;
import net.minecraft.class_746;

public class Main {
    /**
     * A fixed 854 by 480 window at scale 2; the game sizes its window from launch arguments and
     * options.
     */
    private final class_310 client = new class_310(new class_1041(854, 480, 2));
    private final Map<String, class_1309> players = new HashMap<>();

    public Main() throws Exception {
        try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            // Only string entries of the client list run here; Fabric Loader also accepts objects
            // with an adapter, and it runs main entrypoints first.
            for (JsonElement entrypoint : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        client.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Steve"));
        client.field_1690 = new class_315();
        client.field_1729 = new class_312();
        client.field_1772 = new class_327();
        players.put("Steve", client.field_1724);
    }

    public static void main(String[] args) throws Exception {
        new Main().run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public void run(BufferedReader in, PrintStream out) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split(" +");
            switch (word[0]) {
                case "" -> { }
                case "player" -> {
                    class_1309 player = players.computeIfAbsent(word[1], name -> new class_742(new GameProfile(UUID.randomUUID(), name)) { });
                    player.health = Float.parseFloat(word[2]);
                    player.maxHealth = Float.parseFloat(word[3]);
                }
                case "aim" -> client.field_1765 = word[1].equals("none") ? null : new class_3966(players.get(word[1]));
                case "chat" -> client.field_1755 = word[1].equals("open") ? new class_408() : null;
                case "hud" -> client.field_1690.field_1842 = word[1].equals("hide");
                case "mouse" -> {
                    client.field_1729.x = Double.parseDouble(word[1]);
                    client.field_1729.y = Double.parseDouble(word[2]);
                    client.field_1729.leftDown = word[3].equals("down");
                }
                case "wait" -> Thread.sleep(Long.parseLong(word[1]));
                case "frame" -> {
                    class_332 drawContext = new class_332();
                    HudRenderCallback.EVENT.invoker().onHudRender(drawContext, 0.0f);
                    drawContext.lines.forEach(out::println);
                    out.println();
                }
                default -> out.println("unknown command: " + line);
            }
        }
    }
}
