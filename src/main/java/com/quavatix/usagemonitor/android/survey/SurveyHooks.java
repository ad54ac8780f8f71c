/*
 * Forwards two survey events to the SDK's app lifecycle callbacks, passing the application
 * context: unregistering calls onConfigChanged and registering calls onStop. Each method does
 * nothing when no app provider is set.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.LifecycleCallbacks;
import com.quavatix.usagemonitor.android.environment.SdkCore;
import com.quavatix.usagemonitor.android.init.ContextProvider;

class SurveyHooks {

    static void unregisterSurveyHook() {
        LifecycleCallbacks appProvider = SdkCore.INSTANCE.getAppProvider();
        if (appProvider != null) {
            appProvider.onConfigChanged(ContextProvider.Companion.getApplicationContext());
        }
    }

    static void registerSurveyHook() {
        LifecycleCallbacks appProvider = SdkCore.INSTANCE.getAppProvider();
        if (appProvider != null) {
            appProvider.onStop(ContextProvider.Companion.getApplicationContext());
        }
    }
}
