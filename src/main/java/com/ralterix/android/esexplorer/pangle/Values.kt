/*
 * Holds shared app settings in one singleton object: fixed id and key strings, plus mutable flags
 * that other classes read and change at runtime. FrontActivity, for example, sets isOpenNotBackAd
 * and isClearData, reads isAddPangle, and stores a value under IS_OPEN_FRIST_AD.
 */
package com.ralterix.android.esexplorer.pangle

object Values {

    val projectId = "1"

    val pangleId = "YOUR_PANGLE_APP_ID"

    val splashPangleId = "103532637"

    val splashPangleCode = "891873304"

    val insertPangleId = "103532734"

    val incentivePangleId = "103532638"

    /**
     * Declared var, unlike the other id strings, so it can be replaced at runtime.
     */
    var drawPangleId = "103532735"

    //唯一标识符
    var oaid = ""

    //ip
    var ip = ""

    //获取日期
    val startTime = 1712730569222

    //预装日期
    val packetTime = 1715073292306

    //获取包渠道
    val channelName = "mi"

    //应用编号
    val code = "2"

    //应用英文名称
    val AppName = "mmaagfilert"

    //获取umKey
    val umKey = "YOUR_UMENG_APP_KEY"

    val IS_BLACK_PEOPLE = "is_black_people"

    /**
     * This is a key name, not a flag value; FrontActivity stores true under it through
     * MMKVUtils.save each time it is created.
     */
    val IS_OPEN_FRIST_AD = "is_open_frist_ad"

    //是否可以打开广告
    var isOpenNotBackAd = true

    //是否接入穿山甲
    var isAddPangle = false

    //是否显示debug的toast
    var isShowDebugToast = false

    //是否加载广告的id
    var isAdBack = 0

    //用户是否在黑名单
    var isBlackPeople = false

    //记录是否读取过环境数据
    val IS_EXTERNAL_IP = "is_external_ip"

    var externalIP = ""

    //记录是否读取过环境数据
    val IS_OAID_DATA = "is_oaid_data"

    //环境检测是否可以获取oaid
    val DETECTION_OAID_DATA = "detection_oaid_data"

    var upXiaoMiTime = 0

    val IS_SERVE_URL = "is_serve_url"

    val IS_PRIVACY_URL = "is_privacy_url"

    //用户是否同意协议
    val IS_ACCEPT_AGREEMENT = "is_accept_agreement"

    val endTime = 0

    //判断是否清除广告
    var isClearData = false

    //穿山甲是否初始化
    var isInitPangle = false

}
