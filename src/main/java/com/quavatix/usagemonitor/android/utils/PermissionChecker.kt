/*
 * Asks the package manager whether a package is installed and whether this app holds a permission.
 */
package com.quavatix.usagemonitor.android.utils

import android.content.Context
import android.content.pm.PackageManager

object PermissionChecker {

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // becomes false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // Grants are checked for this app's own package only.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
