package au.selnedor.com.commons.models;

import android.content.Context;

/**
 * The nested types extend IMessage directly, so implementing one does not make a class a
 * MessageContentType.
 */
public interface MessageContentType extends IMessage {

    interface Image extends IMessage {

        /**
         * Returns image message URL.
         *
         * @return image URL.
         */
        String getImageUrl();
        String getThumbnailImageUrl();
        /**
         * Context overload; Servey declares only this form of the thumbnail getter.
         */
        String getThumbnailImageUrl(Context context);
    }

    interface Document extends IMessage {

        /**
         * Returns document message URL.
         *
         * @return document URL.
         */
        String getDocumentUrl();

    }

    interface Voice extends IMessage {

        /**
         * Returns voice message URL.
         *
         * @return voice URL.
         */
        String getVoiceUrl();

    }

    /**
     * Like Image plus an attachment URL, but without the no-argument thumbnail getter.
     */
    interface Servey extends IMessage {

        /**
         * Returns attachment URL.
         *
         * @return attachment URL.
         */
        String getAttachmentUrl();
        String getThumbnailImageUrl(Context context);
        String getImageUrl();
    }
}
