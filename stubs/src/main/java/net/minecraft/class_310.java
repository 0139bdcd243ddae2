// Stand-in for the game's MinecraftClient.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window;
    public class_746 field_1724;
    public class_315 field_1690;
    public class_239 field_1765;
    public class_437 field_1755;
    public class_327 field_1772;
    public class_312 field_1729;

    /**
     * Options, mouse and font stay null until Main sets them; the game's client creates them
     * itself.
     */
    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
