// Stand-in for the game's Mouse.
package net.minecraft;

public class class_312 {
    /**
     * Set directly by Main here, not from window input callbacks as in the game.
     */
    public double x;
    public double y;
    public boolean leftDown;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public boolean method_1608() {
        return leftDown;
    }
}
