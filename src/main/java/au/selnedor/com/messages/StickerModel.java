package au.selnedor.com.messages;

import java.io.Serializable;

/**
 * A sticker that message holders receive with each bind; no holder reads one yet.
 */
public class StickerModel implements Serializable {
}
