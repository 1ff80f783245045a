/*
 * Translates fully qualified Android permission strings into short Chinese display labels through
 * a single read-only lookup table built once, when the object is first used. getPermissionName
 * returns the label, or an empty string when the permission has no entry. showPermission reports
 * whether an entry exists, so callers can check first and avoid showing a blank label. Both
 * methods read the same map and share no other state, so they can be called in any order.
 */
package com.ralterix.android.esexplorer.utils

object PermissionNameHelper {

    /**
     * buildMap fills a mutable map inside the block and then exposes it as a read-only Map, so no
     * entries can be added after initialisation. A repeated key in the block would silently
     * replace the earlier label. The comment groupings only order the source and have no effect on
     * lookups.
     */
    private val mapper = buildMap {
        // Contacts
        put("android.permission.READ_CONTACTS", "读取联系人")
        put("android.permission.WRITE_CONTACTS", "写入联系人")

        // Phone
        put("android.permission.READ_PHONE_STATE", "读取电话状态")
        put("android.permission.CALL_PHONE", "拨打电话")
        put("android.permission.MODIFY_PHONE_STATE", "修改电话状态")

        // Messages
        put("android.permission.SEND_SMS", "发送短信")
        put("android.permission.RECEIVE_SMS", "接收短信")
        put("android.permission.READ_SMS", "读取短信内容")
        put("android.permission.RECEIVE_MMS", "接收彩信")

        // Notifications
        put("android.permission.VIBRATE", "使用振动")

        // Location
        put("android.permission.ACCESS_FINE_LOCATION", "获取精确位置")
        put("android.permission.ACCESS_COARSE_LOCATION", "获取错略位置")

        // Storage
        put("android.permission.WRITE_EXTERNAL_STORAGE", "写入外部存储")
        put("android.permission.READ_EXTERNAL_STORAGE", "读取外部存储")

        // Camera
        put("android.permission.CAMERA", "拍照权限")

        // Calls
        put("android.permission.PROCESS_OUTGOING_CALLS", "处理拨出电话")

        // Microphone
        put("android.permission.RECORD_AUDIO", "录音")

        // Calendar
        put("android.permission.READ_CALENDAR", "读取日程提醒")
        put("android.permission.WRITE_CALENDAR", "写入日程提醒")

        // Other specific/common permissions
        put("android.permission.INTERNET", "访问网络")
        put("android.permission.WAKE_LOCK", "唤醒锁定")
        put("android.permission.ACCESS_NETWORK_STATE", "获取网络状态")
        put("android.permission.ACCESS_WIFI_STATE", "获取WiFi状态")
        put("android.permission.CHANGE_WIFI_STATE", "改变WiFi状态")
        put("android.permission.CHANGE_NETWORK_STATE", "改变网络状态")
        put("android.permission.CHANGE_WIFI_MULTICAST_STATE", "改变WiFi多播状态")
        put("android.permission.BLUETOOTH", "使用蓝牙")
        put("android.permission.BLUETOOTH_ADMIN", "蓝牙管理")
        put("android.permission.INSTALL_PACKAGES", "安装应用程序")
        put("android.permission.DELETE_PACKAGES", "删除应用")
        put("android.permission.DELETE_CACHE_FILES", "删除缓存文件")
        put("android.permission.CLEAR_APP_CACHE", "清除应用缓存")
        put("android.permission.BATTERY_STATS", "电量统计")
        put("android.permission.MODIFY_AUDIO_SETTINGS", "修改声音设置")
        put("android.permission.WRITE_SECURE_SETTINGS", "读写系统敏感设置")
        put("android.permission.WRITE_SETTINGS", "读写系统设置")
        put("android.permission.WRITE_GSERVICES", "写入Google地图数据")
        put("android.permission.FACTORY_TEST", "工厂测试模式")
        put("android.permission.GET_TASKS", "获取任务信息")
        put("android.permission.REORDER_TASKS", "排序系统任务")
        put("android.permission.GET_PACKAGE_SIZE", "获取应用大小")
        put("android.permission.BROADCAST_STICKY", "连续广播")
        put("android.permission.CHANGE_CONFIGURATION", "改变配置")
        put("android.permission.RESTART_PACKAGES", "结束系统任务")
        put("android.permission.KILL_BACKGROUND_PROCESSES", "结束后台进程")
        put("android.permission.SET_PREFERRED_APPLICATIONS", "设置应用参数")
        put("android.permission.CONTROL_LOCATION_UPDATES", "控制定位更新")
        put("android.permission.SET_ANIMATION_SCALE", "设置动画缩放")
        put("android.permission.SET_PROCESS_LIMIT", "设置进程限制")
        put("android.permission.SET_ALWAYS_FINISH", "设置总是退出")
        put("android.permission.SET_DEBUG_APP", "设置调试程序")
        put("android.permission.SIGNAL_PERSISTENT_PROCESSES", "发送永久进程信号")
        put("android.permission.BROADCAST_PACKAGE_REMOVED", "应用删除时广播")
        put("android.permission.BROADCAST_SMS", "收到短信时广播")
        put("android.permission.BROADCAST_WAP_PUSH", "WAP PUSH广播")
        put("android.permission.MASTER_CLEAR", "软格式化")
        put("android.permission.CALL_PRIVILEGED", "通话权限")
        put("android.permission.PERSISTENT_ACTIVITY", "永久Activity")
        put("android.permission.SET_TIME", "设置系统时间")
        put("android.permission.SET_TIME_ZONE", "设置系统时区")
        put("android.permission.STATUS_BAR", "状态栏控制")
        put("android.permission.UPDATE_DEVICE_STATS", "更新设备状态")
        // Labels need not be unique: this entry and STATUS_BAR share the same label, so a label
        // cannot be mapped back to one permission.
        put("android.permission.EXPAND_STATUS_BAR", "状态栏控制")
        put("android.permission.SYSTEM_ALERT_WINDOW", "显示系统窗口")
        put("android.permission.GET_ACCOUNTS", "访问账户Gmail列表")
        put("android.permission.ACCOUNT_MANAGER", "账户管理")
        put("android.permission.USE_SIP", "使用SIP视频")
        put("android.permission.DISABLE_KEYGUARD", "禁用键盘锁")
        put("android.permission.SET_WALLPAPER", "设置桌面壁纸")
        put("android.permission.SET_WALLPAPER_HINTS", "设置壁纸建议")
        put("android.permission.BIND_APPWIDGET", "绑定小插件")
        put("android.permission.BIND_INPUT_METHOD", "绑定输入法")
        put("android.permission.BIND_WALLPAPER", "绑定壁纸")
        put("android.permission.BIND_DEVICE_ADMIN", "绑定设备管理")
        put("android.permission.BIND_REMOTEVIEWS", "绑定")
        put("android.permission.RECEIVE_BOOT_COMPLETED", "开机自动允许")
        // Keys are complete permission strings rather than suffixes, which is why entries under
        // other prefixes such as com.android.alarm or com.android.launcher can sit in the same
        // table.
        put("com.android.alarm.permission.SET_ALARM", "设置闹铃提醒")
        put("com.android.launcher.permission.INSTALL_SHORTCUT", "安装快捷入口")
        put("com.android.launcher.permission.UNINSTALL_SHORTCUT", "卸载快捷入口")
        put("android.permission.CHANGE_COMPONENT_ENABLED_STATE", "改变组件状态")
        put("android.permission.INSTALL_LOCATION_PROVIDER", "安装定位提供")
        put("android.permission.REBOOT", "重启设备")
        put("android.permission.DUMP", "转存系统信息")
        put("android.permission.READ_LOGS", "读取系统日志")
        put("android.permission.READ_INPUT_STATE", "读取输入状态")
        put("android.permission.READ_SYNC_SETTINGS", "读取同步设置")
        put("android.permission.READ_SYNC_STATS", "读取同步状态")
        put("android.permission.WRITE_SYNC_SETTINGS", "写入在线同步设置")
        put("android.permission.WRITE_APN_SETTINGS", "写入GPRS接入点设置")
        put("android.permission.ACCESS_CHECKIN_PROPERTIES", "访问登记属性")
        put("android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "挂载文件系统")
        put("android.permission.MOUNT_FORMAT_FILESYSTEMS", "格式化文件系统")
        put("android.permission.RECEIVE_WAP_PUSH", "接收Wap Push")
        put("android.permission.DIAGNOSTIC", "应用诊断")
        put("android.permission.GLOBAL_SEARCH", "允许全局搜索")
        put("android.permission.NFC", "允许NFC通讯")
        put("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "访问定位额外命令")
        // Newer storage and media permissions are listed alongside older ones, and the table is
        // not filtered by API level, so a name is found whether or not the running device defines
        // that permission.
        put("android.permission.MANAGE_EXTERNAL_STORAGE", "管理外部存储")
        put("android.permission.READ_MEDIA_IMAGES", "读取图片媒体")
        put("android.permission.READ_MEDIA_VIDEO", "读取视频媒体")
        put("android.permission.READ_MEDIA_AUDIO", "读取音频媒体")
        put("android.permission.QUERY_ALL_PACKAGES", "查询所有应用")
        put("android.permission.PACKAGE_USAGE_STATS", "查询App使用状态")
    }

    /**
     * Looks up the exact, case-sensitive permission string. For example
     * "android.permission.CAMERA" yields "拍照权限", while "CAMERA" or "android.permission.camera"
     * yields an empty string.
     */
    fun getPermissionName(permission: String): String {
        // The elvis operator turns a missing key into an empty string, so the result is never null
        // and callers need no null check.
        return mapper[permission] ?: ""
    }

    /**
     * Returns true only for strings present as keys in the map, so it agrees with
     * getPermissionName: whenever this is false, that method returns the empty string.
     */
    fun showPermission(permission: String): Boolean{
        return mapper.containsKey(permission)
    }
}
