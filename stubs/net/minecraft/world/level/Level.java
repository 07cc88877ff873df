// Stand-in for Minecraft's Level: a dimension that players are in.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record Level(ResourceKey<Level> dimension) {
    /**
     * These keys lack the registry name that Minecraft's keys also hold.
     */
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.parse("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(ResourceLocation.parse("the_end"));
}
