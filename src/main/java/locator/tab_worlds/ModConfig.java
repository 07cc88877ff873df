/*
 * Builds the mod's common config spec once, in a static initializer. It holds one general toggle
 * for dimension icons and, for each vanilla dimension, a start and end gradient color kept as hex
 * strings. TabWorlds registers SPEC and reads these values when it formats tab names.
 */
package locator.tab_worlds;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /**
     * Shared by the static block below, where each push nests the keys under a section and needs
     * its matching pop before build.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue SHOW_ICONS;

    public static final ModConfigSpec.ConfigValue<String> OVERWORLD_COLOR_START;
    public static final ModConfigSpec.ConfigValue<String> OVERWORLD_COLOR_END;

    public static final ModConfigSpec.ConfigValue<String> NETHER_COLOR_START;
    public static final ModConfigSpec.ConfigValue<String> NETHER_COLOR_END;

    public static final ModConfigSpec.ConfigValue<String> END_COLOR_START;
    public static final ModConfigSpec.ConfigValue<String> END_COLOR_END;

    static {
        BUILDER.comment("--- TAB WORLDS SETTINGS ---").push("general");
        SHOW_ICONS = BUILDER.comment("Show dimension icons next to nicknames?").define("show_icons", true);
        BUILDER.pop();

        // Colors are free strings with no validation here; a value that fails to parse later shows
        // as white.
        BUILDER.comment("--- COLOR SETTINGS (HEX colors, example: #55FF55) ---").push("colors");

        // Overworld
        OVERWORLD_COLOR_START = BUILDER.comment("Gradient start color (Overworld)")
                .define("overworld_start", "#55FF55"); // Green
        // Start and end default to the same value, so names show one solid color until one of them
        // is changed.
        OVERWORLD_COLOR_END = BUILDER.comment("Gradient end color (Overworld)")
                .define("overworld_end", "#55FF55");

        // Nether
        NETHER_COLOR_START = BUILDER.comment("Gradient start color (Nether)")
                .define("nether_start", "#FF5555"); // Red
        NETHER_COLOR_END = BUILDER.comment("Gradient end color (Nether)")
                .define("nether_end", "#FF5555");

        // End
        END_COLOR_START = BUILDER.comment("Gradient start color (The End)")
                .define("end_start", "#FF55FF"); // Pink
        END_COLOR_END = BUILDER.comment("Gradient end color (The End)")
                .define("end_end", "#FF55FF");

        BUILDER.pop();

        // Must run after every define call, since values defined afterwards would not be part of
        // SPEC.
        SPEC = BUILDER.build();
    }
}
