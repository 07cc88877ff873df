// Stand-in for NeoForge's ModConfigSpec: values defined under sections, with defaults, filled from a loaded config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    final List<ConfigValue<?>> values = new ArrayList<>();

    // A key that is missing, or of another type than its default, keeps the default.
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) {
            Object loaded = config.get(v.path);
            v.value = v.defaultValue.getClass().isInstance(loaded) ? loaded : v.defaultValue;
        }
    }

    public static class Builder extends ModConfigSpec {
        private String section = "";

        /**
         * The comment is dropped here; NeoForge writes it above the key in the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            section += path + ".";
            return this;
        }

        public Builder pop() {
            section = section.substring(0, section.lastIndexOf('.', section.length() - 2) + 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(this, path, defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        public ModConfigSpec build() {
            return this;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private Object value;

        ConfigValue(Builder builder, String path, T defaultValue) {
            this.path = builder.section + path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            builder.values.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean defaultValue) {
            super(builder, path, defaultValue);
        }
    }
}
