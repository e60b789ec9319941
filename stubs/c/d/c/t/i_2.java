/*
 * Stand-in for the Realtime Database read listener that FaqLoadListener implements (see
 * localstore.LocalStore): it gets the snapshot, or null and the error.
 */
package c.d.c.t;

public interface i_2 {
    void a(Object snapshot, m error);
}
