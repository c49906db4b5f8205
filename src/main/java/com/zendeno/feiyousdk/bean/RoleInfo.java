/*
 * Holds one game role's report data as Strings. Each field is set once by the constructor and read
 * through getters. There are no setters and no validation, so nulls and empty values are stored
 * unchanged.
 */
package com.zendeno.feiyousdk.bean;

public class RoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVip;
    private String create_role_time;
    private String rolePower;
    private String role_first_money;
    private String role_total_money;

    private String serverName;
    private String serviceId;
    private String cp_timestamp;

    private String roleReportType;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getRole_first_money() {
        return role_first_money;
    }

    public String getRole_total_money() {
        return role_total_money;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCreate_role_time() {
        return create_role_time;
    }

    public String getCp_timestamp() {
        return cp_timestamp;
    }

    public String getRoleReportType() {
        return roleReportType;
    }

    /**
     * The parameter order differs from the field order. roleReportType comes first, then serviceId
     * before serverName, then create_role_time and cp_timestamp last. Because every argument is a
     * String, passing values in field order compiles but silently stores them in the wrong fields.
     */
    public RoleInfo(String roleReportType,
                    String roleId, String roleName, String roleLevel,
                    String roleVip, String rolePower, String role_first_money, String role_total_money, String serviceId,
                    String serverName, String create_role_time, String cp_timestamp) {
        super();
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleVip = roleVip;
        this.rolePower = rolePower;
        this.role_first_money = role_first_money;
        this.role_total_money = role_total_money;
        this.serviceId = serviceId;
        this.serverName = serverName;
        this.create_role_time = create_role_time;
        this.cp_timestamp = cp_timestamp;
        this.roleReportType = roleReportType;
    }
}
