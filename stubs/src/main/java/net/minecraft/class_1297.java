// Stand-in for the game's Entity.
package net.minecraft;

public abstract class class_1297 {
    public boolean method_5805() {
        return !method_31481();
    }

    /**
     * Never removed here; the game's entity reports removal once a removal reason is set.
     */
    public boolean method_31481() {
        return false;
    }

    public abstract class_2561 method_5477();
}
