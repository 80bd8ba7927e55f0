// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a colour picker; shown as #AARRGGBB,
// set from #AARRGGBB or #RRGGBB (opaque).
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.awt.Color;

public final class ColorControllerBuilder implements Option.Controller<Color> {
    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }

    public String show(Color value) {
        return String.format("#%08X", value.getRGB());
    }

    public Color parse(String text) {
        String s = text.trim();
        if (!s.matches("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})")) {
            throw new IllegalArgumentException("expected #RRGGBB or #AARRGGBB, got \"" + text + "\"");
        }
        long argb = Long.parseLong(s.substring(1), 16);
        return new Color((int) (s.length() == 7 ? argb | 0xFF000000L : argb), true);
    }
}
