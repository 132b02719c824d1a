package app.permission;

/**
 * Answer of a permission or consent dialog: confirm goes on to the request, cancel gives up.
 */
public interface PermissionCallback {
    void onConfirm();

    void onCancel();
}
