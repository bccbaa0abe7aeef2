/*
 * Copies the files and directory trees described by FileInfo entries into one output directory on
 * a background thread. doInBackground first sums the sizes of all entries, so doCopyFile can
 * publish bytes copied over that total as progress. It then copies the entries in order and stops
 * at the first failure. The success flag and the lists of created files and directories build up
 * in one CopyResult shared by all the recursive copy methods. The listener gets that result
 * through onCopyFinished, whether the task finishes or is cancelled.
 */
package com.valsaren.components.tasks;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CopyFilesTask extends AsyncTask<GetFileInfoTask.FileInfo, Float, CopyFilesTask.CopyResult> {

	/**
	 * Minimum gap of 100 ms (10^8 ns) between progress publishes, which limits UI callbacks while
	 * 4096-byte chunks are written.
	 */
	private static final long MIN_PUBLISH_PROGRESS_INTERVAL_NS = 100000000L;

	public interface CopyFilesListener {
		void onCopyFinished(CopyFilesTask.CopyResult result);
		void onCopyProgress(float progress);
	}

	public class CopyResult {
		private boolean mSuccess;
		private List<File> mCreatedFiles;
		private List<File> mCreatedDirectories;

		public CopyResult() {
			mSuccess = true;
			mCreatedFiles = new ArrayList<>();
			mCreatedDirectories = new ArrayList<>();
		}

		public boolean isSuccess() {
			return mSuccess;
		}

		public List<File> getCreatedFiles() {
			return mCreatedFiles;
		}

		public List<File> getCreatedDirectories() {
			return mCreatedDirectories;
		}
	}

	private CopyFilesListener mListener;
	private byte[] mBuffer = new byte[4096];
	private File mOutputDirectory;
	private CopyResult mResult = new CopyResult();
	/**
	 * Running count of bytes written across all files; divided by mTotalInputSize it gives the
	 * progress fraction, e.g. 2048 of 8192 bytes is 0.25.
	 */
	private long mTotalBytesCopied = 0;
	private long mTotalInputSize = 0;
	private long lastPublishProgressTimestamp = 0;

	public CopyFilesTask(CopyFilesListener listener, File outputDirectory) {
		mListener = listener;
		mOutputDirectory = outputDirectory;
	}

	@Override
	protected CopyResult doInBackground(GetFileInfoTask.FileInfo... params) {
		if (!mOutputDirectory.isDirectory()) {
			mResult.mSuccess = false;
			return mResult;
		}
		// Sizes are summed before any copying so progress has a fixed denominator; a cancellation
		// during this pass returns a failed result.
		for (GetFileInfoTask.FileInfo param : params) {
			mTotalInputSize += param.getSize();
			if (isCancelled()) {
				mResult.mSuccess = false;
				return mResult;
			}
		}
		for (GetFileInfoTask.FileInfo param : params) {
			if (!doCopy(param)) {
				mResult.mSuccess = false;
				break;
			}
		}
		return mResult;
	}

	@Override
	protected void onPostExecute(CopyResult copyResult) {
		mListener.onCopyFinished(copyResult);
	}

	private boolean doCopy(GetFileInfoTask.FileInfo fileInfo) {
		File f = fileInfo.getFile();
		if (f == null || !f.exists()) {
			return false;
		}
		// A directory's contents, not the directory itself, are copied straight into the output
		// directory.
		if (f.isDirectory()) {
			return doCopyDirectory(f, mOutputDirectory);
		} else {
			return doCopyFile(f, mOutputDirectory);
		}
	}

	private boolean doCopyDirectory(File sourceDir, File outputDir) {
		if (!outputDir.isDirectory()) {
			return false;
		}
		File[] files = sourceDir.listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A subdirectory is created only when absent, and only newly made ones are
				// recorded, so an existing directory is reused and not listed.
				File newOutputDir = new File(outputDir, file.getName());
				if (!newOutputDir.exists()) {
					if (newOutputDir.mkdir()) {
						mResult.mCreatedDirectories.add(newOutputDir);
					} else {
						return false;
					}
				}
				if (!doCopyDirectory(file, newOutputDir)) {
					return false;
				}
			} else {
				if (!doCopyFile(file, outputDir)) {
					return false;
				}
			}
		}
		return true;

	}

	private boolean doCopyFile(File input, File outputDirectory) {
		if (!outputDirectory.isDirectory()) {
			return false;
		}
		// An existing file with the same name is overwritten, since FileOutputStream truncates it.
		File outputFile = new File(outputDirectory, input.getName());
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean copyFailed = false;
		try {
			in = new FileInputStream(input);
			out = new FileOutputStream(outputFile);
			int bytes = 0;
			while ((bytes = in.read(mBuffer)) >= 0) {
				if (isCancelled()) {
					// After this early return the finally block still closes both streams, and
					// because copyFailed is false the partly written file is recorded as created.
					return false;
				}
				out.write(mBuffer, 0, bytes);
				mTotalBytesCopied += bytes;
				long now = System.nanoTime();
				if (now - lastPublishProgressTimestamp >= MIN_PUBLISH_PROGRESS_INTERVAL_NS) {
					publishProgress(((float) mTotalBytesCopied) / mTotalInputSize);
					lastPublishProgressTimestamp = now;
				}
			}
		} catch (IOException e) {
			copyFailed = true;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				// the output file is not recorded when reading or writing failed
				if (!copyFailed) {
					mResult.mCreatedFiles.add(outputFile);
				}
			} catch (IOException e) {
				copyFailed = true;
			}
		}
		return !copyFailed;
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		mListener.onCopyProgress(values[0]);
	}

	@Override
	protected void onCancelled(CopyResult copyResult) {
		// Cancellation hands the partial result to the same onCopyFinished callback, so the
		// listener gets one finish call either way.
		mListener.onCopyFinished(copyResult);
	}
}
