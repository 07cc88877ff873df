// Stand-in for Minecraft's MutableComponent: a text with its style and the components appended to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component component) {
        siblings.add(component);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(Style style) {
        // Replaces the style; Minecraft merges the new one over the old.
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        return withStyle(modifier.apply(style));
    }

    // The console's form: each piece's style, then its text with private-use glyphs as \\uXXXX.
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(style.toString());
        text.chars().forEach(c -> out.append(c < 0xE000 ? String.valueOf((char) c) : String.format("\\u%04X", c)));
        siblings.forEach(out::append);
        return out.toString();
    }
}
