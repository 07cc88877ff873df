// Stand-in for NeoForge's PlayerEvent and its TabListNameFormat: a player's tab-list name, set by listeners.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Entity entity;

    protected PlayerEvent(Entity entity) {
        this.entity = entity;
    }

    /**
     * Returns an Entity here; NeoForge's PlayerEvent returns the Player.
     */
    public Entity getEntity() {
        return entity;
    }

    public static class TabListNameFormat extends PlayerEvent {
        private Component displayName;

        public TabListNameFormat(Entity player) {
            super(player);
        }

        public Component getDisplayName() {
            return displayName;
        }

        public void setDisplayName(Component displayName) {
            this.displayName = displayName;
        }
    }
}
