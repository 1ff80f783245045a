/*
 * Wraps Android permission requests in extension functions on FragmentActivity and Fragment. Each
 * request shows an explanation dialog first, hands the permissions to PermissionX, and sends
 * permanently denied ones to a dialog that forwards the user to settings. It then dismisses the
 * explanation and runs the callback only when every requested permission was granted. The Fragment
 * overloads hand off to the host activity. Usage-stats access is an app op, so it gets its own
 * check and a helper that opens its system settings screen.
 */
package com.ralterix.android.esexplorer.extensions

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Process
import android.provider.Settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ralterix.android.esexplorer.utils.PermissionExplainDialog
import com.permissionx.guolindev.PermissionX

import splitties.systemservices.appOpsManager

/**
 * On API 33 and above it asks for the three per-media-type read permissions; below that it asks
 * for WRITE_EXTERNAL_STORAGE alone. On denial nothing is called, so the caller gets no signal.
 */
fun FragmentActivity.requestExternalStorageManager(onPermissionGranted: () -> Unit) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    val dialog =
        PermissionExplainDialog.createDialog(
            this,
            "媒体文件权限",
            "获取读写权限是为了实现文件管理等功能",
        )
    // The dialog is shown before the request starts so it sits behind the system prompt, and it is
    // closed in the result callback whatever the outcome.
    dialog.show()
    PermissionX.init(this)
        .permissions(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
        .onForwardToSettings { scope, deniedList ->
          scope.showForwardToSettingsDialog(
              deniedList,
              "媒体文件权限已被拒绝，如需使用文件管理功能请去开启该权限 ",
              "去开启",
              "不开启",
          )
        }
        .request { allGranted, _, _ ->
          run {
            dialog.dismiss()
            // allGranted is false if any one of the permissions is refused, so partial grants
            // never reach the callback.
            if (allGranted) {
              onPermissionGranted()
            }
          }
        }
  } else {
    val dialog =
        PermissionExplainDialog.createDialog(
            this,
            "文件读写权限",
            "获取读写权限是为了实现文件管理等功能",
        )
    dialog.show()

    PermissionX.init(this)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .onForwardToSettings { scope, deniedList ->
          scope.showForwardToSettingsDialog(
              deniedList,
              "文件读写权限已被拒绝，如需使用文件管理功能请去开启该权限 ",
              "去开启",
              "不开启",
          )
        }
        .request { allGranted, _, _ ->
          run {
            dialog.dismiss()
            if (allGranted) {
              onPermissionGranted()
            }
          }
        }
  }
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so call this
 * only while it is added.
 */
fun Fragment.requestExternalStorageManager(onPermissionGranted: () -> Unit) {
  requireActivity().requestExternalStorageManager(onPermissionGranted)
}

/**
 * Unlike requestExternalStorageManager, on API 33 and above this asks only for READ_MEDIA_IMAGES.
 */
fun FragmentActivity.requestImageMediaPermission(onPermissionGranted: () -> Unit) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    val dialog =
        PermissionExplainDialog.createDialog(
            this,
            "图片读写权限",
            "获取读写权限是为了保存图片到手机",
        )
    dialog.show()
    PermissionX.init(this).permissions(Manifest.permission.READ_MEDIA_IMAGES).onForwardToSettings {
        scope,
        deniedList ->
      scope.showForwardToSettingsDialog(
          deniedList,
          "图片读写权限已被拒绝，如需保存图片到相册请去开启该权限 ",
          "去开启",
          "不开启",
      )
    }.request { allGranted, _, _ ->
      run {
        dialog.dismiss()
        if (allGranted) {
          onPermissionGranted()
        }
      }
    }
  } else {
    val dialog =
        PermissionExplainDialog.createDialog(
            this,
            "文件读写权限",
            "获取读写权限是为了保存图片到手机",
        )
    dialog.show()

    // Below API 33 both the read and write storage permissions must be granted for the callback to
    // run.
    PermissionX.init(this)
        .permissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        .onForwardToSettings { scope, deniedList ->
          scope.showForwardToSettingsDialog(
              deniedList,
              "文件读写权限已被拒绝，如需使用文件管理功能请去开启该权限 ",
              "去开启",
              "不开启",
          )
        }
        .request { allGranted, _, _ ->
          run {
            dialog.dismiss()
            if (allGranted) {
              onPermissionGranted()
            }
          }
        }
  }
}

fun Fragment.requestImageMediaPermission(onPermissionGranted: () -> Unit) {
  requireActivity().requestImageMediaPermission(onPermissionGranted)
}

/**
 * Unlike the storage requests, this one has no API-level branch and asks for the same permission
 * on every version.
 */
fun FragmentActivity.requestKillBackgroundProcess(onPermissionGranted: () -> Unit) {
  val dialog =
      PermissionExplainDialog.createDialog(
          this,
          "结束后台进程权限",
          "手机加速需要获取结束后台进程权限",
      )
  dialog.show()
  PermissionX.init(this)
      .permissions(Manifest.permission.KILL_BACKGROUND_PROCESSES)
      .onForwardToSettings { scope, deniedList ->
        scope.showForwardToSettingsDialog(
            deniedList,
            "结束后台进程权限已被拒绝，如需使用手机加速功能请去开启该权限 ",
            "去开启",
            "不开启",
        )
      }
      .request { allGranted, _, _ ->
        run {
          dialog.dismiss()
          if (allGranted) {
            onPermissionGranted()
          }
        }
      }
}

fun Fragment.requestKillBackgroundProcess(onPermissionGranted: () -> Unit) {
  requireActivity().requestKillBackgroundProcess(onPermissionGranted)
}

/**
 * Returns true only when the usage-stats app op is allowed, or when it is in default mode and the
 * permission check passes.
 */
fun Context.checkUsageStats(): Boolean {
  var result = false
  val mode: Int

  // On API 29 and above the call switches to unsafeCheckOpNoThrow, which takes the same op string,
  // uid and package as checkOpNoThrow.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    mode =
        appOpsManager.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            packageName,
        )
  } else {
    mode =
        appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            packageName,
        )
  }

  // In default mode the decision falls back to the regular permission check
  if (mode == AppOpsManager.MODE_DEFAULT) {
    result = checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PERMISSION_GRANTED
  } else {
    // Any other mode, such as MODE_IGNORED or MODE_ERRORED, leaves result false.
    if (mode == AppOpsManager.MODE_ALLOWED) {
      result = true
    }
  }

  return result
}

/**
 * Only opens the usage-access settings screen; the caller must call checkUsageStats again
 * afterwards to learn whether access was granted.
 */
fun Context.openUsagePermissionSetting() {
  val intent =
      Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context, and CLEAR_TASK
        // together with it clears the target task before the settings screen is launched.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
  startActivity(intent)
}
