// Stand-in for the game's LivingEntity.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    /**
     * Unclamped here; the game keeps health between zero and the maximum.
     */
    public float health = 20;
    public float maxHealth = 20;

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }
}
