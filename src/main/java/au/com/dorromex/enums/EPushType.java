package au.com.dorromex.enums;

/**
 * Types of push payloads.
 */
public enum EPushType {
    CHAT("chat"),
    NOTIFICATION("notification");

    private final String type;

    EPushType(String type) {
        this.type = type;
    }

    /**
     * Maps a wire value (case ignored) to its constant; null or an unknown value gives null.
     */
    public static EPushType toEnum(String value) {
        if (value == null) {
            return null;
        }
        // Case is ignored, so "Chat" gives CHAT. A null result means the payload type is unknown.
        for (EPushType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
