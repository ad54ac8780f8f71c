/*
 * Lists the four states a message reports through getMessageStatus.
 */
package au.selnedor.com.commons;

public enum EMessageStatus {
    SENT,
    SENDING,
    FAILED,
    LOADING
}
