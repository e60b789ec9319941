/*
 * Stand-in for the Realtime Database class mapper's settings (see localstore.LocalStore): its one
 * behaviour, n, leaves out stored keys that the class has no field for.
 */
package c.d.c.t;

public class h_2 {
    public enum a_2 {
        n
    }
}
