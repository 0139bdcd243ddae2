// Stand-in for the game's AbstractClientPlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(GameProfile profile) {
        super(profile);
    }

    public class_8685 method_52814() {
        // Derived from the lowercased name; the game fetches the player's actual skin, with a
        // default fallback.
        return new class_8685(new class_2960("minecraft", "skins/" + method_7334().getName().toLowerCase()));
    }
}
