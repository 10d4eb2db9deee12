/*
 * Immutable description of the player's current role: role id and name, and server id and name,
 * all as strings. SDKPaybase holds one as the current role from enterGame until logout.
 */
package com.android.sdk.port;

public class RoleBean {
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;

    public RoleBean(String roleId, String roleName, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
