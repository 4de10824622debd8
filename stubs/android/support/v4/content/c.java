// Stand-in for the support library's ContextCompat (obfuscated as android.support.v4.content.c):
// the permission check, answered by Android for this process.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class c {
	/** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
