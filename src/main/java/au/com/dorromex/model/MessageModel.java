/*
 * Models one chat message as decoded from JSON by Gson and presents it to a chat UI through
 * IMessage and the MessageContentType views. Wire fields stay raw: message_type is a string parsed
 * on every getMessageType call, and timestamps are whole seconds that the constructor and
 * getCreatedAt convert to and from milliseconds. The image, voice and document URL getters branch
 * on that parsed type. The first matching call builds a nested holder from attachmentUrl and
 * caches it. Once a holder is cached, later setAttachmentUrl or setMessageType calls no longer
 * change what that getter returns.
 */
package au.com.dorromex.model;

import android.content.Context;
import android.text.TextUtils;

import au.selnedor.com.commons.EMessageStatus;
import au.selnedor.com.commons.models.IMessage;
import au.selnedor.com.commons.models.MessageContentType;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.enums.EMessageType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class MessageModel implements IMessage, MessageContentType.Image, MessageContentType.Servey, MessageContentType.Voice, MessageContentType.Document, MessageContentType, Serializable
{
    private final String IMAGE_HOST = "https://images.example/media/";

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("sender")
    private UserModel sender;
    /**
     * Unix time in whole seconds. It stays 0 when the JSON omits the key or the constructor gets a
     * null Date.
     */
    @Expose
    @SerializedName("created_at")
    private long createdAt;
    @Expose
    @SerializedName("sender_id")
    private String senderId;
    /**
     * A primitive long, so it reads 0 when the key is absent rather than null.
     */
    @Expose
    @SerializedName("deleted_at")
    private long deletedAt;
    @Expose
    @SerializedName("attachment_id")
    private String attachment_id;
    @Expose
    @SerializedName("chat_conversation_id")
    private String chatConversationId;
    @Expose
    @SerializedName("sender_type")
    private String senderType;
    @Expose
    @SerializedName("attachment_url")
    private String attachmentUrl;
    @Expose
    @SerializedName("attachment_thumb_url")
    private String attachmentThumbUrl;
    /**
     * Kept as the raw wire string. getMessage, getImageUrl, getVoiceUrl and getDocumentUrl all
     * branch on EMessageType.toEnum of this value.
     */
    @Expose
    @SerializedName("message_type")
    private String messageType;


    /**
     * Primitive coordinates stay 0.0 when the JSON has no lat or lng key.
     */
    @Expose
    @SerializedName("lat")
    private double lat;

    @Expose
    @SerializedName("lng")
    private double lng;

    /**
     * These holders have no Gson annotations and map to no JSON key. The URL getters fill image,
     * voice and document lazily and then keep returning the cached value.
     */
    private MessageModel.Image image;

    private MessageModel.Voice voice;

    private MessageModel.Document document;

    private MessageModel.RMSLocation location;


    /**
     * Not mapped from JSON. getStatus substitutes SENT while it is null.
     */
    private EMessageStatus status;

    @Override
    public String getAttachmentUrl()
    {
        return attachmentUrl;
    }

    /**
     * Stamps the message with the current time, which the four-argument constructor truncates to
     * whole seconds.
     */
    public MessageModel(String id, UserModel user, String text)
    {
        this(id, user, text, new Date());
    }

    /**
     * Converts milliseconds to seconds by integer division. For example, 5,250 ms is stored as 5,
     * and getCreatedAt later reads it back as 5,000 ms. A null date leaves createdAt at 0.
     */
    public MessageModel(String id, UserModel user, String text, Date createdAt)
    {
        this.id = id;
        this.message = text;
        this.sender = user;
        if (createdAt != null)
        {
            this.createdAt = createdAt.getTime() / 1000;
        }
    }

    /**
     * Takes seconds, not the milliseconds carried by the Date given to the constructor.
     */
    public void setCreatedAt(long createdAt)
    {
        this.createdAt = createdAt;
    }

    public UserModel getSender()
    {
        return sender;
    }

    public void setSender(UserModel sender)
    {
        this.sender = sender;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public String getId()
    {
        return id;
    }

    /**
     * Display text that differs from getText. For PDF, it shows the attachment's file name when
     * DocumentUtil extracts a non-empty one, and otherwise falls through to the raw text. Image,
     * video and audio messages show the enum's type string instead of any text. Every other parsed
     * type returns the raw message.
     */
    public String getMessage()
    {
        if (getMessageType() == EMessageType.PDF)
        {
            String fileName = DocumentUtil.getFileName(getAttachmentUrl());
            if (!TextUtils.isEmpty(fileName))
            {
                return fileName;
            }
        }
        else if (getMessageType() == EMessageType.IMAGE || getMessageType() == EMessageType.VIDEO || getMessageType() == EMessageType.AUDIO)
        {
            return getMessageType().getType();
        }

        return message;

    }

    /**
     * Always the raw message field, even for attachment types whose text getMessage replaces.
     */
    @Override
    public String getText()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Multiplies the stored seconds by 1000 in long arithmetic. A stored 0 yields the epoch
     * origin.
     */
    @Override
    public Date getCreatedAt()
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(createdAt * 1000);

        return c.getTime();
    }

    public String getSenderId()
    {
        return senderId;
    }

    public void setSenderId(String senderId)
    {
        this.senderId = senderId;
    }

    public long getDeletedAt()
    {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt)
    {
        this.deletedAt = deletedAt;
    }

    public String getChatConversationId()
    {
        return chatConversationId;
    }

    public void setChatConversationId(String chatConversationId)
    {
        this.chatConversationId = chatConversationId;
    }

    public String getSenderType()
    {
        return senderType;
    }

    public void setAttachmentUrl(String attachmentUrl)
    {
        this.attachmentUrl = attachmentUrl;
    }


    public String getAttachmentThumbUrl()
    {
        return attachmentThumbUrl;
    }

    public void setAttachmentThumbUrl(String attachmentThumbUrl)
    {
        this.attachmentThumbUrl = attachmentThumbUrl;
    }

    public EMessageType getMessageType()
    {
        return EMessageType.toEnum(messageType);
    }

    public MessageModel.Image getImage()
    {
        return image;
    }

    public MessageModel.Voice getVoice()
    {
        return voice;
    }


    public void setVoice(MessageModel.Voice voice)
    {
        this.voice = voice;
    }

    public void setImage(MessageModel.Image image)
    {
        this.image = image;
    }

    @Override
    public EMessageStatus getMessageStatus()
    {
        return getStatus();
    }

    @Override
    public UserModel getUser()
    {
        return sender;
    }

    /**
     * Writes SENT back into the field on first read, so getMessageStatus reports SENT for any
     * message never given a status.
     */
    public EMessageStatus getStatus()
    {
        if (status == null)
        {
            status = EMessageStatus.SENT;
        }
        return status;
    }

    public void setStatus(EMessageStatus status)
    {
        this.status = status;
    }

    /**
     * Returns the cached Image's url when one exists. Otherwise, for IMAGE or VIDEO only, it
     * builds and caches an Image from attachmentUrl and attachmentThumbUrl, so a video also
     * answers here. Any other type yields null and leaves image unset.
     */
    @Override
    public String getImageUrl()
    {
        if (image != null)
        {
            if (TextUtils.isEmpty(getAttachmentThumbUrl()))
            {
                return image.url;
            }
            return image.url;
        }
        else if (getMessageType() == EMessageType.IMAGE || getMessageType() == EMessageType.VIDEO)
        {
            image = new MessageModel.Image(getAttachmentUrl(), getAttachmentThumbUrl());
            return image.url;
        }
        return null;
    }

    /**
     * Applies the same lazy caching for AUDIO. The Voice gets duration 0, since this model holds
     * no duration value.
     */
    @Override
    public String getVoiceUrl()
    {
        if (voice != null)
        {
            return voice.getUrl();
        }
        else if (getMessageType() == EMessageType.AUDIO)
        {
            voice = new MessageModel.Voice(getAttachmentUrl(), 0);
            return voice.url;
        }
        return null;
    }

    /**
     * For PDF, wraps attachmentUrl in a cached Document. Every other type gets null.
     */
    @Override
    public String getDocumentUrl()
    {
        if (document != null)
        {
            return document.getUrl();
        }
        else if (getMessageType() == EMessageType.PDF)
        {
            document = new MessageModel.Document(getAttachmentUrl());
            return document.getUrl();
        }
        return null;
    }

    /**
     * Prefers the server thumbnail. When that is empty it reads image.url, so image must already
     * be set by setImage or an earlier getImageUrl call.
     */
    @Override
    public String getThumbnailImageUrl()
    {
        if (TextUtils.isEmpty(attachmentThumbUrl))
        {
            return image.url;
        }
        return attachmentThumbUrl;
    }

    /**
     * Without a server thumbnail, it first checks the local path DocumentUtil maps image.url to,
     * then image.url itself treated as a file path. The first file that exists is returned as an
     * absolute path.
     */
    @Override
    public String getThumbnailImageUrl(Context context)
    {
        if (TextUtils.isEmpty(attachmentThumbUrl))
        {
            File thumbImages = new File(DocumentUtil.getLocalPathOfFileUrl(context, image.url));
            if (!thumbImages.exists())
            {
                //try get thumb from image local dir
                thumbImages = new File(image.url);
            }

            if (thumbImages.exists())
            {
                return thumbImages.getAbsolutePath();
            }
            else
            {
                // When neither file exists, it asks DocumentUtil for a new local path. If that
                // throws IOException, it returns the remote image.url.
                try
                {
                    return DocumentUtil.createNewLocalPathForFileUrl(context, image.url);
                }
                catch (IOException e)
                {
                    return image.url;
                }
            }
        }
        return attachmentThumbUrl;
    }

    /**
     * The nested holders implement Serializable because MessageModel is Serializable and stores
     * them in fields. A non-serializable field value would make Java serialization of the whole
     * message fail.
     */
    public static class Document implements Serializable
    {
        private String url;

        public Document(String url)
        {
            this.url = url;
        }

        public String getUrl()
        {
            return url;
        }
    }

    /**
     * Address and coordinates are set only in the constructor, and no setters exist.
     */
    public static class RMSLocation implements Serializable
    {
        private String address;

        private double lat;

        private double lng;

        public RMSLocation(String address, double lat, double lng)
        {
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }

        public String getAddress()
        {
            return address;
        }


        public double getLat()
        {
            return lat;
        }


        public double getLng()
        {
            return lng;
        }

    }

    /**
     * Holds a mutable pair of full-size and thumbnail URLs. MessageModel reads url directly rather
     * than through getUrl.
     */
    public static class Image implements Serializable
    {

        private String url;
        private String thumbUrl;

        public Image(String url, String thumbUrl)
        {
            this.url = url;
            this.thumbUrl = thumbUrl;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getThumbUrl()
        {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl)
        {
            this.thumbUrl = thumbUrl;
        }
    }

    public static class Video implements Serializable
    {

        private String url;
        private String thumbUrl;

        public Video(String url, String thumbUrl)
        {
            this.url = url;
            this.thumbUrl = thumbUrl;
        }

        public String getUrl()
        {
            return url;
        }

        public String getThumbUrl()
        {
            return thumbUrl;
        }

    }

    /**
     * Duration is whatever the constructor received. getVoiceUrl passes 0.
     */
    public static class Voice implements Serializable
    {
        private String url;
        private int duration;

        public Voice(String url, int duration)
        {
            this.url = url;
            this.duration = duration;
        }

        public String getUrl()
        {
            return url;
        }

        public int getDuration()
        {
            return duration;
        }

    }

    public void setMessageType(String messageType)
    {
        this.messageType = messageType;
    }

    public double getLat()
    {
        return lat;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public double getLng()
    {
        return lng;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public String getAttachment_id()
    {
        return attachment_id;
    }

    public void setAttachment_id(String attachment_id)
    {
        this.attachment_id = attachment_id;
    }
}
