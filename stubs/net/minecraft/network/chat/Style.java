// Stand-in for Minecraft's Style: a colour and a font.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only colour and font; Minecraft's Style also has bold, italic and more.
 */
public record Style(Integer color, ResourceLocation font) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int color) {
        return new Style(color, font);
    }

    public Style withFont(ResourceLocation font) {
        return new Style(color, font);
    }

    @Override
    public String toString() {
        String s = (color == null ? "" : String.format("#%06X ", color)) + (font == null ? "" : font);
        return s.isEmpty() ? "" : "{" + s.trim() + "}";
    }
}
