// Stand-in for Minecraft (a whole host program, not served here): the client's game loop.
// Creates the client, loads the mod, joins a world, then reads one action a line from standard
// input and prints what the game would show (see README.md for the lines).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2604;
import net.minecraft.class_2739;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_5498;
import net.minecraft.class_742;
import net.minecraft.class_7439;

final class InputLoop {
    private InputLoop() {
    }

    static void run() throws Exception {
        class_310 client = new class_310();
        FabricLoaderImpl.INSTANCE.invokeEntrypoints();
        // Joining a world registers the client commands.
        ClientCommandInternals.registerCommands();

        class_5498 perspective = class_5498.field_26664;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                perspective = act(client, line.strip(), line, perspective);
            } catch (RuntimeException e) {
                System.out.println("[client] error: " + e);
            }
            System.out.flush();
        }
        System.exit(0);
    }

    private static class_5498 act(class_310 mc, String line, String typed, class_5498 perspective) {
        if (line.isEmpty()) return perspective;
        if (line.startsWith("/")) {
            // Typed text is sent as it is, spaces included.
            mc.field_1724.field_3944.method_45730(typed.substring(typed.indexOf('/') + 1));
            return perspective;
        }
        String[] w = line.split(" ");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (w[0]) {
            case "chat" -> mc.field_1724.field_3944.method_43596(new class_7439(class_2561.method_43470(rest), false));
            case "playerchat" -> mc.field_1724.field_3944.method_43595(class_2561.method_43470(rest));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) mc.tick();
            }
            case "render" -> mc.render();
            case "time" -> mc.field_1687.setTime(Long.parseLong(w[1]));
            case "give" -> mc.field_1724.method_31548().method_5447(Integer.parseInt(w[1]),
                    new class_1799(join(w, 3), Integer.parseInt(w[2]), List.of()));
            case "spawn" -> {
                boolean invisible = w.length > 3 && w[3].equals("invisible");
                String name = join(w, invisible ? 4 : 3);
                mc.field_1724.field_3944.method_11112(new class_2604(Integer.parseInt(w[1]), w[2], invisible,
                        name.isEmpty() ? null : class_2561.method_43470(name)));
            }
            case "rename" -> mc.field_1724.field_3944.method_11093(new class_2739(Integer.parseInt(w[1]), class_2561.method_43470(join(w, 2))));
            case "entities" -> mc.field_1687.method_18112().forEach(e -> System.out.println("[entity] " + e.method_5628() + " "
                    + e.kind() + " \"" + e.method_5477().getString() + "\" name visible: " + e.method_5807()));
            case "container" -> mc.method_1507(new class_465<>(new class_1703(54), class_2561.method_43470(rest)));
            case "slot" -> {
                if (!(mc.field_1755 instanceof class_465<?> screen)) {
                    System.out.println("[client] no container is open");
                    break;
                }
                String[] parts = join(w, 2).split(" \\| ");
                List<String> lore = new ArrayList<>(Arrays.asList(parts).subList(1, parts.length));
                screen.method_17577().field_7761.get(Integer.parseInt(w[1])).method_7673(new class_1799(parts[0], 1, lore));
            }
            case "key" -> {
                // Only F5 is handled, where the game binds many keys; cycling the perspective on
                // it matches the game's order.
                if (!rest.equals("f5")) throw new IllegalArgumentException("only f5 is bound");
                perspective = perspective.method_31036();
                System.out.println("[perspective] " + perspective);
            }
            case "skin" -> {
                class_742 player = new class_742(-1, UUID.fromString(w[1]), "Skin");
                String[] cape = w.length > 2 ? w[2].split(":", 2) : null;
                if (cape != null) player.cape = class_2960.method_60655(cape[0], cape[1]);
                System.out.println("[skin] " + player.method_52814());
            }
            case "screen" -> {
                if (mc.field_1755 instanceof YACLScreen config) config.listing().forEach(System.out::println);
                else System.out.println("[screen] " + (mc.field_1755 == null ? "none" : mc.field_1755.describe()));
            }
            case "set" -> config(mc).set(Integer.parseInt(w[1]), join(w, 2));
            case "click" -> config(mc).click(Integer.parseInt(w[1]));
            case "save" -> config(mc).save();
            case "close" -> {
                if (mc.field_1755 != null) mc.field_1755.method_25419();
            }
            default -> System.out.println("[client] unknown input: " + line);
        }
        return perspective;
    }

    private static YACLScreen config(class_310 mc) {
        if (mc.field_1755 instanceof YACLScreen config) return config;
        throw new IllegalStateException("no config screen is open");
    }

    private static String join(String[] words, int from) {
        return from >= words.length ? "" : String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }
}
