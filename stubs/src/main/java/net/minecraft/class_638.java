// Stand-in for Minecraft (a whole host program, not served here): ClientWorld: entities by id and the world time.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private long time;

    /** getEntityById */
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    /** getEntities */
    public Iterable<class_1297> method_18112() {
        return entities.values();
    }

    /** getTimeOfDay */
    public long method_8532() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }
}
