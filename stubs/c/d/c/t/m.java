/*
 * Stand-in for the Realtime Database error type that FaqLoadListener reads (see localstore.LocalStore).
 */
package c.d.c.t;

public class m {
    public final String message;

    public m(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
