package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.PetHighlightModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the pet highlight border after a container screen is drawn.
 *
 * <p>
 * Only applies to screens whose visible title (with formatting codes
 * stripped) starts with "Pets"; the first slot holding the equipped pet is
 * highlighted.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class PetHighlightMixin {

    @Shadow
    protected int field_2776;
    @Shadow
    protected int field_2800;

    /**
     * Runs at TAIL so the border is drawn after the screen's own rendering. The four leading
     * parameters must match the target method's signature.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void hags$highlightEquippedPet(class_332 graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        PetHighlightModule mod = HarriAddonsGamingSuiteClient.getPetHighlightModule();
        if (mod == null || !mod.isEnabled())
            return;

        // The double cast through Object is needed because this class does not extend the target
        // type at compile time.
        class_465<?> self = (class_465<?>) (Object) this;
        // Each "§" and the character after it are removed, so "§6Pets (1/3)" becomes "Pets (1/3)".
        String title = self.method_25440().getString().replaceAll("§.", "").trim();
        if (!title.startsWith("Pets"))
            return;

        // Stops at the first matching slot, so at most one slot is highlighted per frame.
        for (class_1735 slot : self.method_17577().field_7761) {
            if (mod.isEquippedPet(slot.method_7677())) {
                mod.highlightSlot(graphics, slot, this.field_2776, this.field_2800);
                break;
            }
        }
    }
}
