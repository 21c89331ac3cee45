/*
 * Finds app folders on external storage and reads text assets. getDbDir and getCrashDir create the
 * shared instance on first use, then build and cache a "database" or "crash" folder under the
 * package-named base folder. They return null when storage is not mounted, write permission is
 * missing, or the base folder cannot be made. Because the cached field stays null in those cases,
 * the next call tries again. getAssets is an instance method, so it needs a FileUtil object to
 * call it.
 */
package com.jalmezo.libs.util;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.PermissionChecker;

import com.jalmezo.libs.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLDecoder;

public class FileUtil {
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String MEDIA_MOUNTED = "mounted";
    private File dbDir = null;
    private File crashDir = null;

    private static FileUtil mFileUtil;

    private FileUtil() {

    }

    /**
     * Returns nothing; it only creates the shared instance that the static getters read.
     */
    public static void getInstance() {
        if (mFileUtil == null) {
            mFileUtil = new FileUtil();
        }
    }

    /**
     * Lines are joined with \n, the trailing newline is removed, and the whole text is URL-decoded
     * as UTF-8, so "a+b%21" becomes "a b!". Any exception returns "". That includes a missing
     * asset, and an empty file, where deleteCharAt(-1) throws.
     */
    public String getAssets(String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(AppUtils.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // 分行读取
            StringBuilder sb = new StringBuilder();

            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            bufReader.close();
            inputReader.close();
            sb.deleteCharAt(sb.length() - 1);
            result = URLDecoder.decode(sb.toString(), "UTF-8");//解码
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static File getDbDir() {
        if (mFileUtil == null) {
            getInstance();
        }
        if (mFileUtil.dbDir == null) {
            mFileUtil.initLocalDbDir();
        }
        return mFileUtil.dbDir;
    }

    public static File getCrashDir() {
        if (mFileUtil == null) {
            getInstance();
        }
        if (mFileUtil.crashDir == null) {
            mFileUtil.initCrashDir();
        }
        return mFileUtil.crashDir;
    }

    private void initCrashDir() {
        File dataDir = getDataDirectory();
        if (dataDir != null) {
            crashDir = new File(dataDir, "crash");
            if (!crashDir.exists())
                crashDir.mkdirs();
        }
    }

    private void initLocalDbDir() {
        File dataDir = getDataDirectory();
        if (dataDir != null) {
            dbDir = new File(dataDir, "database");
            if (!dbDir.exists())
                dbDir.mkdirs();
        }
    }

    private File getDataDirectory() {
        File dataCacheDir = null;
        String storageState = "";
        // A NullPointerException while reading the state is treated as not mounted.
        try {
            storageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            storageState = "";
        }
        // Needs both a mounted state and granted write permission; otherwise null.
        if (MEDIA_MOUNTED.equals(storageState) && hasExternalStoragePermission()) {
            dataCacheDir = getStorageFile();
        }
        return dataCacheDir;
    }

    public static File getStorageFile() {
        // The base folder is the external storage root plus the package name. It returns null only
        // when the folder is absent and mkdirs fails. This static method skips the mount and
        // permission checks.
        File dataCacheDir = new File(Environment.getExternalStorageDirectory(), AppUtils.getSuperContext().getPackageName());
        if (!dataCacheDir.exists()) {
            if (!dataCacheDir.mkdirs())
                dataCacheDir = null;
        }
        return dataCacheDir;
    }

    private static boolean hasExternalStoragePermission() {
        // Checks WRITE_EXTERNAL_STORAGE for this process id and uid with the support library's
        // PermissionChecker.
        int perm = PermissionChecker.checkPermission(AppUtils.getSuperContext(), EXTERNAL_STORAGE_PERMISSION, Process.myPid(),
                Process.myUid(), AppUtils.getSuperContext().getPackageName());
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
