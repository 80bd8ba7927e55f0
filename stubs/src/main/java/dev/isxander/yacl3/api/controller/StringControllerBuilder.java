// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a text field; shown in quotes, set as typed.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class StringControllerBuilder implements Option.Controller<String> {
    public static StringControllerBuilder create(Option<String> option) {
        return new StringControllerBuilder();
    }

    public String show(String value) {
        return "\"" + value + "\"";
    }

    public String parse(String text) {
        return text;
    }
}
