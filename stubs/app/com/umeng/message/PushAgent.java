// Stand-in for the Umeng push SDK's PushAgent (com.umeng.umsdk:push), whose obfuscated classes
// fail the JVM's bytecode verifier under Robolectric: only the members the app calls. Nothing
// registers with Umeng here, so the registration id is empty, as the SDK's is before registering.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        return "";
    }
}
