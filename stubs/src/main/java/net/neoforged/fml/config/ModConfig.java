// Stand-in for NeoForge's ModConfig so that the mod runs here: the file <modid>-<type>.toml in the
// config folder, read into its spec, corrected and written back.
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    /** A missing file is written with the defaults and their comments. */
    public void load(Path configDir) throws IOException {
        Path file = configDir.resolve(fileName);
        Files.createDirectories(configDir);
        // Kept in the order the spec defines its sections and keys.
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        new TomlParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
        spec.acceptConfig(config);
        new TomlWriter().write(config, file, WritingMode.REPLACE);
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
