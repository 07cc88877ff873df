// Stand-in for Minecraft's Mth: the maths helper that the mod calls.
package net.minecraft.util;

public class Mth {
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
