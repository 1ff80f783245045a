/*
 * Holds well-known folder names found on shared storage, plus a process-wide map from those names
 * to Chinese display labels. Callers read labels with getMappedName and can add more with
 * addDirNameMapping.
 */
package com.ralterix.android.filemanager.helper

object CommonDirs {
	const val QQDir = "Tencent"
	const val TencentDir = "Tencent"
	const val WechatDir = "WeiXin"
	const val DownloadDir = "Download"
	const val PictureDir = "Pictures"
	const val MusicDir = "Music"
	const val MovieDir = "Movies"
	const val DocumentDir = "Documents"
	const val GalleryDir = "DCIM"
	const val BackupDir = "backups"
	const val NeteaseDir = "netease"
	const val BaiduDir = "baidu"
	const val LogDir = "log"
	const val RecordDir = "Record"
	const val DiyidanDir = "Diyidan"
	const val QQBrowserDir = "QQBrowser"
	const val NeteaseMusicDir = "com.netease.cloudmusic"
	const val BaiduDiskDir = "BaiduNetdisk"
	private val alreadyKnownDirNameMap = mutableMapOf(
		QQDir to "QQ",
		WechatDir to "微信",
		DownloadDir to "下载",
		PictureDir to "图片",
		MusicDir to "音乐",
		MovieDir to "电影",
		DocumentDir to "文档",
		GalleryDir to "相册",
		BackupDir to "备份",
		NeteaseDir to "网易",
		TencentDir to "腾讯",
		BaiduDir to "百度",
		LogDir to "日志",
		RecordDir to "录音",
		DiyidanDir to "第一弹",
		QQBrowserDir to "QQ浏览器",
		NeteaseMusicDir to "网易云音乐",
		BaiduDiskDir to "百度网盘"
	)

	/**
	 * Adds a label or overwrites an existing one. The map lives in this singleton, so every later
	 * lookup in the process sees the change.
	 */
	fun addDirNameMapping(dirName: String, mappedName: String) {
		alreadyKnownDirNameMap[dirName] = mappedName
	}

	/**
	 * Lookup is exact and case-sensitive, so "download" does not find "Download". A name with no
	 * label gives an empty string.
	 */
	fun getMappedName(dirName: String): String {
		return alreadyKnownDirNameMap.getOrDefault(dirName, "")
	}
}
