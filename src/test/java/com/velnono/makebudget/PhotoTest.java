/*
 * Covers the photo flow of an expense: taking a photo, picking one, cancelling, and then viewing
 * or deleting the file. MediaStoreScan is registered under the media store authority, so provider
 * calls the camera hand-over makes get a file URI back. Results are fed back with
 * shadowOf(...).receiveResult, and the result intents are checked for the photo path under
 * "photo_path" (camera) or "path" (gallery). The second test shows that deleting from the viewer
 * removes the file and clears the expense's uri, both in the database and in the returned extra.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.ui.AddExpenditureActivity;
import com.velnono.makebudget.ui.Deleting_a_viewActivity;
import com.velnono.makebudget.ui.TakePhotoActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Taking or picking an expense photo, and viewing or deleting it. */
public class PhotoTest extends AppTest {
    /** The device's media store, as far as the camera hand-over asks it: a URI for the output file. */
    public static class MediaStoreScan extends ContentProvider {
        /**
         * Whatever the method name, arg is read as a file path and returned as a file URI under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be set up and used.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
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

    @Test
    public void photoTakenOrPickedReturnsItsPath() throws Exception {
        // Registered before any screen opens, so resolver calls to this authority reach the class
        // above.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        AddExpenditureActivity expense = open(AddExpenditureActivity.class, null);
        click(expense, R.id.toux);
        // With no photo yet, tapping toux asks TakePhotoActivity for a result.
        Intent ask = shadowOf(expense).getNextStartedActivityForResult().intent;
        assertEquals(".ui.TakePhotoActivity", ask.getComponent().getShortClassName());

        TakePhotoActivity camera = open(TakePhotoActivity.class, ask);
        click(camera, R.id.btn_take_photo);
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output file exists before the camera returns.
        assertTrue(photo.exists());
        // The result carries no data, so the path must come from the output file chosen
        // beforehand.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowActivity result = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(photo.getAbsolutePath(), result.getResultIntent().getStringExtra("photo_path"));

        // After a photo is returned, the same button opens the viewer with the path as "tup"
        // instead of asking for a new photo.
        shadowOf(expense).receiveResult(ask, Activity.RESULT_OK, result.getResultIntent());
        click(expense, R.id.toux);
        Intent shown = started();
        assertEquals(".ui.Deleting_a_viewActivity", shown.getComponent().getShortClassName());
        assertEquals(photo.getAbsolutePath(), shown.getStringExtra("tup"));

        TakePhotoActivity gallery = open(TakePhotoActivity.class, null);
        click(gallery, R.id.btn_pick_photo);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked file URI comes back as an absolute path under "path", a different key from
        // the camera's "photo_path".
        assertEquals(photo.getAbsolutePath(), shadowOf(gallery).getResultIntent().getStringExtra("path"));

        TakePhotoActivity cancelled = open(TakePhotoActivity.class, null);
        click(cancelled, R.id.btn_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void deletingANewPhotoOfASavedExpenseClearsIt() throws Exception {
        // The expense is stored first, so deleting its photo has a row to update.
        Expenses e = new Expenses();
        e.setPrice(10);
        db().getExpenses().create(e);
        File photo = File.createTempFile("photo", ".jpg");
        Intent intent = new Intent().putExtra("tup", photo.getAbsolutePath()).putExtra("expenses", e);
        Deleting_a_viewActivity screen = open(Deleting_a_viewActivity.class, intent);
        click(screen, R.id.shanc);
        assertFalse(photo.exists());
        assertEquals("", db().getExpenses().queryForAll().get(0).getUri());
        // The cleared uri is written to the database and also sent back under "e".
        assertEquals("", ((Expenses) shadowOf(screen).getResultIntent().getSerializableExtra("e")).getUri());
        assertTrue(screen.isFinishing());

        File other = File.createTempFile("photo", ".jpg");
        Deleting_a_viewActivity view = open(Deleting_a_viewActivity.class, new Intent().putExtra("tup", other.getAbsolutePath()));
        click(view, R.id.chak);
        Intent shown = started();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(Uri.parse("file://" + other.getAbsolutePath()), shown.getData());
        assertTrue(other.exists());
    }
}
