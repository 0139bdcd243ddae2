// Stand-in for the game's DrawContext: keeps each call as a line instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Records the corners as given, while the game's fill reorders them before drawing.
        lines.add(String.format("fill %d %d %d %d %08x", x1, y1, x2, y2, color));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("text %d %d %08x %s", x, y, color, text));
        return x + text.length() * class_327.CHAR_WIDTH;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        lines.add("color " + red + " " + green + " " + blue + " " + alpha);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        lines.add("texture " + texture + " " + x + " " + y + " " + width + " " + height + " " + u + " " + v);
    }
}
