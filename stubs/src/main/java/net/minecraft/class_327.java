// Stand-in for the game's TextRenderer, with a plain font of 6 px a character.
package net.minecraft;

public class class_327 {
    static final int CHAR_WIDTH = 6;

    public String method_27524(String text, int maxWidth, boolean backwards) {
        int fits = Math.min(text.length(), maxWidth / CHAR_WIDTH);
        return backwards ? text.substring(text.length() - fits) : text.substring(0, fits);
    }
}
