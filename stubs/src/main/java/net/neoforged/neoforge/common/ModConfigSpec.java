// Stand-in for NeoForge's ModConfigSpec so that the mod runs here: sections, keys, comments,
// defaults, ranges and list checks, with values read from the loaded TOML file. A value that is
// missing or of the wrong kind takes its default, a number out of range its nearest bound, and a
// list keeps only the elements that pass its check.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Corrects the config in place, comments included, and takes its values. */
    public void acceptConfig(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            Object corrected = value.corrector.apply(raw);
            if (!Objects.equals(raw, corrected)) {
                if (raw != null) {
                    LOGGER.warn("Config value {} was {}, corrected to {}", String.join(".", value.path), raw, corrected);
                }
                config.set(value.path, corrected);
            }
            config.setComment(value.path, value.comment);
            value.accept(corrected);
        }
        sectionComments.forEach(config::setComment);
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(path), comment);
                comment = null;
            }
            return this;
        }

        /**
         * Popping with no section pushed throws IndexOutOfBoundsException here, where NeoForge
         * throws IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, "", raw -> raw instanceof Boolean ? raw : defaultValue);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, "\nRange: " + min + " ~ " + max,
                raw -> raw instanceof Number number ? Math.max(min, Math.min(max, number.intValue())) : defaultValue);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(), key, defaultValue, "\nRange: " + min + " ~ " + max,
                raw -> raw instanceof Number number ? Math.max(min, Math.min(max, number.doubleValue())) : defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), key, defaultValue, "",
                raw -> raw instanceof List<?> list ? new ArrayList<>(list.stream().filter(elementValidator).toList()) : new ArrayList<>(defaultValue));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values, sectionComments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value, String key, Object defaultValue, String rangeNote, Function<Object, Object> corrector) {
            ConfigValue<?> configValue = value;
            configValue.path = new ArrayList<>(path);
            configValue.path.add(key);
            configValue.comment = Objects.requireNonNullElse(comment, "") + rangeNote + "\nDefault: " + defaultValue;
            configValue.corrector = corrector;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private String comment;
        private Function<Object, Object> corrector;
        private ModConfigSpec spec;
        private T value;

        @SuppressWarnings("unchecked")
        private void accept(Object corrected) {
            value = (T) corrected;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
