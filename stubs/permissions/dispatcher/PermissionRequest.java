// Stand-in for the PermissionsDispatcher library: the request a rationale handler goes on with or
// cancels.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
