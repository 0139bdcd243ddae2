/*
 * Draws a movable HUD panel for the last class_1657 found in the field_1765 hit result, showing a
 * head image, a trimmed name, a bar and a readout of method_6032 over method_6063. The callback
 * registered in onInitializeClient runs every frame. It picks up or refreshes the target, records
 * drops in health for a fading red segment, and works out appear and fade opacity before handing
 * off to renderTargetHud and its drawing helpers. The panel position in hudX and hudY is shared
 * between rendering and the static drag methods, which reach the instance through INSTANCE. While
 * the chat screen is open, the panel previews the local player and follows left-button drags
 * polled by updateDrag.
 */
package com.talnovex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_408;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class TargetInfoClient implements ClientModInitializer {
    /**
     * How long the panel stays fully visible after the last frame the target was aimed at.
     * FADE_MILLIS then adds a linear fade, so the panel is gone at most 1180 ms later.
     */
    private static final long TARGET_HOLD_MILLIS = 1000;
    private static final long FADE_MILLIS = 180;
    private static final long APPEAR_MILLIS = 120;

    private class_1309 lastTarget;
    private long targetExpiry;
    private long targetShownAt;
    private float observedHealth;
    private float damageStartHealth;
    private long damageUntil;
    /**
     * A value of -1 means the position is unset. The first render centres the panel, and isHudAt
     * refuses hits until then.
     */
    private int hudX = -1;
    private int hudY = -1;
    private boolean dragging;
    private boolean mouseDown;
    private int dragOffsetX;
    private int dragOffsetY;

    private static final int PANEL_W = 124;
    private static final int PANEL_H = 29;
    private static final long DAMAGE_ANIMATION_MILLIS = 500;
    private static TargetInfoClient INSTANCE;

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            // Nothing is tracked or drawn while field_1842 is set, so targets aimed at during that
            // time are not picked up.
            if (client == null || client.field_1724 == null || client.field_1690.field_1842) return;

            long now = System.currentTimeMillis();
            if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1331) {
                class_1297 targeted = ((class_3966) client.field_1765).method_17782();
                // Only another class_1657 whose method_5805 is true and method_31481 false can
                // become the target.
                if (targeted instanceof class_1657 player && player != client.field_1724 && player.method_5805() && !player.method_31481()) {
                    // Switching to a new target restarts the appear animation, takes a fresh
                    // health baseline and cancels any running damage animation. Re-aiming at the
                    // same one only extends targetExpiry.
                    if (lastTarget != player) {
                        lastTarget = player;
                        targetShownAt = now;
                        observedHealth = player.method_6032();
                        damageUntil = 0;
                    }
                    targetExpiry = now + TARGET_HOLD_MILLIS;
                }
            }

            // While the chat screen is open, show a preview on the local player so the HUD can be dragged
            if (client.field_1755 instanceof class_408) {
                // Dragging is polled only here, so the panel can be moved only while the chat
                // screen is open.
                updateDrag(client);
                renderTargetHud(drawContext, client, client.field_1724, 1.0f, now);
                // Returning here skips the expiry and fade checks, but targetExpiry keeps running.
                // A target can therefore already be gone when the chat screen closes.
                return;
            }

            if (lastTarget == null || lastTarget.method_31481() || !lastTarget.method_5805()) {
                lastTarget = null;
                return;
            }

            long fadeStart = targetExpiry;
            long fadeEnd = fadeStart + FADE_MILLIS;
            // For example, 90 ms after targetExpiry, fadeOpacity below is 1 - 90/180 = 0.5. At 180
            // ms the target is dropped.
            if (now >= fadeEnd) {
                lastTarget = null;
                return;
            }

            float currentHealth = lastTarget.method_6032();
            // Any drop restarts the 500 ms animation from the last observed value. Rises just move
            // the baseline without animating.
            if (currentHealth < observedHealth) {
                damageStartHealth = observedHealth;
                damageUntil = now + DAMAGE_ANIMATION_MILLIS;
            }
            observedHealth = currentHealth;

            float fadeOpacity = now <= fadeStart ? 1.0f : 1.0f - (now - fadeStart) / (float) FADE_MILLIS;
            float appearProgress = class_3532.method_15363((now - targetShownAt) / (float) APPEAR_MILLIS, 0.0f, 1.0f);
            // Smoothstep easing. At 30 ms p = 0.25 gives 0.0625 × 2.5 ≈ 0.16, and at 60 ms p = 0.5
            // gives 0.5.
            float appearOpacity = appearProgress * appearProgress * (3.0f - 2.0f * appearProgress);
            renderTargetHud(drawContext, client, lastTarget, fadeOpacity * appearOpacity, now);
        });
    }

    private void renderTargetHud(class_332 drawContext, class_310 client, class_1309 target, float opacity, long now) {
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        if (hudX < 0) {
            // Centred horizontally, 12 px below the screen centre.
            hudX = width / 2 - PANEL_W / 2;
            hudY = height / 2 + 12;
        }
        // Re-clamped every frame so the panel stays on screen after a resize or a drag past the
        // edges. Math.max keeps the range valid when the screen is smaller than the panel.
        hudX = class_3532.method_15340(hudX, 0, Math.max(0, width - PANEL_W));
        hudY = class_3532.method_15340(hudY, 0, Math.max(0, height - PANEL_H));

        int panelX = hudX;
        int panelY = hudY;
        drawRoundedPanel(drawContext, panelX, panelY, PANEL_W, PANEL_H, opacity);
        drawHead(drawContext, target, panelX + 4, panelY + 5, 18, opacity);

        String name = target instanceof class_1657 player ? player.method_7334().getName()
                : target.method_5477().getString();
        // The name is passed through method_27524 with a limit of 88 before drawing.
        name = client.field_1772.method_27524(name, 88, true);
        drawContext.method_51433(client.field_1772, name, panelX + 28, panelY + 4, withOpacity(0xfff1f4f6, opacity), false);

        int barX = panelX + 28;
        int barY = panelY + 16;
        int barW = 46;
        int barH = 4;
        // Dividing by at least 1 avoids division by zero. For example, 10 of 20 gives 0.5.
        float ratio = class_3532.method_15363(target.method_6032() / Math.max(1.0f, target.method_6063()), 0.0f, 1.0f);
        // The lower bound keeps the red segment from ever starting before the green fill. With
        // damageStartHealth 16, current 10 and max 20, the red segment runs from 0.5 to 0.8.
        float damageRatio = class_3532.method_15363(damageStartHealth / Math.max(1.0f, target.method_6063()), ratio, 1.0f);
        // Falls linearly from 1 to 0 over DAMAGE_ANIMATION_MILLIS. Once that time has passed, the
        // stale damageStartHealth no longer shows.
        float damageOpacity = damageUntil > now ? (damageUntil - now) / (float) DAMAGE_ANIMATION_MILLIS : 0.0f;
        drawHealthBar(drawContext, barX, barY, barW, barH, ratio, damageRatio, opacity, damageOpacity);

        String hpText = Math.round(target.method_6032()) + " / " + Math.round(target.method_6063());
        drawContext.method_51433(client.field_1772, hpText, panelX + 82, panelY + 14, withOpacity(0xffe4e8ea, opacity), false);
    }

    /**
     * Three stacked rectangles, inset 3, 1 and 0 px horizontally, give stepped rounded corners.
     */
    private void drawRoundedPanel(class_332 drawContext, int x, int y, int width, int height, float opacity) {
        int fill = withOpacity(0xa8171b21, opacity);
        drawContext.method_25294(x + 3, y, x + width - 3, y + height, fill);
        drawContext.method_25294(x + 1, y + 2, x + width - 1, y + height - 2, fill);
        drawContext.method_25294(x, y + 3, x + width, y + height - 3, fill);
    }

    private void drawHealthBar(class_332 drawContext, int x, int y, int width, int height, float ratio, float damageRatio, float opacity, float damageOpacity) {
        int background = withOpacity(0xff252a2e, opacity);
        int health = withOpacity(0xff55d979, opacity);
        drawContext.method_25294(x + 1, y, x + width - 1, y + height, background);
        drawContext.method_25294(x, y + 1, x + width, y + height - 1, background);
        // The inner width is 44 px here, so a ratio of 0.5 fills 22 px. The red segment in the
        // example above then covers pixels 22 to 35.
        int filledWidth = Math.round((width - 2) * ratio);
        if (filledWidth > 0) {
            drawContext.method_25294(x + 1, y + 1, x + 1 + filledWidth, y + height - 1, health);
        }
        int damageWidth = Math.round((width - 2) * damageRatio);
        if (damageWidth > filledWidth) {
            drawContext.method_25294(x + 1 + filledWidth, y + 1, x + 1 + damageWidth, y + height - 1, withOpacity(0xffe84b4b, opacity * damageOpacity));
        }
    }

    private void drawHead(class_332 drawContext, class_1309 target, int x, int y, int size, float opacity) {
        // A class_742 gets its skin texture drawn. Any other target gets a plain square.
        if (target instanceof class_742 player) {
            class_2960 texture = player.method_52814().comp_1626();
            // Face layer followed by the hat overlay layer of the skin
            drawContext.method_51422(1.0f, 1.0f, 1.0f, opacity);
            // Copies the 8×8 region at (8, 8) of the 64×64 texture, scaled up to size. The second
            // call copies the region at (40, 8).
            drawContext.method_25293(texture, x, y, size, size, 8.0f, 8.0f, 8, 8, 64, 64);
            drawContext.method_25293(texture, x, y, size, size, 40.0f, 8.0f, 8, 8, 64, 64);
            drawContext.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        }
        drawContext.method_25294(x, y, x + size, y + size, withOpacity(0xff7c5237, opacity));
    }

    public static boolean beginDrag(double mouseX, double mouseY, int button) {
        TargetInfoClient instance = INSTANCE;
        // Only button 0 on the panel starts a drag. The return value tells the caller whether the
        // press was taken.
        if (instance == null || button != 0 || !instance.isHudAt(mouseX, mouseY)) return false;
        instance.dragging = true;
        // The offset keeps the grab point under the cursor instead of snapping the panel's corner
        // to it.
        instance.dragOffsetX = (int) mouseX - instance.hudX;
        instance.dragOffsetY = (int) mouseY - instance.hudY;
        return true;
    }

    public static boolean drag(double mouseX, double mouseY) {
        TargetInfoClient instance = INSTANCE;
        if (instance == null || !instance.dragging) return false;
        // Not below 0, where the next render would centre the panel again.
        instance.hudX = Math.max(0, (int) mouseX - instance.dragOffsetX);
        // hudY is not clamped here. The next renderTargetHud clamps it to the screen.
        instance.hudY = (int) mouseY - instance.dragOffsetY;
        return true;
    }

    public static void endDrag() {
        if (INSTANCE != null) {
            INSTANCE.dragging = false;
        }
    }

    private void updateDrag(class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // Scales the raw method_1603 position by the scaled width over method_4480, so mouse
        // coordinates match the HUD's drawing coordinates.
        double mouseX = client.field_1729.method_1603() * screenWidth / client.method_22683().method_4480();
        double mouseY = client.field_1729.method_1604() * screenHeight / client.method_22683().method_4507();
        boolean leftPressed = client.field_1729.method_1608();
        // Edge detection against the previous frame: a new press begins a drag, a held press moves
        // it, and a release ends it.
        if (leftPressed && !mouseDown) {
            beginDrag(mouseX, mouseY, 0);
        } else if (leftPressed) {
            drag(mouseX, mouseY);
        } else if (mouseDown) {
            endDrag();
        }
        mouseDown = leftPressed;
    }

    private boolean isHudAt(double mouseX, double mouseY) {
        // The edges are inclusive. The test always fails until the first render sets hudX.
        return hudX >= 0 && mouseX >= hudX && mouseX <= hudX + PANEL_W && mouseY >= hudY && mouseY <= hudY + PANEL_H;
    }

    public TargetInfoClient() {
        // The static drag methods act on whichever instance was constructed last.
        INSTANCE = this;
    }

    private int withOpacity(int color, float opacity) {
        // The unsigned shift stops sign extension for colours like 0xff…, which are negative ints.
        // For example, alpha 0xa8 (168) at opacity 0.5 becomes 84.
        int alpha = Math.round(((color >>> 24) & 0xff) * class_3532.method_15363(opacity, 0.0f, 1.0f));
        return (alpha << 24) | (color & 0x00ffffff);
    }

}
