/*
 * Stand-in for the Realtime Database read listener that FaqLoadListener implements (see
 * LocalStore): it gets the snapshot, or null and the error.
 */
package localstore;

public interface ReadListener {
    void onRead(DataSnapshot snapshot, DatabaseError error);
}
