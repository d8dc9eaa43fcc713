package com.dorvezo.biaobai.activity.gotobiaobai;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/** The phone list / confession tests' device address book: a contacts provider seeded with rows. */
public final class ConfessionSteps {
    private ConfessionSteps() {
    }

    /** The device address book: rows of {number, display name}, answered for Phone.CONTENT_URI. */
    public static class SeededContacts extends ContentProvider {
        static String[][] rows = new String[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.NUMBER, Phone.DISPLAY_NAME});
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Seeds the contacts provider with {number, name} pairs. */
    public static void seedContacts(String[]... rows) {
        SeededContacts.rows = rows;
        Robolectric.setupContentProvider(SeededContacts.class, ContactsContract.AUTHORITY);
    }
}
