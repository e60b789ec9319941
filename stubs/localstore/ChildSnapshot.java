/*
 * Stand-in for a Realtime Database child snapshot (see LocalStore): one stored entry,
 * which getValue(type, behaviour) copies into a new object's public fields of the same names.
 */
package localstore;

import java.lang.reflect.Field;
import java.util.Map;

public class ChildSnapshot {
    public final Map<String, Object> values;

    public ChildSnapshot(Map<String, Object> values) {
        this.values = values;
    }

    public <T> T getValue(Class<T> type, ClassMapper.Behaviour behaviour) {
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
