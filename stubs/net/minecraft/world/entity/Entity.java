// Stand-in for Minecraft's Entity: what the events' getEntity() return.
package net.minecraft.world.entity;

public abstract class Entity {
}
