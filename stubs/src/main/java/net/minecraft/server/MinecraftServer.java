// Stand-in for the game's server, the target of ExampleMixin.
package net.minecraft.server;

public abstract class MinecraftServer {
    protected void method_3735() {
    }
}
