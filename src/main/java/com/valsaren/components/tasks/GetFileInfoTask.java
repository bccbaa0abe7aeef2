/*
 * Measures only the first File argument on a background thread. For a file it records the length;
 * for a directory, the total size of every file beneath it and a count that includes the
 * directories themselves. A missing path yields a FileInfo with a null file, which
 * CopyFilesTask.doCopy treats as failure. Results reach the listener through onFileInfoReceived,
 * or onCancelled if the task is cancelled.
 */
package com.valsaren.components.tasks;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayDeque;

public class GetFileInfoTask extends AsyncTask<File, Void, GetFileInfoTask.FileInfo> {

	public interface GetFileInfoListener {
		void onFileInfoReceived(FileInfo fileInfo);
		void onCancelled();
	}

	public static class FileInfo {
		private File mFile = null;
		private long mSize = 0;
		private int mFileCount = 0;

		public File getFile() {
			return mFile;
		}

		public long getSize() {
			return mSize;
		}

		public int getFileCount() {
			return mFileCount;
		}
	}

	private GetFileInfoListener mListener;

	public GetFileInfoTask(GetFileInfoListener listener) {
		mListener = listener;
	}


	@Override
	protected FileInfo doInBackground(File... params) {
		FileInfo fileInfo = new FileInfo();
		fileInfo.mFile = params[0];
		if (!fileInfo.mFile.exists()) {
			fileInfo.mFile = null;
		} else if (!fileInfo.mFile.isDirectory()) {
			// A plain file leaves the count at 0.
			fileInfo.mSize = fileInfo.mFile.length();
		} else {
			// add appends at the tail and pop takes from the head, so directories are visited
			// breadth-first.
			ArrayDeque<File> queue = new ArrayDeque<>();
			queue.add(fileInfo.mFile);
			while (!queue.isEmpty()) {
				// Each dequeued directory, the root included, counts once; a root with one
				// subdirectory holding two files gives a count of 4.
				++fileInfo.mFileCount;
				File f = queue.pop();
				// A directory whose listing is null still counts but adds no size.
				if (f.listFiles() == null) {
					continue;
				}
				for (File fileInDir : f.listFiles()) {
					if (isCancelled()) {
						return null;
					}
					if (fileInDir.isDirectory()) {
						queue.add(fileInDir);
					} else {
						fileInfo.mSize += fileInDir.length();
						++fileInfo.mFileCount;
					}
				}
			}
		}
		return fileInfo;
	}

	@Override
	protected void onCancelled(FileInfo fileInfo) {
		mListener.onCancelled();
	}

	@Override
	protected void onPostExecute(FileInfo fileInfo) {
		mListener.onFileInfoReceived(fileInfo);
	}
}
