/*
 * Enumerates four start modes: DEFAULT, LAZY, ATOMIC and UNDISPATCHED.
 */
package unnamed

public enum class StartMode {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED
}
