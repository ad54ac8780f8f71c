package au.com.dorromex.enums;

/**
 * How a diary lists its entries: as cards or as weekly blocks.
 */
public enum EDairyType {
    CARDS_LIST("cards_list"),
    BLOCKS_LIST("blocks_list");

    /**
     * No getter. Only toEnum reads the wire value.
     */
    private final String type;

    EDairyType(String type) {
        this.type = type;
    }

    /**
     * Maps a wire value (case ignored) to its constant; null or an unknown value gives null.
     */
    public static EDairyType toEnum(String value) {
        if (value == null) {
            return null;
        }
        // Scans every constant in turn. The values are distinct, so at most one matches.
        for (EDairyType item : values()) {
            if (item.type.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
