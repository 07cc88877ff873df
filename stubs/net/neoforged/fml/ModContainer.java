// Stand-in for FML's ModContainer: a loaded mod, which reads its config from config/<modid>-<type>.toml.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        String file = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        // Reads at once and writes no default file, unlike NeoForge.
        spec.acceptConfig(new TomlParser().parse(FMLPaths.GAMEDIR.get().resolve("config").resolve(file), FileNotFoundAction.READ_NOTHING));
    }
}
