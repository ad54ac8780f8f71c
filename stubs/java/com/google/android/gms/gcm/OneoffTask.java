// Stand-in for com.google.android.gms.gcm.OneoffTask (play-services-gcm is not served by the Maven
// registry): a task run once, at the start of its execution window. The builder takes the task's tag,
// the window's end, persistence and the network requirement, which this stand-in does not act on.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    OneoffTask(Builder builder) {
        super(builder.service, builder.extras, builder.windowStart);
    }

    public static class Builder {
        Class<? extends GcmTaskService> service;
        Bundle extras;
        long windowStart;

        public Builder() {
        }

        /**
         * The end is ignored here; GcmNetworkManager runs a real one-off task anytime inside the
         * window.
         */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
