/*
 * Mutable holder of role and server details for the enter-game statistic. Unset fields print as
 * "null", and GBSdkAPI appends the toString text to its report as it is.
 */
package com.lorravo.sdk.data;

public class GBStatisticsParames {

	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " serverId=" + serverId;
	}
}
