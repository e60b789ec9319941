/*
 * Stand-in for the Realtime Database error type that FaqLoadListener reads (see LocalStore).
 */
package localstore;

public class DatabaseError {
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
