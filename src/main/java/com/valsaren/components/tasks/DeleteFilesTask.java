/*
 * Deletes files and directory trees on a background thread, reporting progress per top-level entry
 * and overall success to a listener.
 */
package com.valsaren.components.tasks;

import android.os.AsyncTask;

import java.io.File;

public class DeleteFilesTask extends AsyncTask<File, Float, Boolean> {

	public interface DeleteFilesListener {
		void onDeleteFinished(boolean success);
		void onDeleteProgress(float progress);
	}

	private DeleteFilesListener mListener;

	public DeleteFilesTask(DeleteFilesListener listener) {
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(File... params) {
		boolean success = true;
		for (int i = 0; i < params.length; ++i) {
			if (!doDelete(params[i])) {
				// A failure is recorded, but the remaining entries are still attempted.
				success = false;
			}
			// Progress is i/length after each entry, so 3 entries report 0, 0.33 and 0.67, never
			// 1.0.
			publishProgress(((float) i) / params.length);
		}
		return success;
	}

	/**
	 * Deletes children depth-first before their directory, because File.delete fails on a
	 * non-empty directory; it stops at the first child that cannot be deleted.
	 */
	private boolean doDelete(File file) {
		if (file.isDirectory() && file.listFiles() != null) {
			for (File f : file.listFiles()) {
				if (!doDelete(f)) {
					return false;
				}
			}
		}
		return file.delete();
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		mListener.onDeleteProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		mListener.onDeleteFinished(success);
	}
}
