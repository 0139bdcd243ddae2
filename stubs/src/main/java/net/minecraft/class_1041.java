// Stand-in for the game's Window.
package net.minecraft;

public class class_1041 {
    private final int width;
    private final int height;
    private final int scale;

    /**
     * The scale is fixed here; the game recomputes it from the GUI scale option and window size.
     */
    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4486() {
        return (width + scale - 1) / scale;
    }

    public int method_4502() {
        return (height + scale - 1) / scale;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }
}
