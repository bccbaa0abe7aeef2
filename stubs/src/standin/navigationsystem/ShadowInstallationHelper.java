/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native unpacking of
 * mivono.android.navigationsystem.InstallationHelper, a Robolectric shadow. It copies the files
 * under the assets folder of the application package (a zip) to the destination, as the engine's
 * own resources would be unpacked, after checking there is room for them.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Implements(className = "mivono.android.navigationsystem.InstallationHelper")
public class ShadowInstallationHelper {
    /** InstallationHelper's codes: OK, NOT_ENOUGH_MEMORY, FATAL_ERROR */
    private static final int OK = 0, NOT_ENOUGH_MEMORY = 1, FATAL_ERROR = 2;

    @Implementation
    protected int unpackAssets(String packagePath, String packageAssetsPath, String destinationAssetsPath) {
        File destination = new File(destinationAssetsPath);
        try (ZipFile zip = new ZipFile(packagePath)) {
            long needed = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.getName().startsWith(packageAssetsPath))
                    needed += Math.max(0, entry.getSize());
            }
            if (!destination.isDirectory() && !destination.mkdirs())
                return FATAL_ERROR;
            if (destination.getUsableSpace() < needed)
                return NOT_ENOUGH_MEMORY;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!entry.getName().startsWith(packageAssetsPath) || entry.getName().length() == packageAssetsPath.length())
                    continue;
                File target = new File(destination, entry.getName().substring(packageAssetsPath.length()));
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
            }
            return OK;
        } catch (IOException e) {
            return FATAL_ERROR;
        }
    }
}
