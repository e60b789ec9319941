/*
 * Stand-in for the Realtime Database class mapper's settings (see LocalStore): its one behaviour,
 * IGNORE_UNKNOWN_KEYS, leaves out stored keys that the class has no field for.
 */
package localstore;

public class ClassMapper {
    public enum Behaviour {
        IGNORE_UNKNOWN_KEYS
    }
}
