/*
 * Finds directories the app can use as storage roots and keeps them in an insertion-ordered map
 * keyed by absolute path. updateStoragePaths first adds the primary external storage, then reads
 * /proc/mounts, where it remembers every mount point and adds the ones that match the patterns. It
 * then reads vold.fstab and adds an entry only if that earlier pass saw it mounted. The app's
 * internal files directory is added last unless it already lies under a collected root, and each
 * entry is then given a StorageType. getBasePath and getResourcesPath convert between a storage
 * root and the app's own subdirectory inside it.
 */
package mivono.android.navigationsystem;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

public class StorageInfo {
	static {
		nativeInit();
	}
	
	private static final File SYSTEM_EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory();
	/**
	 * These constants are resolved once at class initialization, and this one and
	 * FALLBACK_RELATIVE_PATH read NavigationSystem.getContext(), so that context has to be
	 * available before this class is first used.
	 */
	private static final File SYSTEM_INTERNAL_FILES_DIR = NavigationSystem.getContext().getFilesDir();
	private static final String VOLD_MOUNT_POINT_PREFIX = "dev_mount";
	/**
	 * parts[4] is read later, so a vold line needs at least five tokens.
	 */
	private static final int VOLD_FSTAB_FIELDS_COUNT = 5;
	/**
	 * /proc/mounts lines have six whitespace-separated fields: device, mount point, filesystem
	 * type, options and two numbers.
	 */
	private static final int MOUNTS_FIELDS_COUNT = 6;
	private static final String INTERNAL_DATA_PATH = "/data/data/";
	private static final String VOLD_FSTAB_PATH = "/system/etc/vold.fstab";
	private static final String MOUNTS_PATH = "/proc/mounts";
	private static final String[] MOUNTS_GOOD_DEVICE_PATTERNS = {"/dev/block/vold", "/mnt/media_rw"};
	private static final String[] MOUNTS_GOOD_PATH_PATTERNS = {"external", "external_sd", "sdcard", "microsd",
			"storage_ext", "storage-ext",  "ext_storage", "ext-storage", "extstorage",
			"ext_sd", "extsd", "ext-sd", "sd_ext", "sdext", "sd-ext"};
	/**
	 * These are matched against the whole mounts line, so tmpfs rejects entries by filesystem type
	 * and not only by path.
	 */
	private static final String[] MOUNTS_BAD_PATTERNS = {"/mnt/secure", "/mnt/asec", "secure/asec", "tmpfs"};
	private static final String FALLBACK_RELATIVE_PATH = NavigationSystem.getContext().getPackageName();
	
	
	/**
	 * Insertion order keeps the primary external storage first, and putting an existing key again
	 * replaces the value but keeps its position.
	 */
	private LinkedHashMap<String, StoragePath> availableStoragePaths = new LinkedHashMap<String, StoragePath>();
	private int lastRemovableMemoryCardNumber;
	/**
	 * This holds every mount point seen in /proc/mounts, accepted or not, and vold entries are
	 * only accepted when their path is in here.
	 */
	private HashSet<StoragePath> mountedStoragePaths = new HashSet<StoragePath>();
	
	
	public enum StorageType {
		UNDEFINED,
		INTERNAL_STORAGE,
		INTERNAL_MEMORY_CARD,
		EXTERNAL_MEMORY_CARD
	}
	
	
	public class StoragePath implements Comparable<StoragePath> {
		private final File path;
		private final String mode;
		private final String device;
		private StorageType storageType = StorageType.UNDEFINED;
		
		public StoragePath(File path, String mode, String device) {
			this.path = path;
			this.mode = mode;
			this.device = device;
		}
		
		public StorageType getStorageType() {
			return storageType;
		}
		
		public void setStorageType(StorageType storageType) {
			this.storageType = storageType;
		}
		
		public File getPath() {
			return path;
		}
		
		public String getAbsolutePath() {
			return path.getAbsolutePath();
		}
		
		public String getMode() {
			return mode;
		}
		
		public String getDevice() {
			return device;
		}
		
		@Override
		public int compareTo(StoragePath other) {
			// Sorts by enum declaration order, from UNDEFINED to EXTERNAL_MEMORY_CARD, while
			// equals and hashCode use only the path, so two different paths of the same type
			// compare as 0.
			return storageType.compareTo(other.storageType);
		}
		
		@Override
		public boolean equals(Object other) {
			// Mode and device are ignored here, which lets a vold entry match the mounts entry for
			// the same directory in isMounted.
			return (other instanceof StoragePath) &&
					path.equals(((StoragePath) other).path);
		}
		
		@Override
		public int hashCode() {
			return path.hashCode();
		}
	}
	
	
	public StorageInfo() {
		updateStoragePaths();
	}
	
	/**
	 * Neither collection is cleared, so a repeated call keeps earlier entries and replaces those
	 * that have the same absolute path.
	 */
	public void updateStoragePaths() {
		lastRemovableMemoryCardNumber = 1;
		
		// add external storage information.
		StoragePath externalStoragePath = new StoragePath(SYSTEM_EXTERNAL_STORAGE_PATH, "auto", "");
		availableStoragePaths.put(externalStoragePath.getAbsolutePath(), externalStoragePath);
		
		// This must run before loadVoldFstab, which checks its entries against mountedStoragePaths
		// filled here.
		loadMounts();
		loadVoldFstab();
		
		// This runs after both file passes, so the internal dir is only added when no collected
		// root contains it, and setStorageTypes runs last so that it types every entry.
		addInternalStorageIfRequired();
		setStorageTypes();
	}
	
	public String getBasePath(String path) {
		if(new File(path).equals(SYSTEM_INTERNAL_FILES_DIR)) {
			return INTERNAL_DATA_PATH;
		} else {
			String relativeFilesDir = getRelativeFilesDir();
			// Example: with primary storage /storage/emulated/0 and external files dir
			// /storage/emulated/0/Android/data/pkg/files, the relative part is
			// Android/data/pkg/files, so /storage/sdcard1/Android/data/pkg/files becomes
			// /storage/sdcard1/ with the trailing slash kept.
			return relativeFilesDir != null ?
					path.replaceFirst(Pattern.quote(relativeFilesDir), "") :
					path;
		}
	}
	
	public String getResourcesPath(String pathInStorage) {
		if(new File(pathInStorage).equals(SYSTEM_INTERNAL_FILES_DIR)) {
			return pathInStorage;
		} else {
			String relativeFilesDir = getRelativeFilesDir();
			if(relativeFilesDir == null) {
				return "";
			} else {
				// This is the inverse of getBasePath: in the same example /storage/sdcard1 becomes
				// /storage/sdcard1/Android/data/pkg/files, and without a relative dir an empty
				// string is returned.
				return pathInStorage + '/' + relativeFilesDir;
			}
		}
	}
	
	public Collection<StoragePath> getAvailableStoragePaths() {
		// Returns the map's live values view, so entries added by a later update show through.
		return availableStoragePaths.values();
	}
	
	public String[] getStoragePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for(StoragePath storagePath : availableStoragePaths.values()) {
			paths.add(storagePath.getAbsolutePath());
		}
		return paths.toArray(new String[availableStoragePaths.size()]);
	}
	
	private StoragePath getStoragePath(String key) {
		return availableStoragePaths.get(key);
	}
	
	private void loadVoldFstab() {
		// parse /system/etc/vold.fstab
		Scanner voldFstabScanner;
		// If the file is missing, an error is logged and the collections stay unchanged.
		try {
			voldFstabScanner = new Scanner(new File(VOLD_FSTAB_PATH));
		} catch (FileNotFoundException e) {
			Logger.LogE("Unable to load vold.fstab");
			return;
		}
		
		while(voldFstabScanner.hasNextLine()) {
			String currentLine = voldFstabScanner.nextLine();
			loadVoldEntry(currentLine);
		}
		
		voldFstabScanner.close();
	}
	
	private void loadMounts() {
		// read available mount points.
		Scanner mountsScanner;
		try {
			mountsScanner = new Scanner(new File(MOUNTS_PATH));
		} catch (FileNotFoundException e) {
			Logger.LogE("Unable to load mounts");
			return;
		}
		
		while(mountsScanner.hasNextLine()) {
			String currentLine = mountsScanner.nextLine();
			loadMountsEntry(currentLine);
		}
		
		mountsScanner.close();
	}
	
	private boolean isGoodPath(StoragePath storagePath) {
		File path = storagePath.getPath();
		return path.exists() && path.isDirectory();
	}
	
	private boolean isMounted(StoragePath storagePath) {
		return mountedStoragePaths.contains(storagePath);
	}
	
	private void addInternalStorageIfRequired() {
		String internalDir;
		try {
			// Canonical paths resolve symbolic links on both sides of the prefix check, and if
			// this path cannot be resolved nothing is added.
			internalDir = SYSTEM_INTERNAL_FILES_DIR.getCanonicalPath();
		}
		catch (IOException e) {
			return;
		}
		
		// skip if the internal files dir already lies inside one of the known storages
		boolean isCanonical = true;
		for(StoragePath currentStoragePath : availableStoragePaths.values()) {
			File file = currentStoragePath.getPath();
			try {
				// This is a plain string prefix test, and a root whose canonical path cannot be
				// resolved is skipped.
				if(internalDir.startsWith(file.getCanonicalPath())) {
					isCanonical = false;
					break;
				}
			}
			catch (IOException e) {}
		}
		
		if(!isCanonical) {
			return;
		}
		
		StoragePath storagePath = new StoragePath(SYSTEM_INTERNAL_FILES_DIR, "auto", "");
		availableStoragePaths.put(storagePath.getAbsolutePath(), storagePath);
	}
	
	private void setStorageTypes() {
		for(StoragePath currentStoragePath : availableStoragePaths.values()) {
			currentStoragePath.setStorageType(generateStorageTypeForPath(currentStoragePath.getAbsolutePath()));
		}
	}
	
	private void loadVoldEntry(String entry) {
		// Only dev_mount lines are used, which also skips blank and comment lines, and parts[1] is
		// never read.
		if(!entry.startsWith(VOLD_MOUNT_POINT_PREFIX)) {
			return;
		}
		
		// split it by the whitespaces.
		String[] parts = entry.split("\\s+");
		
		// validate
		if(parts.length < VOLD_FSTAB_FIELDS_COUNT) {
			return;
		}
		
		StoragePath storagePath = new StoragePath(
				new File(parts[2]), // "2.  Mount point (where VOLD will automount the device)" 
				parts[3], // "3.  Volume type (device/partition vs. mass storage device)"
				parts[4]); // "4.  Mass storage device ID (or 'none') - linux major/minor number"
		// A configured slot is accepted only if /proc/mounts listed the same path and it exists as
		// a directory.
		if(isMounted(storagePath) && isGoodPath(storagePath)) {
			availableStoragePaths.put(storagePath.getAbsolutePath(), storagePath);
		}
	}
	
	private void loadMountsEntry(String entry) {
		Logger.LogI("Reading /proc/mounts entry: " + entry);
		
		// split it by the whitespaces.
		String[] parts = entry.split("\\s+");
		
		// validate
		if(parts.length < MOUNTS_FIELDS_COUNT) {
			// An empty line splits into one empty token and also ends here.
			Logger.LogW("Invalid /proc/mounts entry: " + entry);
			return;
		}
		
		StoragePath storagePath = new StoragePath(
				new File(parts[1]), // We are interested in the second token only: path.
				"auto", // mode (there is no such parameter in /proc/mounts)
				parts[0]); // device
		// The mount point is recorded before filtering, so vold entries can match mount points
		// that the checks below reject.
		mountedStoragePaths.add(storagePath);
		
		boolean isGoodDevicePattern = stringContainsPattern(storagePath.getDevice(), MOUNTS_GOOD_DEVICE_PATTERNS);
		boolean isGoodPathPattern = stringContainsPattern(storagePath.getAbsolutePath(), MOUNTS_GOOD_PATH_PATTERNS);
		boolean isBadPattern = stringContainsPattern(entry, MOUNTS_BAD_PATTERNS);
		boolean isGoodPath = isGoodPath(storagePath);
		Logger.LogI(
				String.format(
						Locale.US,
						"Checked path '%s', isGoodDevicePattern: %s, isGoodPathPattern: %s, isBadPattern: %s, isGoodPath: %s",
						storagePath.path.getAbsolutePath(),
						isGoodDevicePattern, isGoodPathPattern, isBadPattern, isGoodPath));
		// Example: 'tmpfs /mnt/secure tmpfs rw 0 0' is rejected, while '/dev/block/vold/x
		// /mnt/sdcard vfat rw 0 0' matches both good patterns and is added if /mnt/sdcard is an
		// existing directory.
		if((isGoodDevicePattern || isGoodPathPattern) && !isBadPattern && isGoodPath) {
			availableStoragePaths.put(storagePath.getAbsolutePath(), storagePath);
		}
	}
	
	private boolean stringContainsPattern(String str, String[] patterns) {
		// This is a case-insensitive substring test, where Locale.US keeps lowercasing independent
		// of the device language, and an empty pattern list gives false.
		str = str.toLowerCase(Locale.US);
		boolean res = false;
		for(String pattern : patterns) {
			res = str.contains(pattern.toLowerCase(Locale.US));
			if(res) {
				return true;
			}
		}
		
		return false;
	}
	
	private StorageType generateStorageTypeForPath(String path) {
		StorageType res = StorageType.UNDEFINED;
		File pathFile = new File(path);
		// Only the exact internal files dir becomes INTERNAL_STORAGE and only non-removable
		// primary storage becomes INTERNAL_MEMORY_CARD, so every other path becomes
		// EXTERNAL_MEMORY_CARD and UNDEFINED is never returned.
		if(pathFile.equals(SYSTEM_INTERNAL_FILES_DIR)) {
			res = StorageType.INTERNAL_STORAGE;
		} else if(pathFile.equals(SYSTEM_EXTERNAL_STORAGE_PATH) && !Environment.isExternalStorageRemovable()) {
			res = StorageType.INTERNAL_MEMORY_CARD;
		} else {
			res = StorageType.EXTERNAL_MEMORY_CARD;
		}
		
		return res;
	}
	
	// returns null in case of errors
	private String getRelativeFilesDir() {
		File externalFilesDir = NavigationSystem.getContext().getExternalFilesDir(null);
		
		// getExternalFilesDir returns null when shared storage is unavailable.
		if(externalFilesDir == null) {
			return null;
		}
		
		// The leading primary storage path and one slash are stripped, and a files dir outside it
		// stays whole; an empty result falls back to the package name.
		String res = externalFilesDir.getAbsolutePath().replaceFirst('^' + Pattern.quote(SYSTEM_EXTERNAL_STORAGE_PATH.getPath()) + "/?", "");
		if(res.isEmpty()) {
			res = FALLBACK_RELATIVE_PATH;
		}
		
		if(res == null || res.isEmpty()) {
			return null;
		}
		
		return res;
	}
	
	private static native void nativeInit();
}
