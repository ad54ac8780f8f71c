package au.com.dorromex.events;

import au.com.dorromex.model.PayloadModel;

/**
 * Events posted on AndroidBus.
 */
public class Event {

    /**
     * Posted by GetAllContentJob when the config and the branding images are loaded. A path is
     * null when its image did not download.
     */
    public static class OnGetAllContentFinished {
        /**
         * A path is also null if the job never fills it in, so check both fields before use.
         */
        public String mFileAppLogo;
        public String mFileBGImage01;
    }

    /**
     * A push notification re-posted by BaseActivity.
     */
    public static class OnNotificationEvent {
        /**
         * Null until setResult is called.
         */
        private PayloadModel result;

        public PayloadModel getResult() {
            return result;
        }

        public void setResult(PayloadModel result) {
            this.result = result;
        }
    }
}
