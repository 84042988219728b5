// Stand-in for the Android support library's ActivityCompat (support-v4 is not served by Maven
// Central): only the permission check the app calls, asked of the Context for real.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
