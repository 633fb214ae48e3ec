/*
 * Holds a NO_FLAGS constant; loading the class also constructs a DialogListener.
 */
package app.ipc;

public abstract class ProtocolConstants {
    public static final int NO_FLAGS = 0;

    static {
        new DialogListener();
    }
}
