// Replacement for XXPermissions (com.hjq.permissions), which no registry here serves: written
// from this app's calls. Java, so that callers may override with List or MutableList.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
