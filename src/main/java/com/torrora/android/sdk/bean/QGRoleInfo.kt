/*
 * Holds game role data. submitRoleInfo sends its fields as JSON, and Gson leaves out null fields;
 * pay reads roleId.
 */
package com.torrora.android.sdk.bean

class QGRoleInfo {
    var roleId: String? = null
    var roleLevel: String? = null
    var roleName: String? = null
    var serverId: String? = null
    var serverName: String? = null
    var vipLevel: String? = null
}
