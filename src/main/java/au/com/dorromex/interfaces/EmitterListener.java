/*
 * Adapts socket.io emitter callbacks so that subclasses receive the first event argument as a
 * JSONObject in callTrigger, run through Utils.runOnUiThread.
 */
package au.com.dorromex.interfaces;

import au.com.dorromex.Utils.Utils;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public abstract class EmitterListener implements Emitter.Listener {
    @Override
    public void call(final Object... args) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A first argument that is not a JSONObject falls into the catch and yields an
                    // empty object, while null passes through as null.
                    JSONObject jsonObject = (JSONObject) args[0];
                    callTrigger(jsonObject);
                } catch (ClassCastException throwable) {
                    throwable.printStackTrace();
                    callTrigger(new JSONObject());
                }
            }
        });
    }

    public abstract void callTrigger(JSONObject data);
}
