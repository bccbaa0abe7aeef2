/*
 * Scans a two-level folder tree for avatar images and emits them as an RxJava stream. findAvatars
 * lists the top folder, keeps the subfolders whose absolute path contains neither of two excluded
 * names, then lists each of those and keeps the files whose extension is png. It emits one Avatar
 * per file, holding the file name and its folder's name. Each listing runs on the io scheduler and
 * errors if its folder is missing or not a directory, and flatMap passes that error on to fail the
 * whole stream.
 */
package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.text.TextUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AvatarsFinder {

    /**
     * Compared against getExtension's lower-cased result, so "PNG" and "Png" also match.
     */
    private static final String AVATARS_EXTENSION = "png";
    private static final String FILE_EXTENSION_SEPARATOR = ".";

    public static class Avatar {
        /**
         * Only the category folder's own name, not a full path; ChooseAvatarFragment groups
         * avatars by it.
         */
        public final String parent;
        public final String name;

        public Avatar(String name, String parent) {
            this.parent = parent;
            this.name = name;
        }

        /**
         * Joins folder and file name, e.g. parent "animals" and name "cat.png" give
         * "animals/cat.png" on Android.
         */
        public String getPath() {
            return parent + File.separator + name;
        }
    }

    /**
     * @param path path of directory which contains another directories with avatars
     * @return observable with avatars
     */
    public final Observable<Avatar> findAvatars(String path) {
        return getFilesFromFolderPath(path)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // Only subfolders become categories, so loose files at the top level are
                        // dropped along with folders whose path contains either excluded name.
                        return file.isDirectory() &&
                                !file.getAbsolutePath().contains("HotelF1") &&
                                !file.getAbsolutePath().contains("Private");
                    }
                })
                .flatMap(new Func1<File, Observable<Avatar>>() {
                    @Override
                    public Observable<Avatar> call(final File folder) {
                        // Avatars from different folders may interleave, because flatMap merges
                        // folder listings that each run on the io scheduler.
                        return getFilesFromFolder(folder)
                                .filter(new Func1<File, Boolean>() {
                                    @Override
                                    public Boolean call(File file) {
                                        return TextUtils.equals(getExtension(file), AVATARS_EXTENSION);
                                    }
                                })
                                .map(new Func1<File, Avatar>() {
                                    @Override
                                    public Avatar call(File file) {
                                        String fileName = file.getName();
                                        // folder is captured from the enclosing flatMap, so each
                                        // avatar records which category folder it came from.
                                        String dirName = folder.getName();
                                        return new Avatar(fileName, dirName);
                                    }
                                });
                    }
                });
    }

    private Observable<File> getFilesFromFolderPath(String folderPath) {
        File folder = new File(folderPath);
        return getFilesFromFolder(folder);
    }

    private Observable<File> getFilesFromFolder(final File file) {
        // Lists the folder anew each time the observable is subscribed, so nothing touches the
        // disk before that, and subscribeOn moves the listing to the io scheduler.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // A missing path or a plain file ends the stream with an error instead of emitting
                // nothing.
                if (!file.exists() || !file.isDirectory()) {
                    subscriber.onError(new RuntimeException("This file isn't folder or doesn't exists"));
                    return;
                }

                File[] files = file.listFiles();

                // Entries are emitted in the order listFiles returns them, which is not sorted.
                for (File file : files) {
                    subscriber.onNext(file);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the lower-cased text after the last dot, or null when there is no dot, the dot is
     * first (as in ".png"), or the dot is last; e.g. "Cat.PNG" gives "png" and "archive.tar.gz"
     * gives "gz".
     */
    public static String getExtension(File file) {
        String fileName = file.getName();
        int indexOfDot = fileName.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        String extension = null;
        if (indexOfDot > 0 && indexOfDot < (fileName.length() - 1)) {
            extension = fileName.substring(indexOfDot + 1).toLowerCase();
        }
        return extension;
    }
}
