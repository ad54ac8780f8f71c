package au.com.dorromex.enums;

/**
 * Chat message types. The order is a contract: ordinal() is passed as a result extra.
 */
public enum EMessageType {
    /**
     * Add new types only at the end. Inserting or reordering shifts ordinals, for example IMAGE
     * from 1, and receivers read the ordinal.
     */
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    PDF("pdf");

    private final String type;

    EMessageType(String type) {
        this.type = type;
    }

    /**
     * The value as sent over the wire.
     */
    public String getType() {
        return type;
    }

    /**
     * Maps a wire value (case ignored) to its constant; null or an unknown value gives null.
     */
    public static EMessageType toEnum(String value) {
        if (value == null) {
            return null;
        }
        for (EMessageType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
