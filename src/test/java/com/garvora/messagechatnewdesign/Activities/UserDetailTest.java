/*
 * Robolectric tests of the profile picture screen. Picking a bundled avatar or a gallery image
 * uploads it through Firebase Storage, while ViewHelper's dialog shows the percentage. The file's
 * URI is then saved under the user and the continue button is enabled. The Gallery provider
 * answers the activity's MediaStore query for the picked image, and assertUploaded checks the
 * whole finished state.
 */
package com.garvora.messagechatnewdesign.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.ui.ViewHelper;
import com.garvora.messagechatnewdesign.TestSupport;
import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;
import com.google.firebase.storage.UploadTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UserDetailTest extends TestSupport {

    /** The host's MediaStore: one picked image whose DATA column is the file path, if it has one. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test sets it before the provider is queried. When it is null, the cursor
         * has only an _id column holding null, and the activity must read the picked URI's stream
         * instead.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{path == null ? "_id" : MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set by start and read by storedUri.
     */
    String uid;

    User_Detail_Activity start() {
        uid = signIn("ann");
        return launch(User_Detail_Activity.class, intent(User_Detail_Activity.class)
                .putExtra("id", uid).putExtra("name", "ann")).get();
    }

    /**
     * Null until an upload finishes.
     */
    Object storedUri() {
        return read(db.child("users").child(uid).child("uri"));
    }

    void assertUploaded(User_Detail_Activity a, String name) {
        // Uploaded files end up under filesDir/storage/photos, named after the picked item.
        File stored = new File(a.getFilesDir(), "storage/photos/" + name);
        assertTrue(stored.isFile());
        assertFalse(ViewHelper.uploadDialog.isShowing());
        assertEquals(Uri.fromFile(stored).toString(), storedUri());
        assertTrue(a.findViewById(R.id.buttonaddimage).isEnabled());
        assertFalse(a.preferences.getBoolean("profilstart", true));
        assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarUploadsWithProgressThenContinues() {
        User_Detail_Activity a = start();
        a.findViewById(R.id.man3).performClick();
        assertTrue(ViewHelper.uploadDialog.isShowing());
        assertEquals("Cancel", ViewHelper.uploadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Pause", ViewHelper.uploadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        List<String> shown = new ArrayList<>(), sent = new ArrayList<>();
        // This listener is added after the activity's own, so the dialog message should already
        // show the same snapshot. With integer division, 512 of 2048 bytes gives "Uploaded 25%"
        // and 2047 of 2048 gives "Uploaded 99%".
        a.uploadTask.addOnProgressListener((UploadTask.TaskSnapshot s) -> {
            shown.add(shadowOf(ViewHelper.uploadDialog).getMessage().toString());
            sent.add("Uploaded " + s.getBytesTransferred() * 100 / s.getTotalByteCount() + "%");
        });
        idle();
        // There must be more than one progress event, and the last one must be 100%.
        assertTrue(sent.size() > 1);
        assertEquals("Uploaded 100%", sent.get(sent.size() - 1));
        assertEquals(sent, shown);
        assertUploaded(a, "man3");

        // Continue opens MainActivity with the name ann.
        a.findViewById(R.id.buttonaddimage).performClick();
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ann", main.getStringExtra("name"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseHoldsAndCancelFailsTheUpload() {
        User_Detail_Activity a = start();
        a.findViewById(R.id.man5).performClick();
        ViewHelper.uploadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(5000);
        assertFalse(new File(a.getFilesDir(), "storage/photos/man5").exists());

        a.findViewById(R.id.man3).performClick();
        ViewHelper.uploadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ViewHelper.uploadDialog.isShowing());
        assertFalse(new File(a.getFilesDir(), "storage/photos/man3").exists());
        assertNull(storedUri());
        assertFalse(a.findViewById(R.id.buttonaddimage).isEnabled());
    }

    @Test
    public void galleryPickUploadsThePickedFile() throws Exception {
        User_Detail_Activity a = start();
        ShadowActivity shadow = shadowOf(a);
        // The pick uses request code 102. A cancelled result starts no upload and shows no dialog.
        a.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(102, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(a.uploadTask);
        assertNull(ShadowDialog.getLatestDialog());

        File image = new File(a.getCacheDir(), "pick.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        Gallery.path = image.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        a.findViewById(R.id.upload).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        assertTrue(ViewHelper.uploadDialog.isShowing());
        idle();
        assertUploaded(a, "pick.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(new File(a.getFilesDir(), "storage/photos/pick.jpg").toPath()));

        // With no path, the activity reads the registered stream, and the stored file is named
        // after the URI's last segment, "2".
        Gallery.path = null;
        Uri picked = Uri.parse("content://gallery/images/2");
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        a.findViewById(R.id.upload).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();
        assertUploaded(a, "2");
    }

    @Test
    public void askingForMissingPermissionsAndDenialClosesTheScreen() {
        // Read access is already granted, so only write access is requested, with code 10. Denying
        // it finishes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        User_Detail_Activity a = start();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        a.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
    }
}
