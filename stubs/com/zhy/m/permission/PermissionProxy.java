/*
 * Stand-in for the MPermissions library (com.zhy:mpermission), which no registry here serves.
 * The app's committed X$$PermissionProxy classes implement this; MPermissions finds them by name.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
