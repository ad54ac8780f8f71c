package au.com.dorromex.enums;

/**
 * Status of a survey or study.
 */
public enum ESurveyStatusType {
    NEW("new"),
    IN_PROGRESS("in_progress"),
    TODO("todo"),
    COMPLETED("completed");

    private final String type;

    ESurveyStatusType(String type) {
        this.type = type;
    }

    /**
     * The wire value, so that it can be compared with a raw status string.
     */
    @Override
    public String toString() {
        // name() still gives "IN_PROGRESS" while toString() gives "in_progress". Code that needs
        // the constant name must call name().
        return type;
    }

    /**
     * Maps a wire value (case ignored) to its constant; null or an unknown value gives null.
     */
    public static ESurveyStatusType toEnum(String value) {
        if (value == null) {
            return null;
        }
        for (ESurveyStatusType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
