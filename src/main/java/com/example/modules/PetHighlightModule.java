/*
 * Provides two independent helpers for container slots. isEquippedPet decides by scanning an item
 * stack's tooltip lines, with colour codes removed, for the text Click to despawn. highlightSlot
 * draws a one-pixel border around a 16 by 16 slot as four filled rectangles. The caller supplies
 * the screen origin, which is added to the slot's own offsets.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Highlights equipped pets in the GUI.
 */
@Environment(EnvType.CLIENT)
public class PetHighlightModule {
    private final HagsConfig.PetHighlightConfig cfg;

    public PetHighlightModule(HagsConfig.PetHighlightConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.PetHighlightConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public boolean isEquippedPet(class_1799 stack) {
        if (stack.method_7960()) return false;
        List<class_2561> tooltipLines = stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070);
        for (class_2561 line : tooltipLines) {
            String text = line.getString().replaceAll("§.", "").trim();
            if (text.contains("Click to despawn")) {
                return true;
            }
        }
        return false;
    }

    public void highlightSlot(class_332 graphics, class_1735 slot, int screenX, int screenY) {
        int x = screenX + slot.field_7873;
        int y = screenY + slot.field_7872;
        // Packed ARGB: fully opaque gold, RGB 0xFFD700.
        int color = 0xFFFFD700;
        // Draws the top, bottom, left and right edges, each one pixel thick. For example, a slot
        // at 8,18 in a screen at 100,50 gets a frame spanning 108,68 to 124,84.
        graphics.method_25294(x, y, x + 16, y + 1, color);
        graphics.method_25294(x, y + 15, x + 16, y + 16, color);
        graphics.method_25294(x, y, x + 1, y + 16, color);
        graphics.method_25294(x + 15, y, x + 16, y + 16, color);
    }
}
