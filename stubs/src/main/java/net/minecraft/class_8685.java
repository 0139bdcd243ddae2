// Stand-in for the game's SkinTextures.
package net.minecraft;

public record class_8685(class_2960 comp_1626) {
}
