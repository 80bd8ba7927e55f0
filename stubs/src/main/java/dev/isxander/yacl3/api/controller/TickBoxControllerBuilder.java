// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a tick box; shows true/false, click toggles.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.Locale;

public final class TickBoxControllerBuilder implements Option.Controller<Boolean> {
    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder();
    }

    public String show(Boolean value) {
        return value.toString();
    }

    public Boolean parse(String text) {
        return switch (text.trim().toLowerCase(Locale.ROOT)) {
            case "true", "on" -> true;
            case "false", "off" -> false;
            default -> throw new IllegalArgumentException("expected true/false/on/off, got \"" + text + "\"");
        };
    }

    public Boolean click(Boolean value) {
        return !Boolean.TRUE.equals(value);
    }
}
