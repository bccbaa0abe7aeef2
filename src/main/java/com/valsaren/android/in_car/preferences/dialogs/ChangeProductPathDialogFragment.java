/*
 * Moves the downloaded products folder to another storage that the user picks. On resume,
 * GetFileInfoTask measures the current folder, and then a list of candidate storages is shown with
 * their free space. Picking a storage checks its space and starts CopyFilesTask with this fragment
 * as listener. The copy result then either deletes the old folder or deletes what the copy
 * created. Completion, failure and the no-alternative case end in a message dialog whose dismissal
 * closes this fragment. The instance is retained, so the running tasks, the chosen label and the
 * measured size survive a configuration change, and onResume restores the progress view while a
 * copy is still running.
 */
package com.valsaren.android.in_car.preferences.dialogs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.components.tasks.CopyFilesTask;
import com.valsaren.components.tasks.DeleteFilesTask;
import com.valsaren.components.tasks.GetFileInfoTask;

import mivono.android.navigationsystem.Logger;
import mivono.android.navigationsystem.StorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog for moving all downloaded products to another storage.
 */

public class ChangeProductPathDialogFragment extends DialogFragment implements CopyFilesTask.CopyFilesListener {
    /**
     * Argument key under which newInstance stores the current products folder as a Serializable
     * File.
     */
    private static final String KEY_CURRENT_DOWNLOADED_PRODUCTS_PATH = "current_products_path";
    /**
     * Key that onActivityResult reads from the saved Bundle to get the resources path relative to
     * the storage's base folder.
     */
    private static final String KEY_RELATIVE_RESOURCES_PATH = "relativeResourcesPath";
    /**
     * Request code that onActivityResult matches to handle the document tree the user picked.
     */
    private static final int REQUEST_CODE_PICK_SD_CARD = 42;

    private View mProgressContainer;

    private Button mCancelButton;
    private TextView mHelpTextView;

    private ListView mListView;
    private TextView mProgressTextView;
    private ProgressBar mProgressBar;

    /**
     * Label of the chosen destination, kept in a field so onResume can rebuild the "moving to"
     * text after the view is recreated.
     */
    private String label = "";
    /**
     * Size and file of the current products folder, replaced when the measurement finishes.
     * moveDownloadedProducts and the adapter compare free space against this size.
     */
    private GetFileInfoTask.FileInfo mDownloadedProductsPathInfo = new GetFileInfoTask.FileInfo();

    private File mCurrentDownloadedProductsPath;
    /**
     * Destination folder, set only once a move starts. showNotification checks it to decide
     * whether to report a new path to the activity.
     */
    private File mNewDownloadedProductsPath;

    /**
     * Tasks are kept in fields so that the cancel button and onDestroy can cancel them, and so
     * onResume can tell whether a copy is in progress.
     */
    CopyFilesTask mCopyDownloadedProductsTask;
    GetFileInfoTask mGetFileInfoTask;

    /**
     * Set by the cancel button. onDataMoveFailed uses it to pick the cancelled or failed message
     * and passes it on to the activity.
     */
    private boolean mIsCancelled = false;

    /**
     * Bundles keyed by request code for onActivityResult, which removes each entry as it reads it.
     */
    private SparseArray<Bundle> activityResultData = new SparseArray<>();

    /**
     * onCreate reads the folder back from these arguments, so the fragment must be created through
     * this method.
     */
    public static ChangeProductPathDialogFragment newInstance(File currentResourcesPath) {
        ChangeProductPathDialogFragment dialog = new ChangeProductPathDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_CURRENT_DOWNLOADED_PRODUCTS_PATH, currentResourcesPath);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the tasks, label and measured size across configuration
        // changes.
        setRetainInstance(true);
        mCurrentDownloadedProductsPath = (File) getArguments().getSerializable(KEY_CURRENT_DOWNLOADED_PRODUCTS_PATH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when detached, because the permission and DocumentFile calls below need an
        // Activity.
        Activity context = getActivity();
        if (context == null)
            return;

        // The Bundle is taken and removed before the switch, so it is used up once whichever
        // request code arrives.
        Bundle bundle = activityResultData.get(REQUEST_CODE_PICK_SD_CARD);
        activityResultData.remove(REQUEST_CODE_PICK_SD_CARD);

        switch (requestCode) {
            case REQUEST_CODE_PICK_SD_CARD:
                if (resultCode != Activity.RESULT_OK)
                    return;

                String resPath = bundle.getString(KEY_RELATIVE_RESOURCES_PATH);
                if (resPath == null)
                    return;

                Uri treeUri = data.getData();
                // Grants read and write access on the picked tree to this app's own package.
                context.grantUriPermission(context.getPackageName(), treeUri,
                                           Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                   Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // From KitKat on, the grant is made persistable so it outlives the current
                // process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    context.getContentResolver()
                            .takePersistableUriPermission(treeUri,
                                                          Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                                  Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                DocumentFile root = DocumentFile.fromTreeUri(context, treeUri);

                // Walks the relative path one segment at a time, finding or creating each
                // directory under the tree. Empty segments from a leading or doubled separator are
                // skipped, so "/a/b" splits into "", "a", "b" and resolves a, then a/b.
                String[] parts = resPath.split(File.separator);

                for (String part : parts) {
                    if (part.isEmpty())
                        continue;

                    // Stops quietly when a level cannot be resolved or created.
                    if (root == null)
                        return;

                    DocumentFile file = root.findFile(part);
                    if (file == null) {
                        file = root.createDirectory(part);
                        if (file == null)
                            return;
                    }
                    root = root.findFile(part);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_change_product_path, container, false);

        mProgressContainer = root.findViewById(R.id.progress_container);
        mListView = (ListView) root.findViewById(R.id.list_view);

        mCancelButton = (Button) root.findViewById(R.id.cancel_button);
        // Cancel marks the move as cancelled and disables itself so it cannot be pressed twice.
        // When a copy task exists the dialog is not dismissed here; otherwise it closes at once.
        mCancelButton.setOnClickListener(view -> {
            mIsCancelled = true;
            mCancelButton.setEnabled(false);
            if (mGetFileInfoTask != null) {
                mGetFileInfoTask.cancel(false);
            }
            if (mCopyDownloadedProductsTask != null) {
                mCopyDownloadedProductsTask.cancel(false);
            } else {
                dismiss();
            }
        });

        mHelpTextView = (TextView) root.findViewById(R.id.help_text_view);

        mProgressBar = (ProgressBar) mProgressContainer.findViewById(R.id.progress_bar);
        mProgressTextView = (TextView) mProgressContainer.findViewById(R.id.progress_text_view);
        // Back presses and outside touches cannot close the dialog; onBackPressed reports to the
        // host whether cancelling is still possible.
        setCancelable(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A copy still running, as after a configuration change, gets its progress view back, with
        // the bar at 0 until the task's next update. Otherwise the folder is measured again, which
        // also rebuilds the storage list.
        if (mCopyDownloadedProductsTask != null && !mCopyDownloadedProductsTask.isCancelled()) {
            mListView.setVisibility(View.GONE);
            mHelpTextView.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.VISIBLE);
            mProgressTextView.setText(String.format(getString(R.string.MoveData_MovingDataTo), label));
            mProgressBar.setIndeterminate(false);
            mProgressBar.setProgress(0);
        } else {
            calculateDownloadedProductsSize();
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        if (dialog != null && getRetainInstance()) {
            // Clearing the dismiss message stops the retained dialog from being dismissed when its
            // view is torn down during a configuration change.
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because the instance is retained, this runs only on final destruction, not on a
        // configuration change, so tasks are cancelled only then.
        if (mGetFileInfoTask != null) {
            mGetFileInfoTask.cancel(false);
        }
        if (mCopyDownloadedProductsTask != null) {
            mCopyDownloadedProductsTask.cancel(false);
        }

        // Hands the fragment to the application's leak watcher after destruction.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Shows an indeterminate bar while GetFileInfoTask measures the current folder. The result
     * replaces mDownloadedProductsPathInfo and then fills the storage list; a cancelled
     * measurement does nothing.
     */
    private void calculateDownloadedProductsSize() {
        mProgressBar.setIndeterminate(true);
        mProgressTextView.setText(R.string.MoveData_CalculatingSize);
        mGetFileInfoTask = new GetFileInfoTask(new GetFileInfoTask.GetFileInfoListener() {
            @Override
            public void onFileInfoReceived(GetFileInfoTask.FileInfo info) {
                mDownloadedProductsPathInfo = info;
                showAvailablePaths();
            }

            @Override
            public void onCancelled() {
            }
        });
        mGetFileInfoTask.execute(mCurrentDownloadedProductsPath);
    }

    private void showAvailablePaths() {
        mListView.setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.GONE);

        List<DownloadedProductsPathInfo> availableStoragePaths =
                getAvailableProductPaths(mCurrentDownloadedProductsPath, getActivity());

        // With no other storage to offer, the user is told so and the dialog closes.
        // mNewDownloadedProductsPath is still null, so OK reports nothing.
        if (availableStoragePaths.isEmpty()) {
            showNotification(getString(R.string.MoveData_NoAlternativeStorage));
            dismiss();
            return;
        }

        ListAdapter adapter = new StoragePathsAdapter(getActivity(), R.layout.list_item_with_status, availableStoragePaths);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            DownloadedProductsPathInfo info = (DownloadedProductsPathInfo) parent.getItemAtPosition(position);
            moveDownloadedProducts(info);
        });
    }

    /**
     * Uses the StorageInfo list when it offers more than one destination, or when the device is
     * older than KitKat, where getExternalFilesDirs is unavailable. Otherwise it also builds the
     * list from the app's files directories and keeps whichever has more entries, with the
     * StorageInfo list winning a tie. For example, 1 StorageInfo entry against 2 directory entries
     * returns the directory list.
     */
    public static List<DownloadedProductsPathInfo> getAvailableProductPaths(File currentPath, Context context) {

        List<DownloadedProductsPathInfo> availableStoragePathsSdk = getAvailableProductPathsFromSdk(currentPath, context);

        if (availableStoragePathsSdk.size() > 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return availableStoragePathsSdk;
        }

        List<DownloadedProductsPathInfo> availableStoragePathsAndroid = getAvailableProductPathsFromAndroid(currentPath, context);

        if (availableStoragePathsAndroid.size() > availableStoragePathsSdk.size()) {
            return availableStoragePathsAndroid;
        }

        return availableStoragePathsSdk;
    }

    /**
     * Builds destinations from StorageInfo's storage paths, skipping undefined types. The storage
     * whose resources folder contains the current path is not offered; it supplies the path below
     * that folder, which is then mirrored under every other storage. For example, current
     * /s1/res/maps with resources folder /s1/res gives /maps, so storage /s2/res gets
     * /s2/res/maps.
     */
    private static List<DownloadedProductsPathInfo> getAvailableProductPathsFromSdk(File currentPath, Context context) {
        List<DownloadedProductsPathInfo> result = new ArrayList<>();

        String curPathString = currentPath.getAbsolutePath();

        StorageInfo storageInfo = new StorageInfo();

        String relativePath = null;
        String relativeResourcesPath = null;

        for (StorageInfo.StoragePath path : storageInfo.getAvailableStoragePaths()) {
            if (path.getStorageType() == StorageInfo.StorageType.UNDEFINED) {
                continue;
            }

            String pathString = path.getPath().getAbsolutePath();

            String baseFolder = storageInfo.getBasePath(pathString);
            String productsFolder = storageInfo.getResourcesPath(pathString);

            DownloadedProductsPathInfo p = new DownloadedProductsPathInfo(new File(productsFolder), path.getStorageType());

            if (curPathString.startsWith(productsFolder)) {
                relativePath = curPathString.replace(productsFolder, "");
                relativeResourcesPath = curPathString.replace(baseFolder, "");
            } else {
                result.add(p);
            }
        }

        // If no storage contains the current path, nothing can be mirrored, so an empty list is
        // returned.
        if (relativePath == null) {
            Logger.LogE("Unable to determine relative path to products");
            return new ArrayList<>();
        }

        // External cards are numbered in list order starting at 1, so two cards get the labels 1
        // and 2.
        int cardNum = 1;
        for (DownloadedProductsPathInfo p : result) {
            p.fullPath = new File(p.basePath, relativePath);
            // The target folder is created first, so that getUsableSpace below measures a path
            // that exists.
            p.getFullPath().mkdirs();

            p.relativeResourcesPath = relativeResourcesPath;
            p.freeSpaceBytes = p.getFullPath().getUsableSpace();

            switch (p.storageType) {
                case INTERNAL_STORAGE:
                    p.label = context.getString(R.string.MoveData_InternalStorage);
                    break;
                case INTERNAL_MEMORY_CARD:
                    p.label = context.getString(R.string.MoveData_InternalMemoryCard);
                    break;
                case EXTERNAL_MEMORY_CARD:
                    p.label = context.getString(R.string.MoveData_ExternalMemoryCard, cardNum++);
                    break;
            }
        }

        return result;
    }

    /**
     * Builds destinations from the app's internal files directory plus one external files
     * directory per volume. Index 0 is internal storage, index 1 is the internal memory card when
     * primary external storage is emulated, and later entries are numbered external cards. As in
     * the StorageInfo variant, the directory containing the current path is left out and supplies
     * the relative path. Entries whose target cannot be created, or that report 0 free bytes, are
     * dropped.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static List<DownloadedProductsPathInfo> getAvailableProductPathsFromAndroid(File currentPath, Context context) {
        List<DownloadedProductsPathInfo> result = new ArrayList<>();

        String curPathString = currentPath.getAbsolutePath();

        if (context == null)
            return result;

        String relativePath = null;
        ArrayList<File> paths = new ArrayList<>();
        paths.add(context.getFilesDir());
        Collections.addAll(paths, context.getExternalFilesDirs(null));

        int cardNum = 1;
        for (int i = 0; i < paths.size(); ++i) {
            File path = paths.get(i);

            // getExternalFilesDirs gives null for volumes that are not available. Those are
            // skipped, but they still take up an index.
            if (path == null)
                continue;

            String label;
            StorageInfo.StorageType type;
            if (i == 0) {
                label = context.getString(R.string.MoveData_InternalStorage);
                type = StorageInfo.StorageType.INTERNAL_STORAGE;
            } else if (i == 1 && Environment.isExternalStorageEmulated()) {
                label = context.getString(R.string.MoveData_InternalMemoryCard);
                type = StorageInfo.StorageType.INTERNAL_MEMORY_CARD;
            } else {
                label = context.getString(R.string.MoveData_ExternalMemoryCard, cardNum++);
                type = StorageInfo.StorageType.EXTERNAL_MEMORY_CARD;
            }

            String pathString = path.getAbsolutePath();

            if (curPathString.startsWith(pathString)) {
                relativePath = curPathString.replace(pathString, "");
            } else {
                DownloadedProductsPathInfo p = new DownloadedProductsPathInfo(path, type);
                p.label = label;
                result.add(p);
            }
        }

        if (relativePath == null) {
            Logger.LogE("Unable to determine relative path to products");
            return new ArrayList<>();
        }

        // An explicit iterator lets entries be removed during the loop.
        for (Iterator<DownloadedProductsPathInfo> it = result.iterator(); it.hasNext(); ) {
            DownloadedProductsPathInfo p = it.next();

            p.fullPath = new File(p.basePath, relativePath);
            if (!p.getFullPath().exists()) {
                if (!p.getFullPath().mkdirs()) {
                    it.remove();
                    continue;
                }
            }

            p.freeSpaceBytes = p.getFullPath().getUsableSpace();

            if (p.freeSpaceBytes == 0L) {
                it.remove();
            }
        }

        return result;
    }

    /**
     * If the chosen storage has too little free space, shows a warning and leaves the list in
     * place. Otherwise it makes sure the target folder exists, switches to the progress view and
     * starts the copy. When the measurement found no file, there is nothing to copy and the move
     * completes at once.
     */
    private void moveDownloadedProducts(DownloadedProductsPathInfo info) {

        long freeBytes = info.getFreeSpaceBytes();
        long neededBytes = mDownloadedProductsPathInfo.getSize();

        // Equal values pass: 100 free bytes for 100 needed bytes allows the move.
        if (freeBytes < neededBytes) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.Android_Warnings_NotEnoughSpaceToInstallSelected)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        if (!info.getFullPath().isDirectory()) {
            if (!info.getFullPath().mkdirs()) {
                onDataMoveFailed();
                return;
            }
        }

        mNewDownloadedProductsPath = info.getFullPath();

        mListView.setVisibility(View.GONE);
        mHelpTextView.setVisibility(View.GONE);

        // Stored so that onResume can show it again after recreation.
        label = info.label;

        mProgressContainer.setVisibility(View.VISIBLE);
        mProgressTextView.setText(String.format(getString(R.string.MoveData_MovingDataTo), label));
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(0);

        if (mDownloadedProductsPathInfo.getFile() != null) {
            mCopyDownloadedProductsTask = new CopyFilesTask(this, mNewDownloadedProductsPath);
            mCopyDownloadedProductsTask.execute(mDownloadedProductsPathInfo);
        } else {
            onDataMoveFinishedSuccessfully();
        }
    }

    @Override
    public void onCopyProgress(float progress) {
        // Progress is scaled from a fraction to a percentage, so 0.456 becomes 46.
        mProgressBar.setProgress(Math.round(progress * 100));
    }

    @Override
    public void onCopyFinished(CopyFilesTask.CopyResult result) {
        // A successful copy leads to deleting the old folder; otherwise rollback deletes what the
        // copy created.
        if (result.isSuccess()) {
            cleanUp();
        } else {
            rollback(result);
        }
    }

    /**
     * Hides cancel during rollback and sets the bar to full; mRollbackListener then counts it down
     * as deletion proceeds. Created files are placed before created directories in the array
     * handed to DeleteFilesTask.
     */
    private void rollback(CopyFilesTask.CopyResult copyResult) {
        mCancelButton.setVisibility(View.GONE);
        mProgressBar.setProgress(100);
        mProgressTextView.setText(R.string.MoveData_RollingBack);

        DeleteFilesTask task = new DeleteFilesTask(mRollbackListener);
        List<File> files = copyResult.getCreatedFiles();
        List<File> directories = copyResult.getCreatedDirectories();

        File[] items = new File[files.size() + directories.size()];
        int index = 0;
        for (File file : files) {
            items[index++] = file;
        }
        for (File directory : directories) {
            items[index++] = directory;
        }
        task.execute(items);
    }

    /**
     * After a successful copy the original folder is deleted. The end of that deletion, whatever
     * its result, reports the move as complete.
     */
    private void cleanUp() {
        mCancelButton.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        mProgressTextView.setText(R.string.MoveData_CleaningUp);

        DeleteFilesTask task = new DeleteFilesTask(mCleanUpListener);
        task.execute(new File[]{mCurrentDownloadedProductsPath});
    }

    /**
     * Shows a message that cannot be cancelled. OK reports the new path to the activity once a
     * move has started. Dismissing the message closes this fragment while allowing state loss, so
     * the call does not throw if the activity has already saved its state.
     */
    private void showNotification(String message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                    if (mNewDownloadedProductsPath != null) {
                        // The host activity must implement ChangeProductsPathListener, or this
                        // cast throws.
                        ChangeProductsPathListener activity = (ChangeProductsPathListener) getActivity();
                        if (activity != null) {
                            activity.onProductsPathChanged(mNewDownloadedProductsPath);
                        }
                    }
                })
                .show().setOnDismissListener(dialog -> dismissAllowingStateLoss());
    }

    /**
     * Counts the bar down from 100 as rollback deletion proceeds, so 0.3 shows 70. It ends as a
     * failed move whatever the delete result.
     */
    private DeleteFilesTask.DeleteFilesListener mRollbackListener = new DeleteFilesTask.DeleteFilesListener() {
        @Override
        public void onDeleteProgress(float progress) {
            mProgressBar.setProgress(100 - Math.round(progress * 100));
        }

        @Override
        public void onDeleteFinished(boolean success) {
            onDataMoveFailed();
        }
    };

    /**
     * Counts the bar up while the old folder is deleted, and ends as a completed move whatever the
     * delete result.
     */
    private DeleteFilesTask.DeleteFilesListener mCleanUpListener = new DeleteFilesTask.DeleteFilesListener() {
        @Override
        public void onDeleteProgress(float progress) {
            mProgressBar.setProgress(Math.round(progress * 100));
        }

        @Override
        public void onDeleteFinished(boolean success) {
            onDataMoveFinishedSuccessfully();
        }
    };

    /**
     * Informs the activity first, then shows the cancelled or failed message and closes the
     * dialog. Exceptions thrown while showing the message, such as getString failing when
     * detached, are swallowed, and the activity has already been told.
     */
    private void onDataMoveFailed() {
        ChangeProductsPathListener activity = (ChangeProductsPathListener) getActivity();
        if (activity != null) {
            activity.onChangeProductsPathFailed(mIsCancelled);
        }
        int messageId = (mIsCancelled ? R.string.MoveData_DataMoveCancelled : R.string.MoveData_DataMoveFailed);
        try {
            showNotification(getString(messageId));
            dismiss();
        } catch (Exception e) {
            // the notification is skipped if it cannot be shown
        }
    }

    private void onDataMoveFinishedSuccessfully() {
        showNotification(getString(R.string.MoveData_DataMoveCompleted));
    }

    /**
     * Shows each destination's label and formatted free space, colored as enough only when the
     * free space is strictly greater than the measured size.
     */
    private class StoragePathsAdapter extends ArrayAdapter<DownloadedProductsPathInfo> {
        StoragePathsAdapter(Context context, int resID, List<DownloadedProductsPathInfo> list) {
            super(context, resID, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses the recycled row view when the list offers one.
            if (convertView == null)
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_with_status, parent, false);
            else
                view = convertView;

            DownloadedProductsPathInfo info = getItem(position);

            ((TextView) view.findViewById(R.id.title_text_view)).setText(info != null ? info.label : "");

            long freeSpaceBytes = info != null ? info.getFreeSpaceBytes() : 0;

            TextView statusTextView = (TextView) view.findViewById(R.id.status_text_view);
            statusTextView.setText(Formatter.formatFileSize(getContext(), freeSpaceBytes));

            int color = freeSpaceBytes > mDownloadedProductsPathInfo.getSize() ?
                    R.color.products_path_free_space : R.color.products_path_free_space_not_enough;

            statusTextView.setTextColor(ContextCompat.getColor(getContext(), color));
            return view;
        }
    }


    /**
     * One destination: basePath is the storage folder it came from, and fullPath is the mirrored
     * products folder under it. The builders above fill in fullPath, free space and label.
     */
    public static class DownloadedProductsPathInfo {
        @NonNull
        private final File basePath;
        private File fullPath;
        private final StorageInfo.StorageType storageType;
        private String relativeResourcesPath = "";
        private long freeSpaceBytes;
        private String label = "";

        DownloadedProductsPathInfo(@NonNull File path, StorageInfo.StorageType storageType) {
            this.basePath = path;
            this.storageType = storageType;
        }

        long getFreeSpaceBytes() {
            return freeSpaceBytes;
        }

        public File getFullPath() {
            return fullPath;
        }
    }

    /**
     * Implemented by the host activity. onProductsPathChanged receives the new folder from a
     * message's OK button once a move has started; onChangeProductsPathFailed receives whether the
     * user cancelled.
     */
    public interface ChangeProductsPathListener {
        void onProductsPathChanged(File newPath);

        void onChangeProductsPathFailed(boolean wasCancelled);
    }

    /**
     * Returns true while the cancel button is hidden or disabled, that is during clean up or
     * rollback or after cancel was pressed. Returns false while cancelling is still possible.
     */
    public boolean onBackPressed() {
        return mCancelButton.getVisibility() != View.VISIBLE || !mCancelButton.isEnabled();
    }
}
