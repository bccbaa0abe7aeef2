/*
 * Searches the device contacts after asking the info provider for read-contacts permission; if it
 * is denied, the request completes with an empty list. With permission, an AsyncTask on the shared
 * thread pool queries the contacts provider. In name mode it matches display names and builds
 * items from each contact's phone numbers; otherwise it matches postal addresses by name or
 * address text. The task registers itself as the request's cancel listener. It delivers results on
 * the main thread only if neither the task nor the request was cancelled.
 */
package com.valsaren.android.base.search.providers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSearch extends SearchProvider {
    private final ContactSearchInfoProvider mProvider;
    /**
     * True selects name mode, which finds contacts by name and phone numbers whether or not they
     * have a postal address; false searches postal addresses.
     */
    private final boolean shouldSupportEmptyAddress;
    /**
     * Used only in name mode. True gives one item per phone number; false gives one item per
     * contact holding all its numbers.
     */
    private final boolean splitContactsWithMultiplePhoneNumbers;

    /**
     * Supplies the resolver and the permission prompt. The search starts only from the listener's
     * callback, so nothing is queried before the prompt answers.
     */
    public interface ContactSearchInfoProvider {
        ContentResolver getContentResolver();

        void requestReadContactsPermission(ContactsPermissionsListener listener);
    }

    public interface ContactsPermissionsListener {
        void onPermissionsRequestFinished(boolean hasPermissions);
    }

    public ContactSearch(ContactSearchInfoProvider provider, boolean shouldSupportEmptyAddress, boolean splitContactsWithMultiplePhoneNumbers) {
        mProvider = provider;
        this.shouldSupportEmptyAddress = shouldSupportEmptyAddress;
        this.splitContactsWithMultiplePhoneNumbers = splitContactsWithMultiplePhoneNumbers;
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        mProvider.requestReadContactsPermission(hasAllPermissions -> {
            if (hasAllPermissions) {
                new AsyncContactSearch(mProvider.getContentResolver(), request, shouldSupportEmptyAddress, splitContactsWithMultiplePhoneNumbers)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Collections.emptyList is immutable, unlike the ArrayList results of the other
                // paths, so receivers must not modify what onCompleted gets here.
                request.onCompleted(Collections.<PoiItem>emptyList());
            }
        });
    }

    private static class AsyncContactSearch extends AsyncTask<Void, Void, ArrayList<PoiItem>>
            implements SearchProvider.SearchCancelListener {
        /**
         * Address-mode columns: contact name, the formatted postal address, and the row id.
         */
        private static final String[] PROJECTION_FOR_ADDRESS = new String[]{
                ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.StructuredPostal.DATA1,
                ContactsContract.CommonDataKinds.StructuredPostal._ID
        };

        /**
         * Two placeholders, so address mode must pass two arguments; getSelectionArguments keeps
         * that count in step.
         */
        private static final String SELECTION_CLAUSE = ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME
                + " LIKE ?"
                + " OR "
                + ContactsContract.CommonDataKinds.StructuredPostal.DATA1
                + " LIKE ?";

        private final ContentResolver mResolver;
        private final SearchRequest mRequest;
        private final boolean mShouldSupportEmptyAddress;
        private final boolean mSplitContactsWithMultiplePhoneNumbers;

        /**
         * Name-mode columns read from the contacts table: the name used for matching and display,
         * and the contact id used to fetch that contact's phones.
         */
        private static final String[] PROJECTION_DEFAULT = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone._ID
        };

        /**
         * Name mode uses a single placeholder on the name only, matching the single argument that
         * getSelectionArguments returns in that mode.
         */
        private String getSelectionClause() {
            if (mShouldSupportEmptyAddress) {
                return ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME
                        + " LIKE ?";
            }

            return SELECTION_CLAUSE;
        }

        private String[] getSelectionArguments(String queryFormat) {
            if (mShouldSupportEmptyAddress) {
                return new String[]{queryFormat};
            }

            return new String[]{queryFormat, queryFormat};
        }

        public AsyncContactSearch(ContentResolver contentResolver,
                                  SearchRequest request,
                                  boolean shouldSupportEmptyAddress,
                                  boolean splitContactsWithMultiplePhoneNumbers) {
            mResolver = contentResolver;
            mRequest = request;
            // Registering here means cancelling the request cancels this task, even before it has
            // started.
            mRequest.setCancelListener(this);
            mShouldSupportEmptyAddress = shouldSupportEmptyAddress;
            mSplitContactsWithMultiplePhoneNumbers = splitContactsWithMultiplePhoneNumbers;
        }

        @Override
        protected ArrayList<PoiItem> doInBackground(Void... nothing) {
            // A query of "ann" becomes "%ann%", which matches "Joanna" or "Ann St". Any % or _
            // typed in the query also acts as a LIKE wildcard.
            String queryFormat = "%" + mRequest.getQuery() + "%";

            if (mShouldSupportEmptyAddress) {
                return searchByName(queryFormat);
            }

            return searchByAddress(queryFormat);
        }

        private ArrayList<PoiItem> searchByName(String queryFormat) {
            Cursor contacts = mResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    PROJECTION_DEFAULT,
                    getSelectionClause(),
                    getSelectionArguments(queryFormat),
                    null
            );

            // A null cursor means no results; there is nothing to close.
            if (contacts == null) {
                return new ArrayList<>();
            }
            // Closed here because the try/finally below is not reached on this early return.
            if (contacts.getCount() < 1) {
                contacts.close();
                return new ArrayList<>();
            }
            int nameIndex = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int idIndex = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            // Capacity is only a hint; in split mode a contact with several numbers adds several
            // items.
            ArrayList<PoiItem> poiItems = new ArrayList<>(contacts.getCount());

            try {
                while (contacts.moveToNext()) {
                    String contactId = contacts.getString(idIndex);

                    // Rows without an id cannot be matched to phones, so they are skipped.
                    if (TextUtils.isEmpty(contactId)) {
                        continue;
                    }

                    // One extra phone query per matched contact, filtered by its contact id.
                    Cursor phones = mResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                            },
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);

                    // A contact whose phone query yields no cursor produces no item.
                    if (phones == null) {
                        continue;
                    }

                    final String displayName = contacts.getString(nameIndex);
                    List<String> listPhone = new ArrayList<>();

                    try {
                        while (phones.moveToNext()) {
                            int phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            final String phoneNumber = phones.getString(phoneIndex);

                            // In split mode a contact with numbers A and B yields two items with
                            // the same name, described as A and as B.
                            if (mSplitContactsWithMultiplePhoneNumbers) {
                                PoiItem poiItem = new PoiItem();
                                poiItem.name = displayName;
                                poiItem.description = phoneNumber;
                                poiItem.getPhoneNumbers().add(phoneNumber);
                                poiItems.add(poiItem);
                            } else {
                                listPhone.add(phoneNumber);
                            }
                        }
                    } finally {
                        phones.close();
                    }

                    // One item per contact with all its numbers. Contacts with no numbers produce
                    // no item in either mode.
                    if (!listPhone.isEmpty() && !mSplitContactsWithMultiplePhoneNumbers) {
                        PoiItem poiItem = new PoiItem();
                        poiItem.name = displayName;
                        poiItem.setPhoneNumbers(listPhone);
                        poiItems.add(poiItem);
                    }
                }
            } finally {
                contacts.close();
            }

            return poiItems;
        }

        private ArrayList<PoiItem> searchByAddress(String queryFormat) {
            Cursor cursor;
            try {
                // A NullPointerException thrown by the query is treated the same as no results.
                cursor = mResolver.query(
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                        PROJECTION_FOR_ADDRESS,
                        getSelectionClause(),
                        getSelectionArguments(queryFormat),
                        null
                );
            } catch (NullPointerException e) {
                return new ArrayList<>();
            }
            if (cursor == null) {
                return new ArrayList<>();
            }
            // Closed here because the try/finally below only covers the loop.
            if (cursor.getCount() < 1) {
                cursor.close();
                return new ArrayList<>();
            }
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME);
            int addressIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA1);
            ArrayList<PoiItem> poiItems = new ArrayList<>(cursor.getCount());

            try {
                while (cursor.moveToNext()) {
                    PoiItem poiItem = new PoiItem();
                    poiItem.name = cursor.getString(nameIndex);
                    poiItem.displayedAddress = cursor.getString(addressIndex);

                    // Rows with a null or empty address are skipped, so only contacts with an
                    // address are returned.
                    if (poiItem.displayedAddress == null
                            || poiItem.displayedAddress.equals("")) {
                        // skip the 'empty' contact
                        continue;
                    }

                    poiItem.description = poiItem.displayedAddress;
                    // "Main St 1 \nTown" first becomes "Main St 1 , Town", then "Main St 1, Town".
                    // The displayed address keeps its newline.
                    poiItem.description = poiItem.description.replace("\n", ", ");
                    poiItem.description = poiItem.description.replace(" ,", ",");

                    poiItems.add(poiItem);
                }
            } finally {
                cursor.close();
            }

            return poiItems;
        }

        @Override
        protected void onPostExecute(ArrayList<PoiItem> resultList) {
            // When either side was cancelled, the result is dropped and onCompleted is never
            // called.
            if (isCancelled() || mRequest.isCanceled()) {
                return;
            }
            mRequest.onCompleted(resultList);
        }

        @Override
        public void onCancel() {
            // cancel(false) does not interrupt a running query; the background work finishes and
            // its result is discarded in onPostExecute.
            cancel(false);
        }
    }
}
