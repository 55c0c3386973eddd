// Stand-in for androidx.activity.result.contract.ActivityResultContracts: RequestPermission asks
// for one runtime permission and answers whether it was granted.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ActivityResultContracts {

    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
        public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        @Override
        public Intent createIntent(Context context, String permission) {
            return new Intent().putExtra(EXTRA_PERMISSIONS, new String[]{permission});
        }

        /**
         * Ignores resultCode and throws on a null intent, unlike AndroidX, which answers false for
         * both.
         */
        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            int[] grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
            return grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
