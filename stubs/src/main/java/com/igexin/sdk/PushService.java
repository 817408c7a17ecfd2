// Stand-in for the Getui push SDK's PushService: the SDK's background service, which has nothing to
// run here (there is no push connection).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
