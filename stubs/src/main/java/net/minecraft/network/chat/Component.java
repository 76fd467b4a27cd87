// Stand-in for Minecraft's Component so that the mod runs here. Translations come from every
// assets/*/lang/en_us.json on the classpath; an unknown key reads as itself, as in the game.
package net.minecraft.network.chat;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.ChatFormatting;

/**
 * Holds either literal text or a translation key with arguments. getString formats the key's
 * English pattern, which is loaded once from every lang file and shared by all components.
 */
public final class Component {
    private static Map<String, String> english;

    private final String key;
    private final String literal;
    private final Object[] args;

    private Component(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    /** A colour does not change the text, the only thing read here. */
    public Component withStyle(ChatFormatting style) {
        // The game applies the formatting to the component's style, but this stub ignores the
        // argument.
        return this;
    }

    public String getString() {
        if (literal != null) {
            return literal;
        }
        String pattern = english().get(key);
        if (pattern == null) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            Map<String, String> all = new HashMap<>();
            try {
                for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    try (var namespaces = Files.list(Path.of(url.toURI()))) {
                        for (Path lang : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                all.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
            english = all;
        }
        return english;
    }
}
