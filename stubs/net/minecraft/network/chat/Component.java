// Stand-in for Minecraft's Component: a piece of chat text; toString() shows it.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
