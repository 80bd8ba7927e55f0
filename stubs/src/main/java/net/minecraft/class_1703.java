// Stand-in for Minecraft (a whole host program, not served here): ScreenHandler: a chest-like grid of slots, nine a row.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    public class_1703(int size) {
        for (int i = 0; i < size; i++) field_7761.add(new class_1735(8 + (i % 9) * 18, 18 + (i / 9) * 18));
    }
}
