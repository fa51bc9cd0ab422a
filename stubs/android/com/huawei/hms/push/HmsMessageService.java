// Stand-in for Huawei HMS Push (com.huawei.hms.push), which no reachable registry serves: a plain Service
// whose two callbacks the push kit would call.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
