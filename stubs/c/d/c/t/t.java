/*
 * Stand-in for a Realtime Database child snapshot (see localstore.LocalStore): one stored entry,
 * which h(type, behaviour) copies into a new object's public fields of the same names.
 */
package c.d.c.t;

import java.lang.reflect.Field;
import java.util.Map;

public class t {
    public final Map<String, Object> values;

    public t(Map<String, Object> values) {
        this.values = values;
    }

    public <T> T h(Class<T> type, h_2.a_2 behaviour) {
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Field field;
                try {
                    field = type.getField(entry.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.set(object, entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot map to " + type.getName(), e);
        }
    }
}
