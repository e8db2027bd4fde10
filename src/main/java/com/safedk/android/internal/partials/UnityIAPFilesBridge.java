/*
 * Opens a FileOutputStream for the given file on behalf of "com.unity.purchasing" and returns
 * whatever CreativeInfoManager.recordFileWrite returns for the file's path and that stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UnityIAPFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("UnityIAPFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/" +
                "UnityIAPFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // If the file cannot be opened, FileNotFoundException propagates and no write is recorded.
        FileOutputStream fos = new FileOutputStream(file);
        return CreativeInfoManager.recordFileWrite("com.unity.purchasing", file.getPath(), fos);
    }
}
