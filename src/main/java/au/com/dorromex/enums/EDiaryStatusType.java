package au.com.dorromex.enums;

/**
 * Status of one diary entry.
 */
public enum EDiaryStatusType {
    NEW("new"),
    DRAFT("draft"),
    LOCK("lock"),
    COMPLETE("complete"),
    EXPIRED("expired");

    private final String type;

    EDiaryStatusType(String type) {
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
    public static EDiaryStatusType toEnum(String value) {
        if (value == null) {
            return null;
        }
        // Case is ignored, so "Draft" and "DRAFT" both give DRAFT, while "drafts" gives null.
        for (EDiaryStatusType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
