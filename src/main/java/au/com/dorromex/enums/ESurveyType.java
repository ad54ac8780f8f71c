package au.com.dorromex.enums;

/**
 * Kind of a survey entry.
 */
public enum ESurveyType {
    SURVEY("survey"),
    DIARY("diary");

    private final String type;

    ESurveyType(String type) {
        this.type = type;
    }

    /**
     * The value as sent over the wire.
     */
    public String getType() {
        // Lower case, so compare raw values with toEnum rather than with name().
        return type;
    }

    /**
     * Maps a wire value (case ignored) to its constant; null or an unknown value gives null.
     */
    public static ESurveyType toEnum(String value) {
        if (value == null) {
            return null;
        }
        for (ESurveyType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
