/*
 * Lets a user set a profile image and then continue to MainActivity with the name passed in the
 * intent. On creation it requests whichever of the two storage permissions are not yet granted. An
 * image comes either from the gallery picker, resolved in onActivityResult, or from one of eight
 * bundled drawables chosen in clickimage. Both paths end in uploadImage, which uploads to Storage
 * under "photos" and attaches helper listeners for failure, success, progress and pause.
 * saveImageUri takes the activity as a parameter, writes the download address to
 * "users/<userId>/uri", enables the continue button and stores false under "profilstart".
 */
package com.garvora.messagechatnewdesign.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.ViewHelper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import app.activity.listeners.DownloadUrlListener;
import app.activity.listeners.EmptyProgressListener;
import app.activity.listeners.FailureListener;
import app.activity.listeners.FirstOptionClickListener;
import app.activity.listeners.ProgressPercentListener;
import app.activity.listeners.SecondOptionClickListener;

import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class User_Detail_Activity extends AppCompatActivity {
    /**
     * Read from the "id" and "name" extras in onCreate; userName is passed on to MainActivity.
     */
    public String userId,userName;
    /**
     * The upload most recently started by uploadImage; each call replaces it.
     */
    public UploadTask uploadTask;
    public StorageReference storageReference;
    public DatabaseReference userRef;
    public SharedPreferences preferences;
    //Permission
    public String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__detail_);
        ImageView upload =  findViewById(R.id.upload);
        List<String> permissionsNeeded = new ArrayList<>();
        // Collects only the permissions not yet granted, so nothing is requested when both are
        // already held.
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            // Code 10 is the only request code that onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10);
        }
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        Toast.makeText(this,userName, Toast.LENGTH_SHORT).show();
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Every uploaded object is created under this "photos" folder.
        storageReference = FirebaseStorage.getInstance().getReference().child("photos");
        // Database root; saveImageUri descends from here to users/<userId>/uri.
        userRef = FirebaseDatabase.getInstance().getReference();
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Code 102 is the only request code that onActivityResult uploads for.
                startActivityForResult(in, 102);
            }
        });
        findViewById(R.id.buttonaddimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues to MainActivity carrying the user's name, and finishes this screen.
                Intent intent = new Intent(User_Detail_Activity.this, MainActivity.class);
                intent.putExtra("name", userName);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // Any other result code, such as a cancelled pick, is ignored. The picked Uri is resolved
        // to a file path through the first row of the MediaStore DATA column. Where the provider
        // gives no cursor, no such column or no row, the picked Uri itself is uploaded.
        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = Uri.parse(data.getData().toString());
            String projection[] = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            filePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (requestCode == 102) {
                uploadImage(filePath != null ? Uri.fromFile(new File(filePath)) : selectedImageUri);
            }
        }
    }


    /**
     * Uploads file under "photos" with the progress dialog's Cancel and Pause buttons. Used for
     * gallery picks and for bundled avatars, whose android.resource Uri is uploaded as is.
     */
    public final void uploadImage(Uri file) {
        // The object is named by the Uri's last path segment, so two uploads with the same segment
        // write to the same object; a bundled avatar ending in drawable/man3 is stored as
        // photos/man3.
        final StorageReference photoRef = storageReference.child(file.getLastPathSegment());
        uploadTask = photoRef.putFile(file);
        // The dialog is kept in ViewHelper's static uploadDialog, which the following lines
        // configure and show.
        ViewHelper.createUploadDialog(this);
        // Cancel and Pause become the dialog's negative and neutral buttons, and each has a
        // listener holding this activity.
        ViewHelper.uploadDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new FirstOptionClickListener(this));

        ViewHelper.uploadDialog.setButton(Dialog.BUTTON_NEUTRAL, "Pause", new SecondOptionClickListener(this));

        ViewHelper.uploadDialog.show();
        // Listen for failure
        uploadTask.addOnFailureListener(new FailureListener(this));

        // Listen for success
        uploadTask.addOnSuccessListener(new DownloadUrlListener(this, photoRef));

        // Listen for progress updates
        uploadTask.addOnProgressListener(new ProgressPercentListener(this));

        // register with the task's paused listeners
        uploadTask.addOnPausedListener(new EmptyProgressListener(this));
    }

    /**
     * Static and given the activity explicitly, so code outside this class can complete the upload
     * flow using the activity's userRef and preferences.
     */
    public static void saveImageUri(User_Detail_Activity activity, String userId, String downloadUri) {
        DatabaseReference uidRef = activity.userRef.child("users").child(userId).child("uri");
        // Overwrites any earlier value at users/<userId>/uri.
        uidRef.setValue(downloadUri);

        // The continue button becomes usable once an address has been saved.
        activity.findViewById(R.id.buttonaddimage).setEnabled(true);
        SharedPreferences.Editor edit = activity.preferences.edit();
        // apply() writes the preference in the background without blocking the UI thread.
        edit.putBoolean("profilstart", false);
        edit.apply();
        Toast.makeText(activity, "Profile Updated", Toast.LENGTH_SHORT).show();
    }

    public void clickimage(View v) {
        int id = v.getId();
        Uri uri = null;

        switch (id) {
            case R.id.man1:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man1) + '/'
                        + getResources().getResourceTypeName(R.drawable.man1) + '/'
                        + getResources().getResourceEntryName(R.drawable.man1));
                break;
            case R.id.man2:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man2) + '/'
                        + getResources().getResourceTypeName(R.drawable.man2) + '/'
                        + getResources().getResourceEntryName(R.drawable.man2));
                break;
            case R.id.man3:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man3) + '/'
                        + getResources().getResourceTypeName(R.drawable.man3) + '/'
                        + getResources().getResourceEntryName(R.drawable.man3));
                break;
            case R.id.man4:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man4) + '/'
                        + getResources().getResourceTypeName(R.drawable.man4) + '/'
                        + getResources().getResourceEntryName(R.drawable.man4));
                break;
            case R.id.man5:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man5) + '/'
                        + getResources().getResourceTypeName(R.drawable.man5) + '/'
                        + getResources().getResourceEntryName(R.drawable.man5));
                break;
            case R.id.man6:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man6) + '/'
                        + getResources().getResourceTypeName(R.drawable.man6) + '/'
                        + getResources().getResourceEntryName(R.drawable.man6));
                break;
            case R.id.man7:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man7) + '/'
                        + getResources().getResourceTypeName(R.drawable.man7) + '/'
                        + getResources().getResourceEntryName( R.drawable.man7));
                break;
            case R.id.man8:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man8) + '/'
                        + getResources().getResourceTypeName(R.drawable.man8) + '/'
                        + getResources().getResourceEntryName(R.drawable.man8));
                break;
            // Any view other than the eight avatars returns without uploading.
            default:
                return;
        }
        uploadImage(uri);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // Only request code 10 is handled. An empty grantResults does nothing, and any denied
        // result sends the task to the back and finishes.
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    int index = 0;
                    for (String per : permissions) {
                        // grantResults is read at the same position as permissions; the first
                        // denied entry ends the screen, so later entries are never checked.
                        if (grantResults[index++] != PackageManager.PERMISSION_GRANTED) {
                            this.moveTaskToBack(true);
                            this.finish();
                            return;
                        }
                        permissionsDenied += "\n" + per;
                    }
                }
            }
        }
    }
}
