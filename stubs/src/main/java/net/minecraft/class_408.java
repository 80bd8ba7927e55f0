// Stand-in for Minecraft (a whole host program, not served here): ChatScreen, the chat input box.
package net.minecraft;

public class class_408 extends class_437 {
    protected String field_18973;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43470("Chat"));
        this.field_18973 = text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        context.method_51433(class_310.method_1551().field_1772, field_18973, 4, field_22790 - 12, 0xFFE0E0E0, true);
    }

    @Override
    public String describe() {
        return "Chat, text \"" + field_18973 + "\"";
    }
}
